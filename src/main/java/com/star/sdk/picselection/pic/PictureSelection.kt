/*
 * Asks another app for a photo or video, copies the result into the app's cache and hands a
 * LocalMediaBean to the listener. openPhoto and openCamera each build an intent and give launch a
 * function that turns the returned data into a content Uri plus, for the camera, the file the
 * camera already wrote. launch takes the result once. Then, on a background thread, load copies
 * the file, reads its type, size and duration and may write a scaled JPEG, after which the size
 * limits decide the answer that is posted to the main thread.
 */
package com.star.sdk.picselection.pic

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger

/**
 * 选择图片/视频：asks the system for a photo or video (gallery) or a photo (camera) through the
 * standard intents, copies the file into the app's cache and hands it back, with a compressed copy
 * of an image when asked.
 *
 * PictureSelection.pictureBuild(activity).isCompression(true).setMimeType(4).build().openPhoto(listener)
 */
class PictureSelection private constructor(
    private val activity: AppCompatActivity,
    private val isCompression: Boolean,
    private val mimeType: Int
) {

    /**
     * Defaults: no compressed copy, and mimeType 0, which the gallery treats as images and videos
     * together.
     */
    class Builder internal constructor(private val activity: AppCompatActivity) {
        private var isCompression = false
        private var mimeType = 0

        /** Whether an image also gets a smaller JPEG copy (compressImgPath). */
        fun isCompression(isCompression: Boolean): Builder {
            this.isCompression = isCompression
            return this
        }

        /** What the gallery offers: 1 images, 2 videos, any other value both. */
        fun setMimeType(mimeType: Int): Builder {
            this.mimeType = mimeType
            return this
        }

        fun build(): PictureSelection = PictureSelection(activity, isCompression, mimeType)
    }

    /** 图库 */
    fun openPhoto(listener: PicOnResultCallbackListener) {
        // CATEGORY_OPENABLE asks only for items that can be opened as a stream, which load needs
        // in order to copy them.
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
        when (mimeType) {
            1 -> intent.type = "image/*"
            2 -> intent.type = "video/*"
            else -> intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        }
        // A gallery pick gives no file yet, so the null second half tells load to copy the Uri's
        // content into the cache.
        launch(intent, listener) { data -> data?.data?.let { it to null } }
    }

    /** 拍照: the camera app writes the photo into the cache through the FileProvider. */
    fun openCamera(listener: PicOnResultCallbackListener) {
        val file = File(File(activity.cacheDir, DIR).apply { mkdirs() }, "camera_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(activity, activity.packageName + AUTHORITY, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A camera that returns OK without writing leaves the file empty or absent (length 0), and
        // that counts as a cancel.
        launch(intent, listener) { if (file.length() > 0) uri to file else null }
    }

    private fun launch(intent: Intent, listener: PicOnResultCallbackListener, picked: (Intent?) -> Pair<Uri, File?>?) {
        var launcher: ActivityResultLauncher<Intent>? = null
        // Registering on the registry directly needs a unique key and a manual unregister. The
        // counter gives picselection#0, picselection#1 and so on, and the callback unregisters
        // first, so each launcher serves exactly one result.
        launcher = activity.activityResultRegistry.register(
            KEY + keys.getAndIncrement(), ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            // Any result other than RESULT_OK, or one the picked function rejects, reaches the
            // listener as code 0 directly on the callback's thread.
            val media = if (result.resultCode == Activity.RESULT_OK) picked(result.data) else null
            if (media == null) {
                listener.onFailure(0, "cancel")
                return@register
            }
            // copying and compressing run off the main thread; the answer comes back on it
            Thread {
                val answer = try {
                    val bean = load(media.first, media.second)
                    // load sets exactly one of videoPath and originalImgPath, so the !! holds;
                    // size is the cached copy's length in bytes.
                    val size = File(bean.videoPath ?: bean.originalImgPath!!).length()
                    when {
                        // The limits apply to the copy already made: a 60 MB video gives -3, and a
                        // 25 MB image (over 20,971,520 bytes) gives -2.
                        bean.videoPath != null && size > MAX_VIDEO_SIZE -> Runnable { listener.onFailure(-3, "video over 50MB") }
                        bean.videoPath == null && size > MAX_IMAGE_SIZE -> Runnable { listener.onFailure(-2, "image over 20MB") }
                        else -> Runnable { listener.onResult(bean) }
                    }
                } catch (e: Exception) {
                    Runnable { listener.onFailure(-1, e.toString()) }
                }
                main.post(answer)
            }.start()
        }
        try {
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app handles the intent, the callback will never run, so the key is released
            // here and the failure is reported at once.
            launcher.unregister()
            listener.onFailure(-1, e.toString())
        }
    }

    private fun load(uri: Uri, captured: File?): LocalMediaBean {
        val resolver = activity.contentResolver
        val name = captured?.name ?: displayName(uri)
        // Replacing '/' keeps the display name a single path segment inside DIR; the millisecond
        // prefix separates picks of the same name made at different times.
        val file = captured ?: File(File(activity.cacheDir, DIR).apply { mkdirs() },
            "${System.currentTimeMillis()}_${name.replace('/', '_')}").also { copy ->
            resolver.openInputStream(uri)!!.use { input -> FileOutputStream(copy).use { input.copyTo(it) } }
        }
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        val bean = LocalMediaBean()
        bean.uri = uri
        bean.fileName = name
        // Only the else branch falls back to the extension: a content Uri with no type and a name
        // ending in .mp4 gives video/mp4.
        val type = if (captured != null) "image/jpeg" else resolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
        // Bounds-only decoding reads size and format without allocating pixels. It is skipped for
        // videos, and when decoding fails it sets the width and height to -1.
        if (type == null || !type.startsWith("video")) BitmapFactory.decodeFile(file.path, bounds)
        // With no type from the resolver or the extension, the decoder's format is used; if that
        // is absent too, the type is empty and the file is handled as an image.
        bean.mimeType = type ?: bounds.outMimeType ?: ""
        if (bean.mimeType.startsWith("video")) {
            bean.videoPath = file.path
            bean.duration = duration(file)
        } else {
            bean.originalImgPath = file.path
            bean.width = bounds.outWidth
            bean.height = bounds.outHeight
            if (isCompression) bean.compressImgPath = compress(file, bounds)
        }
        return bean
    }

    private fun displayName(uri: Uri): String {
        val name = try {
            activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
        return name ?: uri.lastPathSegment ?: "media"
    }

    /** A JPEG copy whose longer side is under 2 × MAX_SIDE, or null when the image can't be decoded. */
    private fun compress(file: File, bounds: BitmapFactory.Options): String? {
        val options = BitmapFactory.Options()
        var sample = 1
        // Halves until the next halving would go under MAX_SIDE. For 4000×3000, 4000/2 = 2000 ≥
        // 1080, so sample becomes 2; then 4000/4 = 1000 < 1080 stops the loop, giving 2000×1500.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        options.inSampleSize = sample
        val bitmap = BitmapFactory.decodeFile(file.path, options) ?: return null
        val out = File(file.parentFile, "compress_${file.nameWithoutExtension}.jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        return out.path
    }

    private fun duration(file: File): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.path)
            // The metadata duration is text in milliseconds; an absent or non-numeric value
            // becomes 0.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            retriever.release()
        }
    }

    companion object {
        private const val DIR = "picselection"
        /** After the package name; the manifest's FileProvider has this authority. */
        private const val AUTHORITY = ".picselection.provider"
        private const val KEY = "picselection#"
        /** The largest image it hands on. */
        const val MAX_IMAGE_SIZE = 20L * 1024 * 1024
        private const val MAX_VIDEO_SIZE = 50L * 1024 * 1024
        private const val MAX_SIDE = 1080
        private const val QUALITY = 80
        private val keys = AtomicInteger()
        private val main by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun pictureBuild(activity: AppCompatActivity): Builder = Builder(activity)
    }
}
