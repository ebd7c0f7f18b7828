/*
 * Keeps the main thread alive after uncaught exceptions by posting a nested Looper.loop() inside a
 * try block. A caught crash is logged, its linked activity is finished and a new loop is posted,
 * unless CrashException rules it a system crash or too soon after the last one, in which case it
 * is rethrown.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Application
import android.os.Handler
import android.os.Looper

/**
 * 描述：全局异常
 */
class IProtectApp : IProtect {
    override fun protect(app: Application) {
        ActivityStackManager.init(app)
        protectApp(null)
    }

    private fun protectApp(preException: CrashException?) {
        Handler(Looper.getMainLooper()).post {
            try {
                // Messages handled from here on run inside this nested loop, so their exceptions
                // reach the catch below instead of ending the process.
                Looper.loop()
            } catch (e: Exception) {
                CrashProtect().writeLog(e)
                //判断异常是否需要拦截
                val exception = CrashException(e)
                if (exception.analysis(preException)) {
                    ActivityStackManager.exceptionBirthActivity(e)?.finish()
                    protectApp(exception)
                } else {
                    //不支付的异常 回调 不拦截
                    throw e
                }
            }
        }
    }

    class CrashException(e: Throwable) : Exception(e) {
        val createTime: Long = System.currentTimeMillis()

        fun analysis(pre: CrashException?): Boolean {
            return if (isSystemCrash()) {
                //系统异常不拦截
                false
            } else pre == null || createTime - pre.createTime >= 100
        }

        /**
         * 是否系统异常
         */
        fun isSystemCrash(): Boolean {
            // cause is the wrapped exception: its own cause is inspected, or the exception itself
            // when it has none.
            val origin = cause?.cause ?: cause
            val causeStackLength = origin?.stackTrace?.size ?: 0
            if (causeStackLength <= 0) return false
            val className = origin?.stackTrace?.first()?.className ?: return false
            val classLoader = Class.forName(className).classLoader
            // A top frame whose class has no loader, or shares Exception's loader, counts as
            // system code.
            return classLoader == null || classLoader == Exception::class.java.classLoader
        }
    }
}
