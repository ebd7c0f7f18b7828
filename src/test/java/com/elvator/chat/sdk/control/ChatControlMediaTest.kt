package com.elvator.chat.sdk.control

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.ConnectionUtil
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.MediaUtils
import com.elvator.chat.sdk.vm.ChatViewModel
import com.star.sdk.network.tools.NConstant
import java.io.ByteArrayOutputStream
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.ChatService
import standin.StandInServer

/** Picker result → OpenPhotoCallback → MediaUtils → upload to the stand-in → socket send. */
@RunWith(RobolectricTestRunner::class)
class ChatControlMediaTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: AppCompatActivity
    private lateinit var chatId: String
    private lateinit var service: String
    private val made = ArrayList<Message>()

    @Before
    fun setUp() {
        // a fresh process for each test: no singleton keeps the last test's context or socket
        for ((cls, field) in listOf(MediaUtils::class.java to "instance", IMDataBase::class.java to "instance",
                SocketUtil::class.java to "instance", StarChatUtil::class.java to "instance",
                ConnectionUtil::class.java to "connectionUtil")) {
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        ChatApplication.INSTANT = app
        NConstant.APP_KEY = "media-test"
        NConstant.BASE_URL = chat.let { server.baseUrl() + "/" }
        NConstant.BASE_URLS = arrayOf(NConstant.BASE_URL)
        val vm = ChatViewModel()
        var cus: CusResult? = null
        vm.login(CusRequestBean(type = "guest").create(null, null, null, null)) { r, _ -> cus = r }
        waitUntil("login") { cus != null }
        NConstant.TOKEN = cus!!.token
        StarChatUtil.getInstance().cusResult = cus
        var customer: LoginCustomerResult? = null
        vm.loginCustomer { customer = it }
        waitUntil("chat") { customer != null }
        chatId = customer!!.chat_id!!
        service = customer!!.session_id!!
        MConstant.SOCKET_URL = chat.socketUrl()
        SocketUtil.getInstance(app).initWebSocket()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar)
        activity = controller.setup().get()
    }

    @After
    fun tearDown() {
        SocketUtil.getInstance(app).closeConnect(true)
    }

    companion object {
        // one stand-in for the class: the network module keeps its first base URL
        private val server by lazy { StandInServer.start(0) }
        private val chat by lazy { server.add(ChatService(server.baseUrl())) }
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Opens the gallery from the chat and answers as the system's picker does, with bytes at uri. */
    private fun pick(bytes: ByteArray, uri: Uri) {
        shadowOf(app.contentResolver).registerInputStream(uri, bytes.inputStream())
        val msg = Message()
        msg.chatId = chatId
        msg.chat_type = 1
        msg.receive = service
        msg.msg_type = 3
        ChatControl(activity).openPhoto(activity, msg) { made.add(it) }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun image(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    private fun status(m: Message) = IMDataBase.getInstance(app).queryMessage(m.chatId, m.message_id)?.msg_status

    @Test
    fun galleryImageIsUploadedToTheServiceAndSent() {
        val bytes = image()
        pick(bytes, Uri.parse("content://com.example.gallery/images/7"))
        waitUntil("message made") { made.isNotEmpty() }
        val msg = made.single()
        assertEquals(Constants.SEND_MESSAGE_LOADING, msg.msg_status)
        waitUntil("sent") { status(msg) == Constants.SEND_MESSAGE_SUCCESS }
        // the original went up as it was picked, the compressed copy as its thumbnail
        assertArrayEquals(bytes, URL(msg.image_url).readBytes())
        assertTrue(URL(msg.image_thumb_url).readBytes().isNotEmpty())
        assertTrue(msg.content, msg.content.contains("src=\"${msg.image_url}\"") && msg.content.contains(msg.resource_key))
    }

    @Test
    fun imageOverTheLimitShowsItsToastAndSendsNothing() {
        val asked = chat.paths().size
        pick(ByteArray(20 * 1024 * 1024 + 1), Uri.parse("content://com.example.gallery/images/8"))
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The file is larger than 20MB and cannot be sent", ShadowToast.getTextOfLatestToast())
        assertTrue(made.isEmpty())
        assertFalse(chat.paths().drop(asked).contains("/api/file/upload_url"))
    }

    @Test
    fun videosGoUpAsVideosAndOnlyInTheFormatTheChatSends() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mov", "video/quicktime")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        pick(byteArrayOf(1, 2, 3), Uri.parse("content://com.example.gallery/video/clip.mov"))
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Only MP4 video files can be sent", ShadowToast.getTextOfLatestToast())
        assertTrue(made.isEmpty())

        val video = ByteArray(4096) { it.toByte() }
        pick(video, Uri.parse("content://com.example.gallery/video/clip.mp4"))
        waitUntil("message made") { made.isNotEmpty() }
        val msg = made.single()
        assertNull(msg.image_path)
        // the video goes up first; without a cover (none can be made here) the message fails
        waitUntil("failed") { status(msg) == Constants.SEND_MESSAGE_FAILED }
        assertArrayEquals(video, URL(msg.video_url).readBytes())
        assertTrue(msg.video_url.endsWith(".mp4"))
    }

    @Test
    fun failedImageMessageIsSentWhenUploadedAgain() {
        val token = NConstant.TOKEN
        NConstant.TOKEN = "expired"
        val bytes = image()
        pick(bytes, Uri.parse("content://com.example.gallery/images/9"))
        waitUntil("message made") { made.isNotEmpty() }
        val msg = made.single()
        waitUntil("failed") { status(msg) == Constants.SEND_MESSAGE_FAILED }

        // what ResendMsgCallback does for a failed media message
        NConstant.TOKEN = token
        MediaUtils.getInstance(app).startUpload(msg, null, Uri.parse(msg.imgPath), false)
        waitUntil("sent") { status(msg) == Constants.SEND_MESSAGE_SUCCESS }
        assertArrayEquals(bytes, URL(msg.image_url).readBytes())
    }
}
