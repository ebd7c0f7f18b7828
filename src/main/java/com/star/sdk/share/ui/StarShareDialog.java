/*
 * A bottom-anchored share picker: builder inflates the layout, sizes the content to the full
 * screen width and wires each channel icon to report its channel key through a callback.
 * show(List, callback) hides all four icons, reveals the ones named in the list, then displays the
 * dialog. builder must be called before setCancelable or show, since it creates the dialog and
 * views those methods use.
 */
package com.star.sdk.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.star.sdk.share.listener.ShareClickCallback;
import com.star.sdk.share.utils.LogUtils;
import com.star.union.starunion.R;

import java.util.List;

public class StarShareDialog {
    private Activity activity;
    private Display display;
    private Dialog dialog;
    private View view;
    private ImageView imgFB, imgVK, imgTW, imgTT;
    /**
     * Replaced on each show call and read by the icon click listeners, so a click reports to the
     * latest caller.
     */
    private ShareClickCallback callback;

    public StarShareDialog(Activity activity) {
        this.activity = activity;
        WindowManager windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public StarShareDialog builder() {
        // 获取Dialog布局
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        // 定义Dialog布局和参数
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Gravity.BOTTOM on the window attributes pins the dialog to the bottom edge of the
        // screen.
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);

        dialog.setContentView(view);
        // 设置Dialog宽度为屏幕宽度
        DisplayMetrics metric = activity.getResources().getDisplayMetrics();
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        LogUtils.log("屏幕宽度：" + width);
        // The content view gets the full pixel width, e.g. 1080 on a 1080-pixel-wide screen, while
        // its height follows its content.
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lParams);
        initView();
        return this;
    }

    private void initView() {
        imgFB = view.findViewById(R.id.img_facebook);
        imgVK = view.findViewById(R.id.img_vk);
        imgTT = view.findViewById(R.id.img_tiktok);
        imgTW = view.findViewById(R.id.img_twitter);

        // Clicks only report the channel key; this class does not dismiss after a pick, leaving
        // that to the callback.
        imgFB.setOnClickListener(view -> callback.callback("facebook"));
        imgVK.setOnClickListener(view -> callback.callback("vk"));
        imgTT.setOnClickListener(view -> callback.callback("tiktok"));
        imgTW.setOnClickListener(view -> callback.callback("twitter"));

        // Close dismisses without calling the callback, so no share starts.
        view.findViewById(R.id.img_close).setOnClickListener(view -> dismiss());
    }

    /**
     * 设置是否可取消
     *
     * @param cancel
     */
    public StarShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show(List<String> platformList, ShareClickCallback callback) {
        this.callback = callback;
        // Hiding all icons first keeps icons from an earlier show from staying visible.
        imgGone();
        int size = platformList.size();
        for (int i = 0; i < size; i++) {
            imgVisibility(platformList.get(i));
        }
        show();
    }

    private void imgGone() {
        imgFB.setVisibility(View.GONE);
        imgVK.setVisibility(View.GONE);
        imgTW.setVisibility(View.GONE);
        imgTT.setVisibility(View.GONE);
    }

    /**
     * Names other than the four keys match no case and are ignored; a repeated name just makes the
     * same icon visible again.
     */
    private void imgVisibility(String channel) {
        switch (channel) {
            case "facebook":
                imgFB.setVisibility(View.VISIBLE);
                break;
            case "vk":
                imgVK.setVisibility(View.VISIBLE);
                break;
            case "twitter":
                imgTW.setVisibility(View.VISIBLE);
                break;
            case "tiktok":
                imgTT.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void show() {
        // Skipping show on a finishing activity avoids attaching a window to an activity that is
        // going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // The null check lets dismiss be called even if builder never ran.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
