package com.elvator.chat.sdk.utils

import android.media.MediaMetadataRetriever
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
}
