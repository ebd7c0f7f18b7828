package com.elvator.chat.sdk.activity.preview

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.control.`_$$Lambda$ChatControl$GjJInoC5Ld0amdujrDefSig0cWg`
import com.elvator.chat.sdk.entity.Message
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NPreviewActivityTest {

    @Test
    fun tappedImageOpensThePreviewShowingIt() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "seen.png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val control = ChatControl(app)
        val rich = { id: String, html: String ->
            control.formattingData(Message().apply { contentType = 2; message_id = id; content = html })
        }
        val other = rich("m1", "<img src=\"${File(app.cacheDir, "missing.png").path}\">")
        val tapped = rich("m2", "<p>look</p><img src=\"${file.path}\">")

        // the click listener of an image in the chat's list
        `_$$Lambda$ChatControl$GjJInoC5Ld0amdujrDefSig0cWg`(false, tapped, control, listOf(other, tapped), tapped.imgListBean[0])
            .onClick(View(app))

        val activity = Robolectric.buildActivity(NPreviewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("2/2", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val end = System.currentTimeMillis() + 10_000
        fun shown() = activity.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<ImageView>(R.id.img_preview) }
            .filter { it.drawable != null }
        while (shown().isEmpty()) {
            assertTrue("timed out: image", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // only the tapped image is there to be shown; the page shown is its page
        assertEquals(1, activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem)
        assertEquals(1, shown().size)
    }
}
