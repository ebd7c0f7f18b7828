/*
 * Shows one chat message in a full-screen dialog, and any tap on the backdrop or the plain text
 * closes it. builder() must be called before show(msg); otherwise dialog is null, nothing appears,
 * and only the bound views are updated. Messages with contentType 2 are drawn by chatControl into
 * a container. All other messages are converted from HTML into a text view.
 */
package com.elvator.chat.sdk.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.databinding.StarPopMsgLookDetailsBinding
import com.elvator.chat.sdk.entity.Message

class MsgDetailsDialog(private val activity:Activity, private val chatControl: ChatControl?=null) {

    private var dialog: Dialog?=null
    private val binding: StarPopMsgLookDetailsBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.star_pop_msg_look_details, null, false)}
    private val dp40 by lazy { ScreenUtils.dp2px(activity, 40f) }
    private val dWidth by lazy { ScreenUtils.getScreenWidth(activity) }
    private val dHeight by lazy { ScreenUtils.getScreenHeight(activity) }
    @Suppress("DEPRECATION")
    private val display: Display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    fun builder():MsgDetailsDialog{
        dialog= Dialog(activity, R.style.AlertDialogStyle)
        dialog?.setContentView(binding.root)
        // The root is sized to the full screen width and height, so the dialog behaves as an
        // overlay.
        binding.root.layoutParams = FrameLayout.LayoutParams(dWidth,dHeight )
        // A tap anywhere on the overlay closes the dialog.
        binding.root.setOnClickListener { dismiss() }
        return this
    }

    fun show(msg: Message){
        show()

        // The dialog is reused, so both views are hidden first and only the one matching this
        // message is made visible.
        binding.tvReplyContent.visibility = View.GONE
        binding.layoutContent.visibility = View.GONE
        // content type 2: rich-text message
        if (2 == msg.contentType){
            binding.layoutContent.visibility = View.VISIBLE
            // The width passed is the screen width minus 40dp; for example, 1080px at density 3
            // gives 960. If chatControl is null, the container stays visible but empty.
            chatControl?.analysisRichText(arrayListOf(msg), msg, binding.layoutContent, false, true, dWidth.toFloat()-dp40,dHeight, 1)
        }else{
            binding.tvReplyContent.apply {
                WCommonUtil.htmlToString(this, msg.contentTxt, true)
                visibility = View.VISIBLE
                // The text view gets its own dismiss listener, so tapping the text also closes the
                // dialog.
                setOnClickListener { dismiss() }
            }
        }
    }

    private fun show(){
        if (!activity.isFinishing){
            dialog?.show()
        }
    }

    private fun dismiss(){
        dialog?.dismiss()
    }
}
