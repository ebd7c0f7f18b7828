/*
 * Keeps one process-wide session store and passes socket events out to listeners. Callers store
 * the context, the login result, a flag and the face listener through plain accessors.
 * receiveMessage, updateMessageStatus and offlineMessage pass each event to every listener
 * registered for its kind, in registration order, on the caller's thread. Registering the same
 * listener twice has no effect, and unregistering one that is not registered does nothing.
 */
package com.elvator.chat.sdk;

import android.content.Context;

import com.elvator.chat.sdk.bean.CusResult;
import com.elvator.chat.sdk.entity.Message;
import com.elvator.chat.sdk.listener.MessageStatusListener;
import com.elvator.chat.sdk.listener.OfflineMessageListener;
import com.elvator.chat.sdk.listener.OnFaceClickListener;
import com.elvator.chat.sdk.listener.ReceiveMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the logged-in customer session and the app context, and hands socket events to the
 * registered chat listeners.
 */
public class StarChatUtil {
    private static StarChatUtil instance;

    private Context context;
    private CusResult cusResult;
    private boolean need_build_new_custom = false;
    private OnFaceClickListener onFaceClickListener;

    /**
     * These are copy-on-write lists: dispatch loops over a snapshot, so a listener may register or
     * unregister during a callback without breaking the loop. Such a change takes effect from the
     * next event.
     */
    private final List<ReceiveMessageListener> receiveMessageListeners = new CopyOnWriteArrayList<>();
    private final List<MessageStatusListener> messageStatusListeners = new CopyOnWriteArrayList<>();
    private final List<OfflineMessageListener> offlineMessageListeners = new CopyOnWriteArrayList<>();

    private StarChatUtil() {
    }

    /**
     * The instance is created on the first call; synchronized stops two threads from each creating
     * one.
     */
    public static synchronized StarChatUtil getInstance() {
        if (instance == null) {
            instance = new StarChatUtil();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public CusResult getCusResult() {
        // Null until setCusResult is called.
        return cusResult;
    }

    public void setCusResult(CusResult cusResult) {
        this.cusResult = cusResult;
    }

    public boolean isNeed_build_new_custom() {
        return need_build_new_custom;
    }

    public void setNeed_build_new_custom(boolean need_build_new_custom) {
        this.need_build_new_custom = need_build_new_custom;
    }

    public OnFaceClickListener getOnFaceClickListener() {
        return onFaceClickListener;
    }

    /**
     * Only one face listener is held, so setting another replaces it; FaceFragment's taps go to
     * whichever listener is set.
     */
    public void setOnFaceClickListener(OnFaceClickListener onFaceClickListener) {
        this.onFaceClickListener = onFaceClickListener;
    }

    public void registerReceiveMessageListener(ReceiveMessageListener listener) {
        // contains compares with equals, so a listener equal to one already present is not added
        // again.
        if (!receiveMessageListeners.contains(listener)) receiveMessageListeners.add(listener);
    }

    public void unRegisterReceiveMessageListener(ReceiveMessageListener listener) {
        receiveMessageListeners.remove(listener);
    }

    public void registerMessageStatusListener(MessageStatusListener listener) {
        if (!messageStatusListeners.contains(listener)) messageStatusListeners.add(listener);
    }

    public void unregisterMessageStatusListener(MessageStatusListener listener) {
        messageStatusListeners.remove(listener);
    }

    public void registerOfflineMessageListener(OfflineMessageListener listener) {
        if (!offlineMessageListeners.contains(listener)) offlineMessageListeners.add(listener);
    }

    public void unregisterOfflineMessageListener(OfflineMessageListener listener) {
        offlineMessageListeners.remove(listener);
    }

    /** A message that arrived over the socket. */
    public void receiveMessage(Message message) {
        // With no listeners the message goes nowhere. An exception thrown by one listener stops
        // delivery to the listeners after it.
        for (ReceiveMessageListener listener : receiveMessageListeners) listener.receive(message);
    }

    /** A change of a sent message: its seq and status, or its withdrawal. */
    public void updateMessageStatus(Message message) {
        for (MessageStatusListener listener : messageStatusListeners) listener.updateStatus(message);
    }

    /** The server holds messages of the chat up to lastSeq that were not delivered yet. */
    public void offlineMessage(String chatId, long lastSeq) {
        for (OfflineMessageListener listener : offlineMessageListeners) listener.offlineMessageListener(chatId, lastSeq);
    }
}
