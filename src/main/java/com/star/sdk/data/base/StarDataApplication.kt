/*
 * Keeps the process-wide Application reference and installs crash protection and activity
 * lifecycle callbacks once, whether init comes from this class acting as the app's Application or
 * from StarDataManage.init.
 */
package com.star.sdk.data.base

import android.app.Application

import com.star.sdk.data.utils.MyActivityLifecycleCallbacks
import com.star.sdk.data.utils.crash.CrashProtect

class StarDataApplication : Application() {

    companion object {
        lateinit var INSTANT: Application
        private var isInit = false
        fun applicationIsInitialized() = ::INSTANT.isInitialized
        fun init(application: Application) {
            INSTANT = application
            //避免多次初始化
            if (!isInit) {
                CrashProtect().doProtect(INSTANT)
                application.registerActivityLifecycleCallbacks(MyActivityLifecycleCallbacks())
            }
            isInit = true
        }
    }

    override fun onCreate() {
        super.onCreate()
        init(this)
    }

}
