/*
 * Tests ShareManage under Robolectric with the Facebook SDK configured to do no background work.
 * setUp resets the manage singleton by reflection and builds a new Activity. manage() calls init
 * with that activity, and share passes a platform list, 1, a text, a link and a listener that
 * appends result codes to codes. Tests read what the manager started from the activity's shadow,
 * or the dialog it showed, and feed results back through onActivityResult. One platform opens a
 * share intent aimed at its app, several show an icon picker, facebook opens FacebookActivity, and
 * other channels use the system chooser.
 */
package com.star.sdk.share

import android.Manifest
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import com.facebook.FacebookActivity
import com.facebook.FacebookOperationCanceledException
import com.facebook.FacebookSdk
import com.facebook.internal.NativeProtocol
import com.star.sdk.share.listener.ShareResultListener
import com.star.union.starunion.R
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShareManageTest {
    private val codes = mutableListOf<Int>()
    /**
     * Only the code is recorded; the second argument is ignored.
     */
    private val listener = ShareResultListener { code, _ -> codes += code }
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // ShareManage is a process singleton: each test starts from a fresh one.
        ShareManage::class.java.getDeclaredField("manage").apply { isAccessible = true }.set(null, null)
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("client-token")
        // The Facebook SDK's background work (settings, gatekeepers, app events) would call its servers.
        FacebookSdk.setExecutor { }
        // Granted at install on a device; the Facebook dialog checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        // setup() brings the activity to resumed, so it can start activities and host the picker
        // dialog.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun manage() = ShareManage.getInstance().apply { init(activity) }

    private fun share(manage: ShareManage, vararg platforms: String) =
        manage.share(platforms.toList(), 1, "Join me", "https://game.example/invite", listener)

    /**
     * Takes the next activity started for result, so successive calls see successive starts.
     */
    private fun started() = shadowOf(activity).nextStartedActivityForResult

    @Test
    fun shareBeforeInitAnswersMinus8() {
        // No init, so the manager has no activity: the listener gets -8 and nothing is started.
        share(ShareManage.getInstance(), "twitter")
        assertEquals(listOf(-8), codes)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun onePlatformStartsSystemShareAimedAtItsApp() {
        share(manage(), "twitter")
        val intent = started().intent
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("com.twitter.android", intent.`package`)
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Join me") && text.contains("https://game.example/invite"))
        // A single platform skips the picker dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun severalPlatformsShowOnlyTheirIconsAndATapSharesThereAndCloses() {
        share(manage(), "vk", "tiktok")
        // Running the main looper lets the posted dialog show.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Only the requested platforms' icons are visible.
        val visible = mapOf(R.id.img_facebook to false, R.id.img_vk to true, R.id.img_tiktok to true, R.id.img_twitter to false)
        visible.forEach { (id, shown) -> assertEquals(shown, dialog.findViewById<View>(id)!!.visibility == View.VISIBLE) }
        // Nothing starts until an icon is tapped.
        assertNull(shadowOf(activity).nextStartedActivity)

        dialog.findViewById<View>(R.id.img_tiktok)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.zhiliaoapp.musically", started().intent.`package`)
        // A tap both starts the share for that platform and dismisses the picker.
        assertFalse(dialog.isShowing)

        // the first activity finished: after init from the next one, the picker shows there
        activity.finish()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        share(manage(), "vk", "tiktok")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The dialog's base context is the new activity, so init with it replaced the finished
        // one.
        assertEquals(activity, (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext)
    }

    @Test
    fun facebookGoesThroughFacebookShareAndReportsItsResult() {
        val manage = manage()
        share(manage, "facebook")
        val started = started()
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)

        // Builds the result Facebook would return for a cancelled share, from the intent that was
        // started.
        val cancelled = NativeProtocol.createProtocolResultIntent(started.intent, null, FacebookOperationCanceledException())
        manage.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, cancelled)
        // A cancelled Facebook share reaches the listener as -1.
        assertEquals(listOf(-1), codes)
    }

    @Test
    fun onActivityResultReportsTheSystemShareResult() {
        val manage = manage()
        share(manage, "twitter")
        val requestCode = started().requestCode
        // A different request code is ignored and reports nothing.
        manage.onActivityResult(requestCode + 1, Activity.RESULT_OK, null)
        assertEquals(emptyList<Int>(), codes)
        manage.onActivityResult(requestCode, Activity.RESULT_OK, null)
        manage.onActivityResult(requestCode, Activity.RESULT_CANCELED, null)
        // RESULT_OK reports 0 and RESULT_CANCELED reports -1.
        assertEquals(listOf(0, -1), codes)
    }

    @Test
    fun channelRules() {
        val manage = manage()
        share(manage, "vk")
        assertEquals("com.vkontakte.android", started().intent.`package`)

        // Any other channel opens the system chooser with no target app.
        share(manage, "line")
        val chooser = started().intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val inner = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertNull(inner.`package`)
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Join me"))

        // A target app that is not installed is reported as a failure.
        shadowOf(activity.application).checkActivities(true)
        share(manage, "tiktok")
        // Only -2 is in codes: the vk and chooser starts reported nothing, and the failed tiktok
        // start reports -2.
        assertEquals(listOf(-2), codes)
    }
}
