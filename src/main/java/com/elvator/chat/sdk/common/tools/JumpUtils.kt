/*
 * Routes users to SDK screens from two inputs, configured entry codes and hyperlinks. jumpToEntry
 * looks the code up in the cached entryConfigList, refetching through the lazy view model when it
 * is absent, and passes the match to the private jump, which opens a FAQ screen or customer login
 * and then reports the click. jumpHyperlink turns a link into a jump type and value for the public
 * jump, which dispatches on that type.
 */
package com.elvator.chat.sdk.common.tools

import android.net.Uri
import android.text.TextUtils
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.activity.faq.FaqListActivity
import com.elvator.chat.sdk.bean.EntryConfigBean
import com.elvator.chat.sdk.bean.EntryConfigResponseBean
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.vm.ChatViewModel
import org.json.JSONException
import org.json.JSONObject

object JumpUtils {
    fun jumpToEntry(entryCode: String? = null) {
        WCommonUtil.wLog("自定义入口跳转entryCode：${entryCode}》》》itemsSize:${entryConfigList?.items?.size}")
        // A null or empty code never reaches the lookup; it only produces a toast, and only once
        // the application has been initialized.
        if (TextUtils.isEmpty(entryCode)) {
            if (ChatApplication.applicationIsInitialized()) toast(ChatApplication.INSTANT.getString(R.string.star_canFindTheEntrance, entryCode))
        } else {
            entryCode?.let {
                var entryConfig: EntryConfigBean? = null
                // run with return@run stops the scan at the first item whose entry_code matches,
                // so when codes are duplicated the earliest item wins.
                kotlin.run {
                    entryConfigList?.items?.let {
                        for (i in it) {
                            if (i.entry_code == entryCode) {
                                entryConfig = i
                                return@run
                            }
                        }
                    }
                }
                if (entryConfig != null) {
                    jump(entryConfig!!)
                } else {
                    // 本地没有该入口配置时，重新拉取入口配置
                    viewModel.customEntryConfig { response ->
                        entryConfigList = response
                        val config = response?.items?.firstOrNull { item -> item.entry_code == entryCode }
                        if (config != null) {
                            jump(config)
                        }
                    }
                }
            }
        }
    }

    private fun jump(entryConfig: EntryConfigBean) {
        // Type 1 opens the FAQ list with prompt texts from the cached response, 2 an article by
        // data_id, 3 details with data_id as conId (0 when null), 4 game login; any other type
        // opens nothing.
        when (entryConfig.type) {
            1 -> FaqListActivity.start(navMsg = entryConfigList?.prompt_msg?.nav_msg, searchMsg = entryConfigList?.prompt_msg?.search_msg, showCusBt = entryConfig.show_customer == 1)
            2 -> FaqDetailsActivity.start(articleId = entryConfig.data_id, type = 1, entryType = entryConfig.type, showCusBt = entryConfig.show_customer == 1)
            3 -> FaqDetailsActivity.start(conId = entryConfig.data_id ?: 0, entryType = entryConfig.type, showCusBt = entryConfig.show_customer == 1)
            4 -> StarCustomerManage.getInstance().loginCustomer(StarCustomerManage.LOGIN_TYPE_GAME)
        }
        // The click is reported for every entry, including types that opened nothing.
        viewModel.clickCustomEntry(entryConfig.entry_code)
    }

    fun jumpHyperlink(url: String?) {
        url?.let {
            // Links carrying jumpDataType are URL-decoded and parsed as a JSON object; a missing
            // type becomes -1, which matches no branch, and a parse failure is only logged. Any
            // other link is opened as a web page.
            if (it.contains("jumpDataType")) {
                try {
                    val uStr = Uri.decode(it)
                    val objUrl = JSONObject(uStr)
                    val dataType = objUrl.optInt("jumpDataType", -1)
                    val dataValue = objUrl.optString("jumpDataValue")
                    WCommonUtil.wLog("获取到的调整地址：$uStr")
                    jump(dataType, dataValue)
                } catch (e: JSONException) {
                    WCommonUtil.wLogE("跳转数据解析失败：$e")
                }
            } else {
                jump(0, it)
            }
        }
    }

    fun jump(jumpDataType: Int? = 0, jumpDataValue: String? = null) {
        // Type 0 is a web URL, 1 the plain FAQ list, 2 a FAQ article; null or other types do
        // nothing.
        when (jumpDataType) {
            0 -> if (!TextUtils.isEmpty(jumpDataValue)) {
                PublicWebActivity.start(url = jumpDataValue, isShowTitle = false)
            }

            1 -> FaqListActivity.start()
            2 -> {
                if (!TextUtils.isEmpty(jumpDataValue)) {
                    // A value such as {"categoryId":5,"id":12} opens category 5, article 12, with
                    // 0 for a missing key; a plain "42" opens article 42. Invalid JSON is ignored
                    // silently.
                    if (jumpDataValue?.startsWith("{") == true) {
                        try {
                            val objData = JSONObject(jumpDataValue)
                            val categoryId = objData.optInt("categoryId", 0)
                            val artId = objData.optInt("id", 0)
                            FaqDetailsActivity.start(conId = categoryId, articleId = artId, type = 1)
                        } catch (ignored: JSONException) {
                        }
                    } else if (!TextUtils.isEmpty(jumpDataValue) && WCommonUtil.isInt(jumpDataValue!!)) {
                        try {
                            // Any exception from the conversion or the start call is swallowed, so
                            // nothing opens.
                            FaqDetailsActivity.start(articleId = jumpDataValue.toInt(), type = 1)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Cache of the last entry configuration; read for lookups and FAQ list prompts, and replaced
     * on every refetch.
     */
    var entryConfigList: EntryConfigResponseBean? = null
    /**
     * Created on first use; serves both the config refetch and click reporting.
     */
    private val viewModel by lazy { ChatViewModel() }
}
