package com.elvator.chat.sdk

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.star.sdk.network.view.LoadingDialog
import com.elvator.chat.sdk.vm.ChatViewModel

object ProgressCommonUtil {

    fun createLoadingDialog(activity: Activity): LoadingDialog = LoadingDialog(activity)

    /**
     * An activity that keeps view models gets one bound to its lifetime; any other gets its own.
     */
    fun createChatViewModel(activity: Activity): ChatViewModel =
        if (activity is ViewModelStoreOwner) {
            ViewModelProvider(activity)[ChatViewModel::class.java]
        } else {
            ChatViewModel()
        }
}
