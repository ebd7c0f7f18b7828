package com.elvator.chat.sdk.common.tools

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Image loading (Glide) for avatars, icons and message images.
 */
object GlideUtils {

    /**
     * Loads url into iv with corners of radius dp; placeholder shows while loading and on failure.
     */
    fun load(context: Context, iv: ImageView, url: String?, radius: Float, placeholder: Int) {
        Glide.with(context).load(url).apply(options(context, radius, placeholder, placeholder)).into(iv)
    }

    /**
     * Same as load, with the image view's own context; 0 for placeholder or error shows nothing.
     */
    fun imgLoad(iv: ImageView, url: String?, radius: Float = 0f, placeholder: Int = 0, error: Int = 0) {
        Glide.with(iv.context).load(url).apply(options(iv.context, radius, placeholder, error)).into(iv)
    }

    /**
     * An address without a scheme ("host/path" or "//host/path") gets https; http and https are kept.
     */
    fun dealWithHttps(url: String?): String? {
        if (url.isNullOrEmpty() || url.startsWith("https://") || url.startsWith("http://")) return url
        return "https://" + url.removePrefix("//")
    }

    private fun options(context: Context, radius: Float, placeholder: Int, error: Int): RequestOptions {
        var options = RequestOptions().placeholder(placeholder).error(error)
        val radiusPx = ScreenUtils.dp2px(context, radius)
        // RoundedCorners takes only a positive radius
        if (radiusPx > 0) options = options.transform(RoundedCorners(radiusPx))
        return options
    }
}
