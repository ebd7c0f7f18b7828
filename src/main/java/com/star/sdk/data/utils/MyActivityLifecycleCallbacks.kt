/*
 * Tracks foreground and background by counting activities and forwards the transitions to
 * StarDataManage.instance, if it exists.
 */
package com.star.sdk.data.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.star.sdk.data.StarDataManage

/**
 * 前后台与启动、退出统计：第一个页面创建时记录启动来源，
 * 第一个页面可见时进入前台、最后一个不可见时进入后台，最后一个页面销毁时退出应用
 */
class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Counts live activities; only the changes from 0 to 1 and from 1 to 0 trigger calls.
     */
    private var createdCount = 0
    private var startedCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The post-increment compares the old value, so only the first created activity reports
        // the launch intent.
        if (createdCount++ == 0) {
            StarDataManage.instance?.onActivityCreated(0, activity.intent)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Reports state 1 only when the started count goes from 0 to 1.
        if (startedCount++ == 0) {
            StarDataManage.instance?.applicationState(1)
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // The pre-decrement compares the new value, so state 0 is reported when the last started
        // activity stops.
        if (--startedCount == 0) {
            StarDataManage.instance?.applicationState(0)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Reports destruction only when the last created activity is destroyed.
        if (--createdCount == 0) {
            StarDataManage.instance?.onActivityDestroyed()
        }
    }
}
