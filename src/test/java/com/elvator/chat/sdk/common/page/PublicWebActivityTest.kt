/*
 * Tests PublicWebActivity and the JavaScriptInterface it registers on its WebView under the name
 * "android". setUp initializes the SDK with app key "web-key" and language "en", then connects
 * ChatStandIn. open starts the page through the static start call and builds the activity from the
 * resulting Intent. pick and the camera test answer the activity's result requests by hand with a
 * small JPEG written by photo. assertPageGotUploadedImage reads the last JavaScript the activity
 * evaluated, unwraps its argument and downloads the file back from NConstant.BASE_URL, checking
 * the upload end to end.
 */
package com.elvator.chat.sdk.common.page

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.elvator.chat.sdk.ChatStandIn
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.common.listener.JavaScriptInterface
import com.elvator.chat.sdk.waitFor
import com.star.sdk.network.tools.NConstant
import java.io.File
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SDK's web page and its bridge, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PublicWebActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ChatStandIn.reset()
        StarCustomerManage.getInstance().initConfig(Robolectric.buildActivity(Activity::class.java).setup().get(), 0, "web-key")
        // The language set here appears later in URLs as lang=en.
        StarCustomerManage.getInstance().updateUserInfo(languageCode = "en")
        ChatStandIn.connect()
    }

    /**
     * isAddArgument decides whether app_key, lang and req_key are appended to the URL; isShowTitle
     * decides the top bar's visibility, as urlRules checks.
     */
    private fun open(url: String?, isAddArgument: Boolean = true, isShowTitle: Boolean = true): PublicWebActivity {
        PublicWebActivity.start(url = url, isAddArgument = isAddArgument, isShowTitle = isShowTitle)
        var intent: Intent
        do intent = shadowOf(app).nextStartedActivity // a login may have opened the chat before
        // Discards started Intents aimed at other classes until one targets PublicWebActivity.
        while (intent.component?.className != PublicWebActivity::class.java.name)
        return Robolectric.buildActivity(PublicWebActivity::class.java, intent).setup().get()
    }

    /**
     * The last URL given to the WebView's loadUrl, after the activity added any query parameters.
     */
    private fun loaded(activity: PublicWebActivity) = shadowOf(activity.binding.webView).lastLoadedUrl

    /**
     * The same object the page reaches as window.android.
     */
    private fun bridge(activity: PublicWebActivity) =
        shadowOf(activity.binding.webView).getJavascriptInterface("android") as JavaScriptInterface

    /** Answers the picker the activity started with an image (or with resultCode alone); the image's Uri. */
    private fun pick(activity: PublicWebActivity, resultCode: Int): Uri {
        // Takes the pending startActivityForResult, which must be a GET_CONTENT picker.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val image = photo(File(app.cacheDir, "picked.jpg"))
        // The result always carries the image Uri, even with RESULT_CANCELED, so the chooser test
        // shows that the result code alone decides the answer.
        shadowOf(activity).receiveResult(picker.intent, resultCode, Intent().setData(Uri.fromFile(image)))
        return Uri.fromFile(image)
    }

    /**
     * Writes a 64x48 bitmap as a JPEG at quality 90 and returns the same file.
     */
    private fun photo(file: File) = file.apply {
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The page's callback was called with the result of an image's upload to the stand-in. */
    private fun assertPageGotUploadedImage(activity: PublicWebActivity, callback: String) {
        val webView = shadowOf(activity.binding.webView)
        // The upload finishes later, so the test waits until some JavaScript has been evaluated.
        waitFor { webView.lastEvaluatedJavascript != null }
        val js = webView.lastEvaluatedJavascript
        assertTrue(js, js.startsWith("$callback(") && js.endsWith(")"))
        // Wrapping the argument in brackets lets JSONArray parse it. getString(0) returns its text
        // whether it was a quoted string or an object literal, and that text is then parsed as the
        // upload result.
        val result = JSONObject(JSONArray("[" + js.substring(callback.length + 1, js.length - 1) + "]").getString(0))
        assertEquals("image", result.getString("resource_type"))
        // Downloading files/ plus resource_key from BASE_URL shows the bytes reached the server.
        assertTrue(URL(NConstant.BASE_URL + "files/" + result.getString("resource_key")).readBytes().isNotEmpty())
    }

    /** A guest login through the public API; the token it got. */
    private fun login(): String {
        // Clearing the token first makes the wait detect this login's token, not one left from an
        // earlier login.
        NConstant.TOKEN = ""
        StarCustomerManage.getInstance().loginCustomer()
        waitFor { NConstant.TOKEN.isNotEmpty() }
        return StarChatUtil.getInstance().cusResult.token
    }

    @Test
    fun aPageOfTheStandInOpensWithAppKeyLangAndReqKey() {
        // Reading the URL sends the request to ChatStandIn, which records its query parameters;
        // the last record must hold app_key, lang and req_key.
        URL(loaded(open(NConstant.BASE_URL + "web/help"))).readBytes()
        assertEquals(mapOf("app_key" to "web-key", "lang" to "en", "req_key" to "AWS"), ChatStandIn.faq.pageQueries().last())
    }

    @Test
    fun bridgeGivesTheLoginTokenAndHidesAndShowsTheTopBar() {
        // The login runs before open, so a token already exists when the page loads.
        val token = login()
        val activity = open(NConstant.BASE_URL + "web/help")
        assertEquals(token, bridge(activity).getToken())
        // a site the page links to, opened in place, gets no token
        val webView = activity.binding.webView
        // Starting a page on a host outside BASE_URL is enough to make getToken return an empty
        // string.
        shadowOf(webView).webViewClient.onPageStarted(webView, "https://elsewhere.example/page", null)
        assertEquals("", bridge(activity).getToken())
        bridge(activity).hideNavigationBar()
        waitFor { activity.topBar.visibility == View.GONE }
        bridge(activity).showNavigationBar()
        waitFor { activity.topBar.visibility == View.VISIBLE }
    }

    @Test
    fun openPhotoUploadsThePickedImageAndCallsThePageBack() {
        login()
        val activity = open(NConstant.BASE_URL + "web/upload")
        // The second argument names the page function that later receives the upload result.
        bridge(activity).openPhoto(1, "onPicked")
        pick(activity, Activity.RESULT_OK)
        assertPageGotUploadedImage(activity, "onPicked")
    }

    @Test
    fun openCameraUploadsThePhotoAndCallsThePageBack() {
        login()
        val activity = open(NConstant.BASE_URL + "web/upload")
        bridge(activity).openCamera(true, "onShot")
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // the camera app writes the photo where EXTRA_OUTPUT (the picker's FileProvider) points
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The file goes under cacheDir/picselection with the Uri's last segment, the place
        // EXTRA_OUTPUT maps to.
        photo(File(app.cacheDir, "picselection/" + output.lastPathSegment))
        // The data Intent is null, as camera apps commonly return after writing to EXTRA_OUTPUT,
        // so the activity has to read the file itself.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertPageGotUploadedImage(activity, "onShot")
    }

    @Test
    fun theFileChooserOfTheAndroid5PageIsAnsweredWithThePickOrNothing() {
        val activity = open(NConstant.BASE_URL + "web/form")
        // onShowFileChooser is what a page's file input calls. Each call must be answered once
        // through its ValueCallback.
        val chooser = shadowOf(activity.binding.webView).webChromeClient!!
        val answers = ArrayList<List<Uri>?>()
        // Each answer is recorded as a list, or as null when the chooser gave no file.
        chooser.onShowFileChooser(activity.binding.webView, { answers += it?.toList() }, null)
        val image = pick(activity, Activity.RESULT_OK)
        waitFor { answers.size == 1 }
        chooser.onShowFileChooser(activity.binding.webView, { answers += it?.toList() }, null)
        // A cancel must still answer the callback, with null; otherwise the wait below never ends.
        pick(activity, Activity.RESULT_CANCELED)
        waitFor { answers.size == 2 }
        assertEquals(listOf(listOf(image), null), answers)
    }

    @Test
    fun urlRules() {
        assertEquals("https://example.com/a?app_key=web-key&lang=en&req_key=AWS", loaded(open("example.com/a")))
        // An existing scheme and query are kept, and the parameters follow with "&".
        assertEquals("http://example.com/a?b=1&app_key=web-key&lang=en&req_key=AWS", loaded(open("http://example.com/a?b=1")))
        assertEquals("https://example.com/a", loaded(open("https://example.com/a", isAddArgument = false)))
        assertEquals(View.GONE, open("https://example.com/a", isShowTitle = false).topBar.visibility)
        // An empty URL makes the activity finish at once.
        assertTrue(open("").isFinishing)
    }
}
