package com.elvator.chat.sdk.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.listener.MsgOperationCallback
import com.elvator.chat.sdk.databinding.StarPopMsgLoockBinding
import com.elvator.chat.sdk.entity.Message

/**
 * The pop of a long-pressed message that quotes another: reply (code 2) and view (code 3).
 */
class MsgLookPop(context: Context) {
    private var listener: MsgOperationCallback? = null
    private val binding: StarPopMsgLoockBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.star_pop_msg_loock, null, false)
    private val popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

    fun setOnPopClickListener(listener: MsgOperationCallback?) {
        this.listener = listener
    }

    fun showPopWindow(anchor: View, msg: Message) {
        binding.tvReply.setOnClickListener { listener?.back(2, msg) }
        binding.tvLook.setOnClickListener { listener?.back(3, msg) }
        MsgWithdrawPop.showAbove(popupWindow, anchor)
    }

    fun dismiss() {
        if (popupWindow.isShowing) popupWindow.dismiss()
    }
}
