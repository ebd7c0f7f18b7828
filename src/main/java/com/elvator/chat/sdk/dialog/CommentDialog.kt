/*
 * Shows a bottom-anchored dialog where the user rates a chat from one star up and may add a text
 * comment, then sends both with the chat id through the view model. The dialog is built once,
 * during construction. Only show() is public, so reopening reuses the same views. The rating bar
 * turns the submit button on and off. The isSubmit flag blocks repeated sends while a request is
 * in flight. The reply code then decides whether the dialog closes or shows a toast.
 */
package com.elvator.chat.sdk.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.databinding.StarPopCommentBinding
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel

class CommentDialog (private val activity:Activity, private val chatId:String?, private val viewModel: ChatViewModel){
    private var dialog: Dialog?=null
    /**
     * Set true when a request starts. It is cleared by any reply other than 20000 and by show(),
     * so after a successful send the button does nothing until the dialog is shown again.
     */
    private var isSubmit= false

    /**
     * Inflated with no parent, which is why the root's layout params are assigned by hand after
     * setContentView.
     */
    private val binding: StarPopCommentBinding by lazy { DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.star_pop_comment,null, false)}
    private val dWidth by lazy { ScreenUtils.getScreenWidth(activity) }
    @Suppress("DEPRECATION")
    private val display: Display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    init {
        // Building here means callers never call builder(); it is private and runs exactly once
        // per instance.
        builder()
    }
    private fun builder() :CommentDialog{
        dialog= Dialog(activity, R.style.AlertDialogStyle)
        dialog?.window?.apply {
            val lp = WindowManager.LayoutParams()
            lp.gravity = Gravity.BOTTOM
            attributes = lp
        }
        dialog?.setContentView(binding.root)
        // Applied after setContentView so the root spans the full screen width, while its height
        // still follows the content.
        binding.root.layoutParams = FrameLayout.LayoutParams(dWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.imgClose.setOnClickListener { dismiss() }
        binding.btnSubmitComment.setOnClickListener { submit() }
        // The keyboard is hidden on every dismissal, whether it comes from the close icon, a
        // successful submit or the system back key.
        dialog?.setOnDismissListener { Util.hideKeyboard(binding.editComment) }

        initView()
        return this
    }

    private fun initView(){
        binding.ratingBar.apply {
            rating = 0f
            setIsIndicator(false)
            // The rating was just reset to 0, so the button must start disabled to match.
            updateBtnSubmitStatus(false)
            // Submitting needs at least one star
            setOnRatingChangeListener { _, rating, _ -> updateBtnSubmitStatus(rating>=1f) }
        }
    }

    private fun updateBtnSubmitStatus(isEnabled:Boolean){
        binding.btnSubmitComment.apply {
            this.isEnabled = isEnabled
            if (isEnabled){
                setTextColor(ContextCompat.getColor(context, R.color.white))
                setBackgroundResource(R.drawable.star_shape_096dd9_18dp)
            }else{
                setTextColor(ContextCompat.getColor(context, R.color.star_97))
                setBackgroundResource(R.drawable.star_shape_d9_18dp)
            }
        }
    }

    private fun submit(){
        if (!isSubmit){
            isSubmit = true

            val comment = binding.editComment.text.toString()
            // toInt truncates, so a rating bar reporting 3.5 would send 3.
            val score = binding.ratingBar.rating.toInt()

            viewModel.submitCommentRobot(CommentRequestBean(content = comment, star = score, chat_id = chatId)) { code, msg ->
                when (code) {
                    // success
                    20000 -> {
                        viewModel.customerBottomBtn(chatId)
                        dismiss()
                    }
                    // evaluation not supported
                    180418 -> {
                        activity.getString(R.string.str_unsupportedEvaluation).toast()
                    }
                    else-> {
                        msg?.toast()
                    }
                }

                // After a failure the flag is cleared so the user can fix the input and tap submit
                // again.
                if (20000!=code){
                    isSubmit = false
                }
            }
        }
    }

    fun show(){
        // Clears the flag so a reopened dialog can submit, but the previous rating and text are
        // left in place.
        isSubmit = false
        // Showing a dialog on a finishing activity is skipped to avoid attaching a window to an
        // activity that is going away.
        if (!activity.isFinishing){
            dialog?.show()
        }
    }

    private fun dismiss(){
        dialog?.dismiss()
    }
}
