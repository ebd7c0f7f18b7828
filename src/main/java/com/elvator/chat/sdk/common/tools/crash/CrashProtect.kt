/*
 * Holds the crash-protection strategies and runs each one against the application. The constructor
 * fills the list, so every new instance starts with the app-level, activity-startup and thread
 * strategies, in that order.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Application
import android.util.Log
import com.elvator.chat.sdk.common.tools.WCommonUtil

/**
 * 描述：底层策略实现方案
 */
class CrashProtect {

    var protectStrategyList: ArrayList<IProtect> = arrayListOf()

    init {
        protectStrategyList.add(IProtectApp())
        protectStrategyList.add(IProtectActivityStartUp())
        protectStrategyList.add(IProtectThread())
    }

    fun doProtect(app: Application?) {
        WCommonUtil.wLogE("CrashProtect开始初始化")
        // A null application skips all strategies without error.
        app?.let { strategyApp ->
            protectStrategyList.forEach {
                it.protect(strategyApp)
            }
        }
    }

    fun writeLog(e: Throwable) {
        WCommonUtil.wLogE("异常日志：${Log.getStackTraceString(e)}")
    }
}
