package com.elvator.chat.sdk.vm

import androidx.lifecycle.ViewModel
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.NetWorkApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Requests go through netWorkApi (the chat service) or netWorkApiOpenGateway (the open gateway).
 * Besides viewModelScope it is itself a scope on the main thread that is not tied to the view
 * model's lifetime.
 */
open class BaseViewModel : ViewModel(), CoroutineScope by MainScope() {
    val netWorkApi: NetWorkApi by lazy { ApiClient.apiService }
    val netWorkApiOpenGateway: NetWorkApi by lazy { ApiClient.retrofitOpenGateWay.create(NetWorkApi::class.java) }
}
