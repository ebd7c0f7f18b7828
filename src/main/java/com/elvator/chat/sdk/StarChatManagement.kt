/*
 * Runs a customer-service login: loginCustomer shows a loading dialog, logs in through the view
 * model, stores the token and result, may upload the avatar, then opens a websocket. Only after
 * the socket opens does toCustomer log into the chat and start NewChatActivity. A singleton in the
 * companion holds the Activity that the dialog, toasts and view model use, and it is replaced once
 * that activity is destroyed. isClickLogin and the Handler's 30-second timeout are shared state,
 * and each finish or failure path resets them through loadingDismiss.
 */
package com.elvator.chat.sdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.star.sdk.network.tools.NConstant
import com.star.sdk.network.view.LoadingDialog
import com.elvator.chat.sdk.activity.chat.NewChatActivity
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.listener.WebSocketClientListener
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.SharedPreferencesUtil
import com.elvator.chat.sdk.vm.ChatViewModel
import com.elvator.chat.sdk.bean.UpdateHeadResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.java_websocket.handshake.ServerHandshake

class StarChatManagement{
    /**
     * Blocks repeated login taps: set on entry and cleared only in loadingDismiss, so a call made
     * while a login is pending is ignored.
     */
    private var isClickLogin = false
    var queryUnreadMessageListener: QueryUnreadMessageListener? = null
    private var mHandler: Handler? = null
    init {
        NConstant.sdkVersion = "2.24.0"
        // Bound to the creating thread's looper; stays null when that thread has no looper, and
        // then the 30-second timeout is never scheduled.
        mHandler = if (Looper.myLooper() != null) { Handler(Looper.myLooper()!!) } else null
    }
    /**
     * Built lazily from mActivity on first use, so it belongs to the activity this instance was
     * created with.
     */
    private val loading: LoadingDialog by lazy {
        ProgressCommonUtil.createLoadingDialog(mActivity)
    }
    companion object {
        private var instance: StarChatManagement? = null
        /**
         * Must be set through getInstance before any member reads it; reading an unset lateinit
         * throws.
         */
        lateinit var mActivity: Activity

        /**
         * With a null activity and no instance yet this returns null, and a null activity never
         * replaces the held instance.
         */
        @Synchronized
        fun getInstance(activity: Activity?): StarChatManagement? {
            // Once the activity it holds is destroyed, a new instance is made on the given one, so
            // its loading dialog and view model live on a running activity.
            if (activity != null && (instance == null || mActivity.isDestroyed)) {
                mActivity = activity
                instance = StarChatManagement()
            }
            return instance
        }
    }

    val viewModel: ChatViewModel by lazy {
        ProgressCommonUtil.createChatViewModel(mActivity)
    }

    /**
    * 登录客服系统
     * */
    fun loginCustomer(rqBean: CusRequestBean) {
        if (isClickLogin){
            return
        }
        isClickLogin = true
        loadingShow()
        val type = rqBean.type
        // On success the token is stored before the socket starts, and the dialog stays up until
        // toCustomer or a socket failure dismisses it.
        viewModel.login(rqBean) { cusResult, errorMsg ->
            if (cusResult != null) {
                val token = cusResult.token
                NConstant.TOKEN = token
                MConstant.rqLoginBean = rqBean
                StarChatUtil.getInstance().setCusResult(cusResult)
                // The avatar upload runs beside the socket setup, so its result may arrive after
                // the chat has opened.
                StarCustomerManage.getInstance()?.gameInfoBean?.let {
                    updateHeadData(it.headBase64, it.cpAccountId,it.playerId)
                }
                // Only guest logins persist their session id.
                if ("guest" == type) {
                    SharedPreferencesUtil.saveGuestSessionInfo(
                        mActivity,
                        StarChatUtil.getInstance().cusResult.session_id
                    )
                }
                initSocket(token)
            } else {
                loadingDismiss()
                (errorMsg ?: mActivity.getString(R.string.star_loginToCustomerServiceFailedPleaseTryAgainLater)).toast()
            }
        }
    }

    private fun initSocket(token: String?) {
        if (TextUtils.isEmpty(token)){
            loadingDismiss()
            mActivity.getString(R.string.star_loginExceptionTryAgain).toast()
            return
        }
        // Counts closes for this call only; four closes pass silently and the fifth dismisses the
        // dialog, shows a toast and closes the socket.
        var linksErrorNumber = 0
        val socketUtil = SocketUtil.getInstance(mActivity)
        socketUtil.webSocketClientListener = object : WebSocketClientListener {
            override fun onOpen(serverHandshake: ServerHandshake) {
                "webSocket链接成功，立即关闭监听".wLog()
                // The listener is dropped before toCustomer, so later close or error events of the
                // live socket no longer reach this login flow.
                socketUtil.webSocketClientListener = null
                toCustomer()
            }

            override fun onClose(code: Int, reason: String, remote: Boolean) {
                "webSocket链接关闭>>code:$code".wLogE(isSave = true)
                linksErrorNumber ++
                if (linksErrorNumber >= 5){
                    loadingDismiss()
                    mActivity.getString(R.string.star_loginToCustomerServiceFailedPleaseTryAgainLater).toast()
                    socketUtil.webSocketClientListener = null
                    socketUtil.closeConnect(true)
                }

            }

            // Unlike onClose, a single error ends the attempt at once.
            override fun onError(ex: Exception) {
                "webSocket链接异常>>Exception:$ex".wLogE(isSave = true)
                loadingDismiss()
                mActivity.getString(R.string.star_loginToCustomerServiceFailedPleaseTryAgainLater).toast()
                socketUtil.webSocketClientListener = null
                socketUtil.closeConnect(true)
            }

        }
        socketUtil.initWebSocket()
    }

    private fun toCustomer() {
        "开始登录客服".wLog()
        viewModel.loginCustomer { cusResult ->
            loadingDismiss()
            if (cusResult != null) {
                val appName = WCommonUtil.getAppName(mActivity)
                    ?: mActivity.getString(R.string.star_sessionService)
                NewChatActivity.start(
                    mActivity,
                    appName,
                    cusResult.session_id,
                    cusResult.chat_id,
                    3 ,
                    lastSeq = cusResult.last_SEQ
                )
            } else {
                mActivity.getString(R.string.star_loginToCustomerServiceFailedPleaseTryAgainLater).toast()
                // On failure the socket is closed through the SocketUtil obtained with
                // ChatApplication.INSTANT instead of the activity.
                SocketUtil.getInstance(ChatApplication.INSTANT).closeConnect(true)
            }
        }
    }

    /**
    * 更新游戏头像信息
    * */
    private fun updateHeadData(headBase64Str : String? ,uId : String?,playerId : String?){
        // Without an avatar or a player id there is nothing to upload or cache.
        if (TextUtils.isEmpty(headBase64Str) || TextUtils.isEmpty(playerId)){
            return
        }
        // An avatar that is already a URL is used directly as head, with no upload and no caching.
        if (headBase64Str?.startsWith("http") == true){
            StarChatUtil.getInstance().cusResult.head = headBase64Str
            return
        }

        // The key is per account and player; uId "a" and playerId "p" give HEAD_CACHE_KEY +
        // "_a_p", and an upload happens only when the stored base64 differs from the new one.
        val key = Constants.HEAD_CACHE_KEY +"_" + uId +"_"+playerId
        val headData = SharedPreferencesUtil.getDataFromSharedPreferences(mActivity, key)
        if (TextUtils.isEmpty(headData) || headBase64Str != headData){
            "开始更新头像".wLogE()
            viewModel.upLoadHeadData(headBase64Str!!, object : PublicCallback {
                override fun back(code: Int, any: Any?) {
                    // The cache is written only on a non-null result, so a failed upload is tried
                    // again on the next login.
                    if (any != null){
                        any as UpdateHeadResult
                        "头像数据已更新！！！".wLogE()
                        StarChatUtil.getInstance().cusResult.head = any.head
                        SharedPreferencesUtil.saveDataToSharedPreferences(mActivity,key,headBase64Str)
                        SharedPreferencesUtil.saveDataToSharedPreferences(mActivity,Constants.HEAD_URL_CACHE_KEY +"_" + uId +"_"+playerId,any.head)
                    }
                }
            })
        }else{
            "头像重复不需要更新".wLogE()
        }
    }

    fun customEntryConfig(){
        viewModel.customEntryConfig { JumpUtils.entryConfigList = it }
    }

    private fun loadingShow(){
        try {
            // Clears any earlier timeout first, so only one pending dismiss exists at a time.
            mHandler?.removeCallbacksAndMessages(null)
            if (!mActivity.isFinishing){
                loading.show()
                // Hide the loading dialog automatically if login has not finished within 30 seconds
                mHandler?.postDelayed({
                    loadingDismiss()
                },30 * 1000L)
            }
            // Posts 0 while loading; loadingDismiss posts 1 when it ends.
            viewModel.liveDataCustomerLoginStatus.postValue(0)
        }catch (e : Exception){
            Log.e("STAR_LOG_E", "开启loading弹窗异常：$e")
        }

    }

    /**
     * Logs in separately from loginCustomer, without the guard or dialog, and reports -1 when no
     * token comes back.
     */
    fun queryUnreadMessageNumber(rqBean: CusRequestBean){
        viewModel.login(rqBean){ cusResult, errorMsg ->
            val token = cusResult?.token
            if (token != null) {
                viewModel.queryUnreadMessageNumber(token, queryUnreadMessageListener)
            }else{
                queryUnreadMessageListener?.queryUnreadMessageBack(-1)
            }
        }
    }

    private fun loadingDismiss(){
        try {
            // Reset here so every end path, including the timeout and onDestroy, lets a new login
            // start.
            isClickLogin = false
            mHandler?.removeCallbacksAndMessages(null)
            // The dismiss is moved to the main thread, so this method may be called from any
            // thread.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    loading.dismiss()
                }
            }

            viewModel.liveDataCustomerLoginStatus.postValue(1)
        }catch (e: Exception){
            "关闭loading弹窗异常：$e".wLogE(isSave = true)
        }
    }

    /**
     * Hides the dialog, cancels the pending timeout and resets the login guard.
     */
    fun onDestroy(){
        loadingDismiss()
    }
}
