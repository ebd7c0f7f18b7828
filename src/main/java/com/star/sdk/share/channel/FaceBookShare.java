/*
 * Shares through the Facebook SDK's share dialog: either a link with quote text, or a set of local
 * photos and videos with an optional hashtag. The constructor sets up the SDK if needed and ties
 * the dialog to a CallbackManager. The dialog's outcome arrives only after the host activity
 * forwards its onActivityResult here. result then logs it and turns it into a code for the
 * optional listener.
 */
package com.star.sdk.share.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.widget.ShareDialog;
import com.star.sdk.share.bean.ShareMediaBean;
import com.star.sdk.share.listener.ShareResultListener;
import com.star.sdk.share.utils.LogUtils;

import java.util.List;

/**
 * description：Facebook 分享。The app id and client token come from the game's manifest
 * meta-data (com.facebook.sdk.ApplicationId / ClientToken), as the Facebook SDK reads them.
 */
public class FaceBookShare {
    private final CallbackManager callbackManager;
    private final ShareDialog shareDialog;
    private ShareResultListener shareResultListener;

    public FaceBookShare(Activity activity) {
        // Skipping initialization when it has already run lets several instances be created in one
        // process.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
        }
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);
        // Each instance has its own CallbackManager, so activity results must be forwarded to the
        // same instance that showed the dialog.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                result(0, "share success, postId:" + result.getPostId());
            }

            @Override
            public void onCancel() {
                result(-1, "share cancel");
            }

            @Override
            public void onError(FacebookException e) {
                result(-2, e.getMessage());
            }
        });
    }

    /**
     * May be set or replaced at any time; with none set, results are only logged.
     */
    public void setShareResultListener(ShareResultListener shareResultListener) {
        this.shareResultListener = shareResultListener;
    }

    /**
     * 分享链接，content 作为引用文字
     */
    public void share(int shareType, String content, String contentURL) {
        // shareType is only logged; it does not change what is shared.
        LogUtils.log("Facebook分享->shareType:" + shareType);
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder().setQuote(content);
        // An empty or null URL leaves the link unset, so only the quote is passed.
        if (!TextUtils.isEmpty(contentURL)) {
            builder.setContentUrl(Uri.parse(contentURL));
        }
        shareDialog.show(builder.build());
    }

    /**
     * 分享图片/视频（需要安装 Facebook 应用），content 作为话题标签
     */
    public void shareMedia(List<ShareMediaBean> shareMediaBeanList, String content) {
        ShareMediaContent.Builder builder = new ShareMediaContent.Builder();
        for (ShareMediaBean bean : shareMediaBeanList) {
            // Anything not marked TYPE_VIDEO, including unknown type values, is sent as a photo
            // read from its Uri.
            if (bean.getType() == ShareMediaBean.TYPE_VIDEO) {
                builder.addMedium(new ShareVideo.Builder().setLocalUrl(bean.getUri()).build());
            } else {
                builder.addMedium(new SharePhoto.Builder().setImageUrl(bean.getUri()).build());
            }
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setShareHashtag(new ShareHashtag.Builder().setHashtag(content).build());
        }
        shareDialog.show(builder.build());
    }

    /**
     * Must be called from the host activity's onActivityResult, or no success, cancel or error
     * ever reaches the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void result(int code, String msg) {
        LogUtils.log("Facebook分享结果->code:" + code + ">>msg:" + msg);
        if (shareResultListener != null) {
            shareResultListener.result(code, msg);
        }
    }
}
