package com.elvator.chat.sdk.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.view.View
import com.elvator.chat.sdk.common.tools.WCommonUtil
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest

object Util {

    /** MD5 of the key as 32 hex digits, used for message ids. */
    fun hashKeyForDisk(key: String): String =
        MessageDigest.getInstance("MD5").digest(key.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The room of two sessions; the same whichever side builds it. */
    fun buildRoomId(sessionId: String?, otherSessionId: String?): String =
        listOf(sessionId ?: "", otherSessionId ?: "").sorted().joinToString("_")

    /** 视频时长（秒） */
    fun getDuration(path: String?): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L).div(1000).toInt()
        } catch (e: Exception) {
            0
        } finally {
            retriever.release()
        }
    }

    /** 视频封面: kind as MediaStore.Images.Thumbnails' (1 MINI_KIND); null when none can be made. */
    fun getVideoThumbnail(path: String?, kind: Int, context: Context): Bitmap? =
        path?.let { ThumbnailUtils.createVideoThumbnail(it, kind) }

    /** Saves bmp as a JPEG named fileName in the cache; null when it can't be written. */
    fun saveBitmap(fileName: String, bmp: Bitmap, context: Context): File? = try {
        File(context.cacheDir, fileName).also { file ->
            FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
    } catch (e: Exception) {
        null
    }

    fun hideKeyboard(view: View) = WCommonUtil.hideKeyboard(view)
}
