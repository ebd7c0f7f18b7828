package com.elvator.chat.sdk

import android.app.Activity
import android.text.TextUtils
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.faq.FaqListActivity
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.GameInfoBean
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.language.LanguageUtil
import com.elvator.chat.sdk.http.Logger
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.DeviceUtils
import com.elvator.chat.sdk.utils.SharedPreferencesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 客服入口，调用流程：
 * 1、初始化 initConfig
 * 2、更新用户信息 updateUserInfo
 * 3、调用 loginCustomer
 **/
class StarCustomerManage private constructor() {
    companion object {
        private var instance: StarCustomerManage? = null

        @Synchronized
        fun getInstance(): StarCustomerManage {
            if (instance == null) {
                instance =
                    StarCustomerManage()
            }
            return instance!!
        }

        // 用户登录类型-游戏用户
        public const val LOGIN_TYPE_GAME = "gamer"
        // 用户登录类型-游客
        public  const val LOGIN_TYPE_GUEST = "guest"
    }

    private var chatManagement: StarChatManagement? = null
    private var isInit = false
    //用户信息
    val gameInfoBean: GameInfoBean by lazy { GameInfoBean() }

    private lateinit var activity: Activity

    /**
     * 初始化 sdk
     * environmentType 环境类型，小于2时开启日志
     * appKey : 项目密钥
     * gameId : 不再使用
     **/
    @Deprecated("", ReplaceWith("initConfig(activity, environmentType, appKey)"))
    fun initConfig(
        activity: Activity,
        environmentType: Int = 0,
        appKey: String,
        gameId: String?
    ) {
        initConfig(activity, environmentType, appKey)
    }

    fun initConfig(
        activity: Activity,
        environmentType: Int = 0,
        appKey: String
    ) {
        WCommonUtil.wLog("设置环境 setEnvironmentType>>environmentType：$environmentType>>>appKey:$appKey")
        // The activity is stored before the appKey check, so a failed init still leaves it set for
        // openFAQ and language lookups.
        this.activity = activity
        if (TextUtils.isEmpty(appKey)) {
            WCommonUtil.wLogE("初始化失败 appKey（$appKey）不能为空")
            toast(R.string.star_initFailure, activity)
            return
        }
        isInit = true
        // Values 0 and 1 turn logging on, while 2 or more turn it off.
        MConstant.showLog = environmentType < NConstant.ENVIRONMENT_PRE

        Logger.setDebug(MConstant.showLog)
        // A device id set earlier through setDeviceId is kept and not replaced by a generated one.
        if (TextUtils.isEmpty(MConstant.DEVICE_ID)) {
            MConstant.DEVICE_ID = DeviceUtils.getDeviceId(activity)
        }
        MConstant.APP_KEY = appKey
        NConstant.APP_KEY = appKey
        NConstant.application = activity.applicationContext
        NConstant.updateEnvironmentType(environmentType)
        SocketUtil.getInstance(activity).setEnvironmentType(environmentType)
        StarChatUtil.getInstance().setContext(activity.applicationContext)


        // chatManagement is set only after a successful init, and every call through it is skipped
        // until then.
        chatManagement = StarChatManagement.getInstance(activity)
    }


    /**
     * 设置用户信息
     * @param languageCode   语言编码
     * @param sdkAccountId   游戏sdk账号
     * @param cpAccountId    cp账号
     * @param playerId       游戏账号
     * @param serviceId      服务编号
     * @param nickName       游戏角色昵称
     * @param headBase64     游戏头像
     *
     **/
    fun updateUserInfo(
        languageCode: String? = null,
        sdkAccountId: String? = null,
        cpAccountId: String? = null,
        playerId: String? = null,
        serviceId: String? = null,
        nickName: String? = null,
        headBase64: String? = null
    ) {
        // Before init nothing is stored, so the user info must be set again after initConfig.
        if (!isInit) {
            WCommonUtil.wLogE("请先完成初始化")
            toast(R.string.star_pleaseInitFirse)
            return
        }

        updateLanguageCode(languageCode)
        MConstant.PLAYER_ID = playerId
        gameInfoBean.sdkAccountId = sdkAccountId
        gameInfoBean.cpAccountId = cpAccountId
        gameInfoBean.playerId = playerId
        gameInfoBean.serviceId = serviceId
        gameInfoBean.nickName = nickName
        gameInfoBean.headBase64 = headBase64
        //更新FireBase
        chatManagement?.viewModel?.reportFireBaseInfo()
    }

    /**
     * 设置firebaseToken 【非必须设置】
     **/
    fun setFireBaseToken(fireBaseToken: String?) {
        MConstant.FIREBASE_TOKEN = fireBaseToken
        //更新FireBase
        chatManagement?.viewModel?.reportFireBaseInfo()
    }

    /**设置用户头像 可在SDK用户登录之前设置，也可在登录之后设置
     * headBase64  注意：图片需要转成Base64的字符串，
     *
     * **/
    fun setAvatar(headBase64: String? = null) {
        gameInfoBean.headBase64 = headBase64
    }

    private fun updateLanguageCode(languageCode: String? = null) {
        val locale = LanguageUtil.getLocale(languageCode)
        // An unrecognised code falls back to the language code in the string resources, and
        // otherwise the given code is stored as is.
        MConstant.LANGUAGE_CODE = if (locale == null) {
            activity.getString(R.string.star_languageCode)
        } else {
            languageCode
        }
        // 初始化语言
        LanguageUtil.changeLanguage(ChatApplication.INSTANT, locale)
        if (chatManagement != null) {
            chatManagement!!.customEntryConfig()
        }
    }

    /**
     * 登录客服
     * loginType 用户登录类型，不传时按用户信息判断使用guest或gamer登录
     *
     * 游戏用户，登录实时会话，请求接口需要使用到cp账号，登录客服之前请先调用updateUserInfo
     *
     * */
    fun loginCustomer(loginType: String? = null) {
        // The public overload returns at once and runs the login later on the main thread, while
        // the internal overload runs on the caller's thread.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                loginCustomer(0, loginType)
            }
        }

    }

    internal fun loginCustomer(actionType: Int = 0, loginType: String? = null) {
        // An explicit gamer login is downgraded to guest whenever the stored user info counts as a
        // guest, so callers cannot force gamer mode for such a user.
        val tempLoginType = if(LOGIN_TYPE_GAME == loginType && gameInfoBean.isGuest()){
            LOGIN_TYPE_GUEST
        }else{
            loginType
        }

        //默认
        var finalLoginType = if (tempLoginType==null){
            if(gameInfoBean.isGuest()) LOGIN_TYPE_GUEST else LOGIN_TYPE_GAME
        }else{
            tempLoginType
        }
        val bean = gameInfoBean.run {
            CusRequestBean(null, nickName, finalLoginType, serviceId)
                .create(
                    sdkAccountId,cpAccountId,playerId,
                    //已缓存的客户信息
                    if(LOGIN_TYPE_GUEST == finalLoginType){ SharedPreferencesUtil.getGuestSessionInfo(activity) }else {null})
        }
            // Action 0 logs in and any other value only queries the unread count, using the same
            // request bean.
            if (actionType == 0) {
                chatManagement?.loginCustomer(bean)
            } else {
                chatManagement?.queryUnreadMessageNumber(bean)
            }
    }

    /**进入FAQ首页**/
    fun openFAQ() {
        // There is no init check here, so calling this before initConfig has ever run throws,
        // because activity is lateinit.
        FaqListActivity.start(activity)
    }

    /**
     * 查询未读消息条数
     *
     * queryUnreadMessageListener 未读消息回调
     *
     * */
    fun queryUnreadMessageNumber(listener: QueryUnreadMessageListener) {
        // The listener is stored before the init check, but before a successful init
        // chatManagement is null, so nothing is kept.
        chatManagement?.queryUnreadMessageListener = listener
        if (!isInit) {
            WCommonUtil.wLogE("请先完成初始化")
            toast(R.string.star_pleaseInitFirse)
            return
        }
        // This asks for gamer, but the rule above still turns it into guest for guest users.
        loginCustomer(1, LOGIN_TYPE_GAME)
    }

    /**
     * 跳转到指定入口页面，未设置语言时先使用默认语言
     *
     * entryCode 指定入口，可为null
     */
    fun jumpToEntry(entryCode: String? = null) {
        if (isInit) {
            if (TextUtils.isEmpty(MConstant.LANGUAGE_CODE)) {
                updateLanguageCode()
            }
            JumpUtils.jumpToEntry(entryCode)
        } else {
            WCommonUtil.wLogE("请先完成初始化")
            toast(R.string.star_pleaseInitFirse)
        }


    }

    /**
     * 设置设备唯一标识
     */
    fun setDeviceId(deviceId: String) {
        WCommonUtil.wLog("设置的deviceId:$deviceId")
        MConstant.DEVICE_ID = deviceId
        // The id is still stored when the application is not ready, and only an error is logged.
        if (!ChatApplication.applicationIsInitialized()) {
            WCommonUtil.wLogE("请先完成客服初始化")
        }
    }

    fun onDestroy() {
        if (chatManagement != null) chatManagement!!.onDestroy()
    }

}
