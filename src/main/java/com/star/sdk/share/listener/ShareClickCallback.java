package com.star.sdk.share.listener;

/**
 * description：分享弹窗的渠道点击回调，channel 为 facebook / vk / tiktok / twitter
 */
public interface ShareClickCallback {
    void callback(String channel);
}
