/*
 * A process-wide singleton that routes a share request to a channel: a single channel goes
 * straight through, and several open a picker dialog whose choice is routed the same way. init
 * must run first, since it builds the dialog and the channel helper and records the activity that
 * system share intents start from. The listener passed to share is kept in a field so the
 * per-channel path, which may run later from a dialog click, can hand it to whichever handler
 * takes the share. Results coming back through onActivityResult are forwarded to both handlers.
 */
package com.star.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.star.sdk.share.bean.ShareMediaBean;
import com.star.sdk.share.channel.FaceBookShare;
import com.star.sdk.share.listener.ShareResultListener;
import com.star.sdk.share.ui.StarShareDialog;
import com.star.sdk.share.utils.LogUtils;
import com.star.sdk.share.utils.SystemShareUtils;

import java.util.List;

/**
 * description：分享管理类
 */
public class ShareManage {

    /**
     * Created lazily under the class lock in getInstance and never reset, so the same instance and
     * its last activity persist for the process.
     */
    private static ShareManage manage;
    private Activity activity;
    private StarShareDialog shareDialog;
    private ShareResultListener shareResultListener;
    private FaceBookShare faceBook;
    /**
     * Set once init has run; onActivityResult uses it to decide whether the system share helper
     * gets the result.
     */
    private boolean isInit = false;

    public static synchronized ShareManage getInstance() {
        if (manage == null) {
            manage = new ShareManage();
        }
        return manage;
    }

    /**
     * 初始化
     *
     * @param activity
     */
    public void init(Activity activity) {
        // The activity is replaced on every call. The dialog and FaceBookShare are built again
        // only when the activity changes, so a finished activity is not used.
        if (!isInit || this.activity != activity) {
            shareDialog = new StarShareDialog(activity).builder();
            faceBook = new FaceBookShare(activity);
            isInit = true;
        }
        this.activity = activity;
    }

    /**
     * 分享
     *
     * @param platformList      分享平台列表
     * @param shareType         分享类型
     * @param content           分享内容
     * @param contentURL        链接地址
     * @param shareResultListener 分享结果监听器
     */
    public void share(List<String> platformList, final int shareType, final String content,
                      final String contentURL, final ShareResultListener shareResultListener) {
        this.shareResultListener = shareResultListener;
        // Before init, the request reports code -8 to the caller's listener instead of throwing.
        if (shareDialog == null || faceBook == null) {
            shareResultListener.result(-8, "请先初始化！");
            return;
        }
        // A single platform skips the dialog; any other count, including an empty list, shows the
        // dialog with icons for only the listed names.
        if (platformList.size() == 1) {
            share(platformList.get(0), shareType, content, contentURL);
        } else {
            // The dialog is dismissed only after the chosen channel's share has been started.
            shareDialog.show(platformList, channel -> {
                share(channel, shareType, content, contentURL);
                shareDialog.dismiss();
            });
        }
    }

    public void share(String channel, final int shareType, final String content,
                      final String contentURL) {
        // The "facebook" key goes to the helper built in init; the other three known keys start a
        // system share aimed at a fixed package, and any other key passes null as the target
        // package.
        switch (channel) {
            case "facebook":
                faceBook.setShareResultListener(shareResultListener);
                faceBook.share(shareType, content, contentURL);
                break;
            case "twitter":
                SystemShareUtils.setShareResultListener(shareResultListener);
                SystemShareUtils.startSystemShare(activity, shareType, content, contentURL, "com.twitter.android");
                break;
            case "vk":
                SystemShareUtils.setShareResultListener(shareResultListener);
                SystemShareUtils.startSystemShare(activity, shareType, content, contentURL, "com.vkontakte.android");
                break;
            case "tiktok":
                SystemShareUtils.setShareResultListener(shareResultListener);
                SystemShareUtils.startSystemShare(activity, shareType, content, contentURL, "com.zhiliaoapp.musically");
                break;
            default:
                SystemShareUtils.setShareResultListener(shareResultListener);
                SystemShareUtils.startSystemShare(activity, shareType, content, contentURL, null);
                break;
        }
    }

    /**
     * Media sharing goes only to the helper built in init and bypasses the dialog; before init it
     * reports -8.
     */
    public void faceShareMedia(List<ShareMediaBean> shareMediaBeanList, String content, ShareResultListener shareResultListener) {
        if (faceBook != null) {
            faceBook.setShareResultListener(shareResultListener);
            faceBook.shareMedia(shareMediaBeanList, content);
        } else {
            shareResultListener.result(-8, "请先初始化");
        }
    }

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.log("分享-onActivityResult->requestCode：" + requestCode + ">>resultCode:" + resultCode + ">>data:" + data);
        if (isInit) {
            // Each result is offered to both handlers without filtering by request code here.
            SystemShareUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (faceBook != null) {
            faceBook.onActivityResult(requestCode, resultCode, data);
        }
    }

}
