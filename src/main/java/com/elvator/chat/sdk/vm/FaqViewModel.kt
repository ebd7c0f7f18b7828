/*
 * Holds the data for the FAQ screens. Each public method launches a coroutine in viewModelScope,
 * sends one request through netWorkApiOpenGateway with a body built by body(true), and posts the
 * result to its own LiveData. Each LiveData is created on first access. A failure is logged and
 * posts null. A success with no data posts an empty list for the home page, but null for search
 * and category.
 */
package com.elvator.chat.sdk.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onWithMsgFailure
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.bean.FaqListRequest
import com.elvator.chat.sdk.bean.FaqRequest
import com.elvator.chat.sdk.common.tools.WCommonUtil
import kotlinx.coroutines.launch

/**
 * FAQ 首页、搜索和详情的数据
 */
class FaqViewModel : BaseViewModel() {
    // 首页：分类在前，常见问题在后
    val liveDataFaqList: MutableLiveData<MutableList<FaqBean>?> by lazy { MutableLiveData<MutableList<FaqBean>?>() }
    /**
     * Search results, replaced by each faqSearch call; null after a failure or after a success
     * whose data is null.
     */
    val liveDataFaqSearchList: MutableLiveData<MutableList<FaqBean>?> by lazy { MutableLiveData<MutableList<FaqBean>?>() }
    // 详情页：分类下的问题，或一个问题
    val liveDataFaqCategory: MutableLiveData<MutableList<FaqBean>?> by lazy { MutableLiveData<MutableList<FaqBean>?>() }
    /**
     * One question's details; null after a failure or a success without data.
     */
    val liveDataFaqDetails: MutableLiveData<FaqBean?> by lazy { MutableLiveData<FaqBean?>() }

    /**
     * FAQ 首页列表
     */
    fun getFaqListData() {
        // Runs in viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch {
            fetchRequest { netWorkApiOpenGateway.getFaqList(FaqListRequest().body(true)) }
                .onSuccess {
                    // Categories are added first and items after them; each missing part is
                    // skipped.
                    val list = mutableListOf<FaqBean>()
                    it?.faq_category?.let { categories -> list.addAll(categories) }
                    it?.iterms?.let { items -> list.addAll(items) }
                    // A response with neither part still posts an empty list rather than null.
                    liveDataFaqList.postValue(list)
                }
                .onWithMsgFailure {
                    // Logs the failure message and then posts null.
                    WCommonUtil.wLogE("FAQ列表获取失败：$it")
                    liveDataFaqList.postValue(null)
                }
        }
    }

    /**
     * 按关键字搜索问题
     */
    fun faqSearch(key: String) {
        viewModelScope.launch {
            // A null success result stays null after the safe call, which gives the same value as
            // a failure.
            fetchRequest { netWorkApiOpenGateway.faqSearch(FaqRequest(keyword = key).body(true)) }
                .onSuccess { liveDataFaqSearchList.postValue(it?.toMutableList()) }
                .onWithMsgFailure {
                    WCommonUtil.wLogE("FAQ搜索失败：$it")
                    liveDataFaqSearchList.postValue(null)
                }
        }
    }

    /**
     * 分类下的问题
     */
    fun getFaqCategory(categoryId: Int) {
        viewModelScope.launch {
            // Only category_id is set on the request; the other FaqRequest fields keep their
            // defaults.
            fetchRequest { netWorkApiOpenGateway.getFaqCategory(FaqRequest(category_id = categoryId).body(true)) }
                .onSuccess { liveDataFaqCategory.postValue(it?.toMutableList()) }
                .onWithMsgFailure {
                    WCommonUtil.wLogE("FAQ分类获取失败：$it")
                    liveDataFaqCategory.postValue(null)
                }
        }
    }

    /**
     * 一个问题的详情
     */
    fun getFaqDetails(articleId: Int) {
        viewModelScope.launch {
            // A default FaqRequest is built only to read its app_key, player_id and language_code.
            // These go into a plain map next to faq_id.
            val request = FaqRequest()
            fetchRequest {
                netWorkApiOpenGateway.getFaqDetails(
                    mapOf(
                        "faq_id" to articleId, "app_key" to request.app_key,
                        "player_id" to request.player_id, "language_code" to request.language_code
                    ).body(true)
                )
            }
                .onSuccess { liveDataFaqDetails.postValue(it) }
                .onWithMsgFailure {
                    // Logs the failure message and then posts null.
                    WCommonUtil.wLogE("FAQ详情获取失败：$it")
                    liveDataFaqDetails.postValue(null)
                }
        }
    }
}
