package com.star.sdk.picselection.bean

import android.net.Uri

/**
 * A picked image or video: its local copy (the paths), its type and size.
 */
class LocalMediaBean {
    var mimeType: String = ""
    var fileName: String? = null
    var videoPath: String? = null
    var originalImgPath: String? = null
    var compressImgPath: String? = null
    var width: Int = 0
    var height: Int = 0
    /** Video length in ms. */
    var duration: Long = 0

    /** Where the system gave the file from; not written when the bean is logged as JSON. */
    @Transient
    var uri: Uri? = null
}
