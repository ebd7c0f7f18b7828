package com.elvator.chat.sdk.common.tools.language

import android.content.Context
import android.text.TextUtils
import java.util.Locale

object LanguageUtil {

    /**
     * The locale of a language code such as "en", "zh-TW" or "pt_BR"; null when the code names no
     * known language.
     */
    fun getLocale(languageCode: String?): Locale? {
        if (TextUtils.isEmpty(languageCode)) return null
        val locale = Locale.forLanguageTag(languageCode!!.replace('_', '-'))
        return if (Locale.getISOLanguages().contains(locale.language)) locale else null
    }

    /** Applies the locale to the app's resources; null keeps the system default. */
    @Suppress("DEPRECATION")
    fun changeLanguage(context: Context, locale: Locale?) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale ?: Locale.getDefault())
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
