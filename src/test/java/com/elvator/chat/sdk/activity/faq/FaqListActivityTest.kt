package com.elvator.chat.sdk.activity.faq

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.adapter.faq.FaqAdapter
import com.elvator.chat.sdk.common.tools.MConstant
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.tools.NConstant
import org.junit.After
import org.junit.Assert.assertEquals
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
import standin.FaqService
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class FaqListActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    private lateinit var faq: FaqService
    private lateinit var chat: ChatService

    @Before
    fun setUp() {
        server = StandInServer.start(0)
        faq = server.add(FaqService())
        chat = server.add(ChatService(server.baseUrl()))
        ChatApplication.init(app)
        StarCustomerManage.getInstance().initConfig(Robolectric.buildActivity(Activity::class.java).setup().get(), 0, "faq-key")
        pointAt(server, chat)
    }

    @After
    fun tearDown() = server.stop()

    private fun open(): FaqListActivity {
        StarCustomerManage.getInstance().openFAQ()
        val activity = Robolectric.buildActivity(FaqListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { shown(activity).isNotEmpty() }
        return activity
    }

    private fun type(activity: FaqListActivity, text: String) = activity.binding.inSearch.editText.setText(text)

    @Test
    fun openFaqShowsTheListTheServerHolds() {
        assertEquals(faq.listTitles(), shown(open()))
    }

    @Test
    fun aWordShowsOnlyItsMatchesClearingRestoresTheListAndNoMatchShowsTheEmptyView() {
        val activity = open()
        type(activity, "PASSWORD")
        waitFor { shown(activity) == listOf("I forgot my password") }
        type(activity, "")
        waitFor { shown(activity) == faq.listTitles() }
        type(activity, "volcano")
        waitFor { shown(activity) == listOf(app.getString(R.string.star_faq_empty)) }
    }

    @Test
    fun searchAndCancelRules() {
        val activity = open()
        val search = activity.binding.inSearch
        type(activity, "refund")
        assertEquals(View.VISIBLE, search.imgClose.visibility)
        assertEquals(View.VISIBLE, search.tvCancel.visibility)
        // cleared before the answer came: the answer must not replace the full list
        type(activity, "")
        waitFor { activity.viewModel.liveDataFaqSearchList.value != null }
        assertTrue(activity.binding.recyclerView.adapter is FaqAdapter)
        assertEquals(View.INVISIBLE, search.imgClose.visibility)
        assertEquals(View.GONE, search.tvCancel.visibility)

        type(activity, "guild")
        waitFor { shown(activity) == listOf("How do I join a guild?") }
        search.tvCancel.performClick()
        assertEquals("", search.editText.text.toString())
        assertEquals(View.GONE, search.tvCancel.visibility)
        waitFor { shown(activity) == faq.listTitles() }
    }

    @Test
    fun anEntryOpensItsDetails() {
        val list = open()
        click(list, faq.listTitles().indexOf("How do I bind my account?"))
        val article = Robolectric.buildActivity(FaqDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { article.binding.tvFaqTitle.text.toString() == "How do I bind my account?" }
        assertEquals("Open Settings and tap Bind account.", article.binding.tvFaqContent.text.toString())

        click(list, faq.listTitles().indexOf("Payment"))
        val category = Robolectric.buildActivity(FaqDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { titles(category.binding.recyclerView) == listOf("My payment did not arrive", "How do I ask for a refund?") }
    }

    @Test
    fun jumpToEntryOpensTheScreenOfItsTypeRefetchesUnknownCodesAndToastsEmptyOnes() {
        val manage = StarCustomerManage.getInstance()
        manage.jumpToEntry("faq")
        var started = waitForStart()
        assertEquals(FaqListActivity::class.java.name, started.component?.className)
        assertEquals("FAQ", started.getStringExtra("title"))
        manage.jumpToEntry("faq_article")
        started = waitForStart()
        assertEquals(FaqDetailsActivity::class.java.name, started.component?.className)
        assertEquals(1, started.getIntExtra("type", 0))
        assertEquals(2, started.getIntExtra("articleId", 0))

        val configs = chat.paths().count { it.endsWith("/api/entry/config") }
        manage.jumpToEntry("no_such_entry")
        waitFor { chat.paths().count { it.endsWith("/api/entry/config") } == configs + 1 }
        assertNull(shadowOf(app).nextStartedActivity)

        manage.jumpToEntry("")
        assertEquals(app.getString(R.string.star_canFindTheEntrance, ""), ShadowToast.getTextOfLatestToast())
    }

    private fun waitForStart(): android.content.Intent {
        var intent: android.content.Intent? = null
        waitFor { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    private fun click(activity: FaqListActivity, position: Int) =
        activity.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    private fun shown(activity: FaqListActivity) = titles(activity.binding.recyclerView)

    companion object {
        /** The texts of the first text view of each row the list shows. */
        fun titles(list: androidx.recyclerview.widget.RecyclerView): List<String> {
            shadowOf(Looper.getMainLooper()).idle()
            return (0 until list.childCount).map {
                val row = list.getChildAt(it)
                (row as? TextView ?: row.findViewById(R.id.tv_faq_title)).text.toString()
            }
        }

        /** Idles the main looper until cond holds, while requests are answered in the background. */
        fun waitFor(cond: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (cond()) return
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(10)
            }
        }

        /** Points the SDK's lines at the stand-in (also when an earlier test fixed the clients' base URL). */
        fun pointAt(server: StandInServer, chat: ChatService) {
            NConstant.BASE_URL = server.baseUrl() + "/"
            NConstant.BASE_URLS = arrayOf(NConstant.BASE_URL, ApiClient.retrofit.baseUrl().toString())
            NConstant.OPEN_GATEWAY_BASE_URL = server.baseUrl() + "/gateway/"
            NConstant.OPEN_GATEWAY_BASE_URLS = arrayOf(NConstant.OPEN_GATEWAY_BASE_URL, ApiClient.retrofitOpenGateWay.baseUrl().toString())
            MConstant.SOCKET_URL = chat.socketUrl()
        }
    }
}
