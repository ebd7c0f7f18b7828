/*
 * One crash-protection strategy, installed on the application through protect.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Application

/**
 * 描述：一种异常保护策略
 */
interface IProtect {
    fun protect(app: Application)
}
