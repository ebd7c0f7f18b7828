/*
 * Keeps a list, in creation order, of activities that have been created and not yet destroyed. The
 * list is filled by lifecycle callbacks that init registers once. exceptionBirthActivity matches a
 * throwable against this list. startingActivity is written by IProtectActivityStartUp and read
 * here as the fallback.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

/**
 * 描述：记录存活的 Activity，用于找到抛出异常的页面
 */
object ActivityStackManager {
    private val activities = LinkedList<Activity>()
    /**
     * Guards init so that a second call registers no second set of callbacks and lists no activity
     * twice.
     */
    private var isInit = false

    // 正在启动（尚未 onResume）的页面
    internal var startingActivity: Activity? = null

    fun init(app: Application) {
        if (isInit) return
        isInit = true
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /**
     * The newest live activity whose class appears in the exception's stack trace; else the one
     * being started when it was thrown.
     */
    fun exceptionBirthActivity(e: Throwable): Activity? {
        // Walks the throwable and each of its causes in turn, collecting every class named in
        // their stack frames.
        val classNames = generateSequence(e) { it.cause }.flatMap { it.stackTrace.asSequence() }
            .map { it.className }.toSet()
        // lastOrNull scans from the newest end, so when two listed screens match, the one created
        // later wins.
        return activities.lastOrNull { classNames.contains(it.javaClass.name) } ?: startingActivity
    }
}
