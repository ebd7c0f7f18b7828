package com.elvator.example

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.star.sdk.data.StarDataManage
import com.star.sdk.share.ShareManage
import com.star.sdk.share.listener.ShareResultListener

/**
 * The example host: does the game's part and no more, calling the SDKs' public API.
 * [ExampleRun] starts it under Robolectric against the stand-in.
 */
class ExampleHostActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }

    fun startDataReport(baseUrl: String, appKey: String, appId: String) {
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
        ShareManage.getInstance().onActivityResult(requestCode, resultCode, data)
    }
}
