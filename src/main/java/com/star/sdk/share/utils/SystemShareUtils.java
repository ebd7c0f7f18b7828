/*
 * Shares text and a link through an ACTION_SEND intent, either to one named app or through the
 * system chooser. The outcome goes to a single static listener shared by every caller. The host
 * activity must pass its results to onActivityResult, which uses REQUEST_CODE_SYSTEM_SHARE to pick
 * out this share's result.
 */
package com.star.sdk.share.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.star.sdk.share.listener.ShareResultListener;

/**
 * description：系统分享。指定包名时直接打开该应用的分享页，否则打开系统分享面板。
 * 系统分享没有可靠的成功回调：RESULT_OK 记为成功，其它记为取消。
 */
public class SystemShareUtils {
    public static final int REQUEST_CODE_SYSTEM_SHARE = 0x5301;
    private static ShareResultListener shareResultListener;

    public static void setShareResultListener(ShareResultListener listener) {
        shareResultListener = listener;
    }

    /**
     * @param shareType   分享类型（系统分享只发文字和链接）
     * @param packageName 目标应用包名，null 时由用户在系统面板中选择
     */
    public static void startSystemShare(Activity activity, int shareType, String content, String contentURL,
                                        String packageName) {
        LogUtils.log("系统分享->shareType:" + shareType + ">>packageName:" + packageName);
        // The text is the content, then a newline and the URL: content Hi with URL u gives Hi, a
        // newline, then u. A null content with u gives just u, and nothing at all gives an empty
        // text.
        String text = content == null ? "" : content;
        if (!TextUtils.isEmpty(contentURL)) {
            text = TextUtils.isEmpty(text) ? contentURL : text + "\n" + contentURL;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            // A named package that is not installed throws ActivityNotFoundException, reported as
            // -2; the chooser path passes no title.
            if (packageName != null) {
                intent.setPackage(packageName);
                activity.startActivityForResult(intent, REQUEST_CODE_SYSTEM_SHARE);
            } else {
                activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_SYSTEM_SHARE);
            }
        } catch (ActivityNotFoundException e) {
            // 目标应用未安装
            result(-2, "app not installed: " + packageName);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, so the host can forward every result here.
        if (requestCode != REQUEST_CODE_SYSTEM_SHARE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            result(0, "share success");
        } else {
            result(-1, "share cancel");
        }
    }

    private static void result(int code, String msg) {
        LogUtils.log("系统分享结果->code:" + code + ">>msg:" + msg);
        if (shareResultListener != null) {
            shareResultListener.result(code, msg);
        }
    }
}
