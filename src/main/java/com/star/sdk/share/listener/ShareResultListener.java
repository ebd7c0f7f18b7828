package com.star.sdk.share.listener;

/**
 * description：分享结果监听。code：0 成功，-1 取消，-2 失败，-8 未初始化
 */
public interface ShareResultListener {
    void result(int code, String msg);
}
