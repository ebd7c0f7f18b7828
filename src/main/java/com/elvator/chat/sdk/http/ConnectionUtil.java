/*
 * Exposes upload-URL, session-info, receipt-count and message-history requests by passing each
 * call and its callback straight to one ChatViewModel that every instance creates for itself.
 * getInstance lazily builds a shared instance on its first call. runOnUIThread lets callers post
 * work to the Android main thread.
 */
package com.elvator.chat.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.elvator.chat.sdk.bean.MessageReceipt;
import com.elvator.chat.sdk.common.listener.UploadCallback;
import com.elvator.chat.sdk.entity.Message;
import com.elvator.chat.sdk.listener.Callback;
import com.elvator.chat.sdk.vm.ChatViewModel;

import java.util.List;

public class ConnectionUtil {
    private ChatViewModel viewModel = new ChatViewModel();
    private static ConnectionUtil connectionUtil;
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whichever thread calls
     * runOnUIThread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ConnectionUtil() {

    }

    public void runOnUIThread(Runnable action) {
        this.mHandler.post(action);
    }

    /**
     * The first call creates the shared instance, and later calls return that same object.
     */
    public static ConnectionUtil getInstance() {
        if (connectionUtil == null) {
            connectionUtil = new ConnectionUtil();
        }
        return connectionUtil;
    }

    public void uploadFileUrl(String sessionId, String suffix, final Message message, final UploadCallback callback) {
        viewModel.upLoadAwsUrl(sessionId, suffix, message, callback);
    }

    public void uploadFileUrl(String sessionId, String suffix, final Callback callback) {
        viewModel.upLoadAwsUrl(sessionId, suffix, callback);
    }

    public void getSessionsInfo(List<String> list, Callback callback) {
        viewModel.getSessionsInfo(list, callback);
    }

    public void getMessageReceiptNumber(List<MessageReceipt> list, Callback callback) {
        viewModel.getMessageReceiptNumber(list, callback);
    }

    /**
     * The view model takes range before start_seq, so the arguments are reordered when passed on.
     */
    public void loadOldMessages(String chat_id, boolean desc, int ascend, long start_seq, int range, Callback callback) {
        viewModel.getMessageRecords(chat_id, range, start_seq, desc, callback);
    }
}
