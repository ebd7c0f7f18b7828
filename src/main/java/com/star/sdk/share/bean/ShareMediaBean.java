/*
 * Pairs a media Uri with a type, TYPE_PHOTO or TYPE_VIDEO; FaceBookShare.shareMedia sends any type
 * other than TYPE_VIDEO as a photo.
 */
package com.star.sdk.share.bean;

import android.net.Uri;

/**
 * description：Facebook 媒体分享的一项：图片或视频，以及它的 Uri
 */
public class ShareMediaBean {
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_VIDEO = 1;

    private int type;
    private Uri uri;

    public ShareMediaBean(int type, Uri uri) {
        this.type = type;
        this.uri = uri;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
