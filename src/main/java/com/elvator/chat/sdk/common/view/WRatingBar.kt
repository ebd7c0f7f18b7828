/*
 * Wraps the platform rating-bar listener in one whose callback is typed to WRatingBar.
 */
package com.elvator.chat.sdk.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * The star rating of the evaluation dialog; its listener hears every change of the rating.
 */
class WRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.ratingBarStyle
) : AppCompatRatingBar(context, attrs, defStyleAttr) {

    /**
     * Declared as a fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface OnRatingChangeListener {
        fun onRatingChange(ratingBar: WRatingBar, rating: Float, fromUser: Boolean)
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        // Passing null clears the listener; otherwise the platform callback forwards rating and
        // fromUser, with this bar as the source.
        onRatingBarChangeListener = listener?.let {
            OnRatingBarChangeListener { _, rating, fromUser -> it.onRatingChange(this, rating, fromUser) }
        }
    }
}
