package com.elvator.chat.sdk.common.vm

import com.elvator.chat.sdk.vm.BaseViewModel

/**
 * 网页等公共页面的 ViewModel，没有自己的数据
 */
class PublicViewModel : BaseViewModel()
