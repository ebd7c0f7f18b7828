/*
 * Registers lifecycle callbacks that keep ActivityStackManager.startingActivity pointing at an
 * activity from its onCreate until its onResume. An exception thrown in that window can then be
 * traced to that activity.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 描述：页面启动保护，记录正在启动的页面，启动过程中的异常由 IProtectApp 关闭该页面
 */
class IProtectActivityStartUp : IProtect {
    override fun protect(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // A later create overwrites an earlier one, so only the newest starting activity
                // is held.
                ActivityStackManager.startingActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                // The equality check keeps the resume of another activity from clearing the one
                // still starting.
                if (ActivityStackManager.startingActivity == activity) ActivityStackManager.startingActivity = null
            }

            override fun onActivityDestroyed(activity: Activity) {
                // An activity destroyed before it resumes must not stay referenced.
                if (ActivityStackManager.startingActivity == activity) ActivityStackManager.startingActivity = null
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
