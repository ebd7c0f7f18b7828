package com.elvator.chat.sdk.activity.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvator.chat.sdk.ChatStandIn
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.preview.NPreviewActivity
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.ConnectionUtil
import com.elvator.chat.sdk.utils.MediaUtils
import com.elvator.chat.sdk.vm.ChatViewModel
import com.elvator.chat.sdk.waitFor
import com.star.sdk.network.tools.NConstant
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast

/** The chat's "more" panel: a photo, or an image or video from the gallery, uploaded to the stand-in and sent. */
@RunWith(RobolectricTestRunner::class)
class ChatMediaTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: NewChatActivity
    private lateinit var adapter: NewChatAdapter

    @Before
    fun setUp() {
        ChatStandIn.reset()
        for ((cls, field) in listOf(MediaUtils::class.java to "instance", ConnectionUtil::class.java to "connectionUtil")) {
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        val chat = ChatStandIn.openChat(ChatViewModel())
        ChatStandIn.openSocket()
        val intent = Intent(app, NewChatActivity::class.java).putExtra("sessionId", chat.session_id)
            .putExtra("chatId", chat.chat_id).putExtra("chatType", 3).putExtra("lastSeq", chat.last_SEQ)
        activity = Robolectric.buildActivity(NewChatActivity::class.java, intent).setup().get()
        adapter = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as NewChatAdapter
    }

    /** Taps the gallery in the "more" panel and answers as the system's picker does, with bytes at uri. */
    private fun pick(bytes: ByteArray, uri: Uri, input: InputStream = bytes.inputStream()) {
        shadowOf(app.contentResolver).registerInputStream(uri, input)
        activity.findViewById<View>(R.id.img_picture).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun image(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    private fun mine(): List<Message> = adapter.data.filter { it.contentType == 2 && it.self }

    private fun images(view: View): List<ImageView> = when (view) {
        is ImageView -> if (view.id == View.NO_ID && view.drawable is BitmapDrawable) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { images(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The image the row of msg shows (analysisRichText's), once it is loaded. */
    private fun shownImage(msg: Message): ImageView {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        var found: ImageView? = null
        waitFor {
            val row = list.findViewHolderForAdapterPosition(adapter.data.indexOf(msg))?.itemView
            found = row?.let { images(it).firstOrNull() }
            found != null
        }
        return found!!
    }

    @Test
    fun galleryImageIsUploadedAndShownSentWithIt() {
        val bytes = image()
        pick(bytes, Uri.parse("content://com.example.gallery/images/7"))
        waitFor { mine().isNotEmpty() }
        val msg = mine().single()
        waitFor { msg.msg_status == Constants.SEND_MESSAGE_SUCCESS }
        // the stand-in keeps the original as picked, and the compressed copy as its thumbnail
        assertArrayEquals(bytes, URL(msg.image_url).readBytes())
        assertTrue(URL(msg.image_thumb_url).readBytes().isNotEmpty())
        assertTrue(msg.content, msg.content.contains("src=\"${msg.image_url}\"") && msg.content.contains(msg.resource_key))
        shownImage(msg)
    }

    @Test
    fun cameraPhotoIsUploadedAndSent() {
        activity.findViewById<View>(R.id.img_camera).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // the camera app writes the photo where EXTRA_OUTPUT (the picker's FileProvider) points
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val photo = image()
        File(app.cacheDir, "picselection/" + output.lastPathSegment).writeBytes(photo)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        waitFor { mine().singleOrNull()?.msg_status == Constants.SEND_MESSAGE_SUCCESS }
        assertArrayEquals(photo, URL(mine().single().image_url).readBytes())
    }

    @Test
    fun tapOnTheImageOpensThePreviewShowingIt() {
        pick(image(), Uri.parse("content://com.example.gallery/images/8"))
        waitFor { mine().singleOrNull()?.msg_status == Constants.SEND_MESSAGE_SUCCESS }
        shownImage(mine().single()).performClick()
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == NPreviewActivity::class.java.name }
        val preview = Robolectric.buildActivity(NPreviewActivity::class.java, opened).setup().get()
        assertEquals("1/1", preview.findViewById<TextView>(R.id.tv_title).text.toString())
        waitFor { preview.findViewById<ImageView>(R.id.img_preview)?.drawable != null }
    }

    @Test
    fun imageOverTheLimitShowsItsToastAndSendsNothing() {
        val asked = ChatStandIn.chat.paths().size
        pick(ByteArray(20 * 1024 * 1024 + 1), Uri.parse("content://com.example.gallery/images/9"))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The file is larger than 20MB and cannot be sent", ShadowToast.getTextOfLatestToast())
        assertTrue(mine().isEmpty())
        assertFalse(ChatStandIn.chat.paths().drop(asked).contains("/api/file/upload_url"))
    }

    @Test
    fun videosGoUpAsVideosAndOnlyInTheFormatTheChatSends() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mov", "video/quicktime")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        pick(byteArrayOf(1, 2, 3), Uri.parse("content://com.example.gallery/video/clip.mov"))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Only MP4 video files can be sent", ShadowToast.getTextOfLatestToast())
        assertTrue(mine().isEmpty())

        val video = ByteArray(4096) { it.toByte() }
        // the picker's copy waits until its cover can be made: a 2 s, 320 × 240 video and its middle frame
        val framed = CountDownLatch(1)
        val bytes = video.inputStream()
        pick(video, Uri.parse("content://com.example.gallery/video/clip.mp4"), object : InputStream() {
            override fun read(): Int = framed.await().let { bytes.read() }
        })
        var copy: File? = null
        waitFor { copy = File(app.cacheDir, "picselection").listFiles()?.firstOrNull { it.name.endsWith("_clip.mp4") }; copy != null }
        mapOf(METADATA_KEY_DURATION to "2000", METADATA_KEY_VIDEO_WIDTH to "320", METADATA_KEY_VIDEO_HEIGHT to "240").forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(copy!!.path, key, value) }
        ShadowMediaMetadataRetriever.addFrame(copy!!.path, 1_000_000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))
        framed.countDown()
        waitFor { mine().isNotEmpty() }
        val msg = mine().single()
        // while it is sent, the row shows the cover from its local file
        shownImage(msg)
        waitFor { msg.msg_status == Constants.SEND_MESSAGE_SUCCESS }
        assertArrayEquals(video, URL(msg.video_url).readBytes())
        assertTrue(msg.video_url.endsWith(".mp4") && msg.image_path == null)
        // the row shows the cover from the address the template wrote
        assertTrue(msg.content, msg.content.contains("data-image=\"${msg.video_thumb_url}\""))
        // rows are drawn again when the screen turns, this one from that address
        activity.onConfigurationChanged(app.resources.configuration)
        shadowOf(Looper.getMainLooper()).idle()
        shownImage(msg)
    }

    @Test
    fun failedImageIsSentWhenTappedAgain() {
        val token = NConstant.TOKEN
        NConstant.TOKEN = "expired"
        val bytes = image()
        pick(bytes, Uri.parse("content://com.example.gallery/images/10"))
        waitFor { mine().singleOrNull()?.msg_status == Constants.SEND_MESSAGE_FAILED }
        val msg = mine().single()

        NConstant.TOKEN = token
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.findViewHolderForAdapterPosition(adapter.data.indexOf(msg))!!.itemView.findViewById<View>(R.id.img_status).performClick()
        waitFor { msg.msg_status == Constants.SEND_MESSAGE_SUCCESS }
        assertArrayEquals(bytes, URL(msg.image_url).readBytes())
    }
}
