/*
 * Holds the event-name keys: a screen-touch log key plus install, start, end and crash events.
 */
package com.star.sdk.data.event

object EventConstant {
    /** 键：屏幕触摸事件*/
    const val LOG_SCREEN_TOUCH_EVENT = "log_screen_touch_event"

    /** 键：APP安装事件*/
    const val EVENT_APP_INSTALL = "st_app_install"

    /** 键：APP启动事件*/
    const val EVENT_APP_START: String = "st_app_start"

    /** 键：APP退出事件*/
    const val EVENT_APP_END: String = "st_app_end"

    /** 键：APP发生了崩溃*/
    const val EVENT_APP_CRASH: String = "st_app_crash"
}
