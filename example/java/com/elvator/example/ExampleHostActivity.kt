/*
 * Plays the game's side of the SDKs: each method makes the public calls a game would, with fixed
 * player, account and share values. startCustomerService has to run before openChat, openFaq,
 * jumpToEntry and queryUnread, because it passes the app key and points the network settings at
 * the given server. Through its lifecycle, the activity also passes share results and its own
 * teardown on to the SDKs.
 */
package com.elvator.example

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.tools.MConstant
import com.star.sdk.data.StarDataManage
import com.star.sdk.network.tools.NConstant
import com.star.sdk.share.ShareManage
import com.star.sdk.share.listener.ShareResultListener

/**
 * The example host: does the game's part and no more, calling the SDKs' public API.
 * [ExampleRun] starts it under Robolectric against the stand-in.
 */
class ExampleHostActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before anything is inflated for
        // this activity.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }

    /** Customer service: init with the service's address as the setting, then the player's info. */
    fun startCustomerService(appKey: String, baseUrl: String, socketUrl: String) {
        StarCustomerManage.getInstance().initConfig(this, NConstant.ENVIRONMENT_PRE, appKey)
        // The URLs are assigned after initConfig, so later calls use these values. A base of B
        // becomes B/ and B/gateway/, with a trailing slash on both.
        NConstant.BASE_URL = "$baseUrl/"
        NConstant.OPEN_GATEWAY_BASE_URL = "$baseUrl/gateway/"
        MConstant.SOCKET_URL = socketUrl
        StarCustomerManage.getInstance().updateUserInfo(
            languageCode = "en", sdkAccountId = "sdk-1001", cpAccountId = "cp-1001",
            playerId = "player-1001", serviceId = "1", nickName = "Hero"
        )
    }

    fun openChat() = StarCustomerManage.getInstance().loginCustomer()

    fun openFaq() = StarCustomerManage.getInstance().openFAQ()

    fun jumpToEntry(entryCode: String) = StarCustomerManage.getInstance().jumpToEntry(entryCode)

    fun queryUnread(listener: QueryUnreadMessageListener) =
        StarCustomerManage.getInstance().queryUnreadMessageNumber(listener)

    fun startDataReport(baseUrl: String, appKey: String, appId: String) {
        // The !! throws a NullPointerException if instance is null; init is called before the
        // account and event calls within the same block.
        StarDataManage.instance!!.apply {
            init(application, appKey, appId, baseUrl, "player-device-1")
            setAccountInfo("account-1", "role-1")
            reportEventData("level_up", mapOf("level" to 3))
        }
    }

    fun share(platforms: List<String>, listener: ShareResultListener) {
        ShareManage.getInstance().init(this)
        ShareManage.getInstance().share(platforms, 1, "Join me in the game", "https://example.com/invite", listener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passed on so that a share flow started for a result gets its answer back.
        ShareManage.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The customer-service SDK is torn down before the activity's own teardown runs.
        StarCustomerManage.getInstance().onDestroy()
        super.onDestroy()
    }
}
