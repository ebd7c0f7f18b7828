/*
 * Keeps the application in INSTANT for the SDK and installs crash protection the first time init
 * runs. Later calls to init, such as from onCreate, only replace INSTANT.
 */
package com.elvator.chat.sdk

import android.app.Application

import com.elvator.chat.sdk.common.tools.crash.CrashProtect

class ChatApplication : Application() {

    companion object {
        lateinit var INSTANT: Application
        private var isInit = false
        fun applicationIsInitialized() = ::INSTANT.isInitialized
        fun init(application: Application) {
            INSTANT = application
            //避免多次初始化
            if (!isInit) {
                CrashProtect().doProtect(INSTANT)
            }
            isInit = true
        }
    }

    override fun onCreate() {
        super.onCreate()
        init(this)
    }

}
