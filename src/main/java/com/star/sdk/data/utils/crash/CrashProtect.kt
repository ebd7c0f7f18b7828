/*
 * Installs a default uncaught-exception handler. It first records the stack trace as a crash
 * event, then passes the exception on to whatever handler was installed before.
 */
package com.star.sdk.data.utils.crash

import android.app.Application
import android.util.Log
import com.star.sdk.data.StarDataManage

/**
 * 描述：应用崩溃时上报崩溃事件，再交给原来的处理器
 */
class CrashProtect {

    fun doProtect(app: Application) {
        // Captured before replacing it so the chain continues; it is null when no handler was set.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            try {
                StarDataManage.instance?.appCollapse(Log.getStackTraceString(e))
            } finally {
                // Runs in finally, so the previous handler is still called if the crash report
                // throws.
                previous?.uncaughtException(thread, e)
            }
        }
    }
}
