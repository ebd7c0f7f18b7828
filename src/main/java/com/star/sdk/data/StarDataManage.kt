/*
 * Serves as the one entry point through which host code sets up event reporting and passes on app
 * lifecycle, intent, touch and crash signals. init stores the keys, ids and base URL in shared
 * constant holders, sets up application-level hooks, then builds a DataControls. Every other
 * reporting method goes through that controls object, so it does nothing until init has run.
 */
package com.star.sdk.data

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent

import com.star.sdk.data.base.StarDataApplication
import com.star.sdk.data.controls.DataControls
import com.star.sdk.data.network.ApiConstant
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.WCommonUtil.wLogD
import com.star.sdk.data.utils.WCommonUtil.wLogE

import org.json.JSONObject

class StarDataManage {

    companion object {

        /**
         * The synchronized getter creates the instance on first read, so threads that read it at
         * the same time share one object.
         */
        @get:Synchronized
        var instance: StarDataManage? = null
            get() {
                if (field == null) {
                    field = StarDataManage()
                }
                return field
            }
            private set
    }

    private var backgroundTime: Long? = null
    private var isInit = false
    private var mContext: Context? = null
    private var controls: DataControls? = null

    fun init(
      application: Application,
      appKey: String,
      appId: String,
      baseUrl: String,
      distinctId: String,
    ) {
        isInit = true
        mContext = application

        MConstant.APP_KEY = appKey
        MConstant.APP_ID = appId
        MConstant.DISTINCT_ID = distinctId
        // Drops one trailing slash, so "a/b/" becomes "a/b", while "a/b//" keeps one slash.
        ApiConstant.BASE_URL = if (baseUrl.endsWith("/")) baseUrl.substring(0, baseUrl.length - 1)
        else baseUrl

        StarDataApplication.init(application)
        // Must come after mContext is set, because initControls builds controls from it.
        initControls()
    }


    fun setAccountInfo(accountId: String? = null, roleId: String? = null) {
        MConstant.ACCOUNT_ID = accountId
        MConstant.ROLE_ID = roleId
    }

    fun reportEventData(eventName: String, eventValue: Any? = null) {
        controls?.customEvent(eventName, eventValue)
    }


    private fun initControls() {
        controls = mContext?.let { DataControls(it) }
    }

    /**
     * 进入前台后台统计
     * @param state Int
     */
    fun applicationState(state: Int) {
        // Only 1 means foreground; any other value counts as background and records the time.
        if (state == 1) {
            //前台
            backgroundTime?.let {
                val currentTimeMillis = System.currentTimeMillis()
                // Whole seconds spent in background, so 2,750 ms gives 2. The first foreground
                // call reports nothing because backgroundTime is still null.
                val backgroundDuration = (currentTimeMillis - it) / 1000
                "进入前台 --后台停留时长 backgroundDuration：$backgroundDuration".wLogD()
                // The report runs on a new thread after a 500 ms sleep, so the caller is not
                // blocked.
                Thread {
                    Thread.sleep(500)
                    controls?.appStartEvent(backgroundDuration)
                }.start()
            }
        } else {
            //后台
            backgroundTime = System.currentTimeMillis()
            "进入后台 backgroundTime：$backgroundTime".wLogD()
        }
    }

    /**
     * 外部应用打开，参数上报
     * @param intent Intent?
     */
    fun onNewIntent(intent: Intent?) {
        onActivityCreated(1, intent)
    }

    /**
     * @param source Int 上报类型
     * @param intent Intent?
     */
    fun onActivityCreated(source: Int, intent: Intent?) {
        ("应用被创建($source)：" + intent?.action + ">>>>" + intent?.data).wLogD(isShow = true)
        //外部应用打开
        if (Intent.ACTION_MAIN != intent?.action) {
            // This also runs for a null intent, since null differs from ACTION_MAIN; url then
            // becomes "null" and data an empty object.
            try {
                //Launched from history，Launched from recents 启动方式
                val data: Uri? = intent?.data
                val queryParameterNames: Set<String>? = data?.queryParameterNames
                val jsonObject = JSONObject()
                queryParameterNames?.let {
                    if (it.isNotEmpty()) {
                        it.forEach { key ->
                            jsonObject.put(key, data?.getQueryParameter(key))
                        }
                    }
                }

                // The start reason is JSON text holding the whole URI plus each query parameter,
                // so ?a=1&b=2 gives data {"a":"1","b":"2"}.
                controls?.setStartReason(JSONObject().put("url", "$data").put("data", jsonObject).toString())
                ("外部应用打开并获取到对应的参数：" + controls?.startReason).wLogD()
            } catch (e: Exception) {
                "外部应用打开事件异常：$e".wLogE(isShow = true)
            }
        }
    }

    /**
     * 关闭当前应用
     */
    fun onActivityDestroyed() {
        controls?.appQuit()
    }

    /**
     * 应用异常退出监听
     * @param msg String
     */
    fun appCollapse(msg: String?) {
        controls?.appCollapse(msg)
    }


    fun dispatchTouchEvent(event: MotionEvent?) {
        controls?.screenTouchEvent?.dispatchTouchEvent(event)
    }

    /**
     * 是否显示log日志
     * @param isShow Boolean
     */
    fun isShowLog(isShow: Boolean = false) {
        MConstant.deBug = isShow
    }

}
