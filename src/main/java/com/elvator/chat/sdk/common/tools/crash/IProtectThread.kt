/*
 * Wraps whatever uncaught-exception handler is installed at the moment protect runs.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Application
import android.os.Looper

/**
 * 描述：子线程异常保护，子线程异常只记录日志，主线程异常交给原处理器
 */
class IProtectThread : IProtect {
    override fun protect(app: Application) {
        // Captured before it is replaced, so exceptions on the main thread still reach it; when it
        // is null, this handler leaves main-thread exceptions unhandled.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            if (thread == Looper.getMainLooper().thread) {
                defaultHandler?.uncaughtException(thread, e)
            } else {
                CrashProtect().writeLog(e)
            }
        }
    }
}
