package com.elvator.chat.sdk.utils

import android.content.Context

object SharedPreferencesUtil {
    private const val NAME = "star_chat_sdk"
    private const val GUEST_SESSION_KEY = "star_guest_session"

    fun getDataFromSharedPreferences(context: Context, key: String): String =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "") ?: ""

    fun saveDataToSharedPreferences(context: Context, key: String, value: String?) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    /** 缓存游客的会话 id，下次游客登录时带上以恢复同一会话 */
    fun saveGuestSessionInfo(context: Context, sessionId: String?) {
        saveDataToSharedPreferences(context, GUEST_SESSION_KEY, sessionId)
    }

    fun getGuestSessionInfo(context: Context): String? =
        getDataFromSharedPreferences(context, GUEST_SESSION_KEY).ifEmpty { null }
}
