/*
 * Drives the FAQ screens through the SDK's public calls. setUp resets ChatStandIn, runs initConfig
 * on StarCustomerManage with a set-up activity, then connects. Each test makes a call that starts
 * an activity, takes that Intent from the application's queue of started activities, and builds
 * the activity from it with Robolectric. shown idles the main looper and reads the row titles off
 * the RecyclerView, so waitFor loops can poll until the asynchronous answers are bound. The tests
 * cover listing, searching and cancelling, opening details and categories, and jumpToEntry
 * routing.
 */
package com.elvator.chat.sdk.activity.faq

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvator.chat.sdk.ChatStandIn
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.adapter.faq.FaqAdapter
import com.elvator.chat.sdk.waitFor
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

/** The FAQ as a player reaches it (openFAQ, jumpToEntry), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FaqListActivityTest {
    /**
     * A getter, so each use reads the application of the current Robolectric environment instead
     * of one captured when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Expected titles come from ChatStandIn's FAQ data, the same list the screens load, so the
     * assertions compare against listTitles() and not against hard-coded lists.
     */
    private val faq = ChatStandIn.faq

    @Before
    fun setUp() {
        // Reset comes before initConfig and connect, so each test starts from ChatStandIn's
        // initial state.
        ChatStandIn.reset()
        StarCustomerManage.getInstance().initConfig(Robolectric.buildActivity(Activity::class.java).setup().get(), 0, "faq-key")
        ChatStandIn.connect()
    }

    /**
     * Polls until some call has started an activity and returns that Intent. nextStartedActivity
     * removes the Intent from the queue, so each call to started consumes one start.
     */
    private fun started(): Intent {
        var intent: Intent? = null
        waitFor { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    /**
     * Returns only once at least one row (or the empty view) is shown, so no test reads the list
     * before its first load.
     */
    private fun open(): FaqListActivity {
        StarCustomerManage.getInstance().openFAQ()
        val activity = Robolectric.buildActivity(FaqListActivity::class.java, started()).setup().get()
        waitFor { shown(activity.binding.recyclerView).isNotEmpty() }
        return activity
    }

    /** The title of each row the list shows (the empty view's text when it shows that: its frame's child). */
    private fun shown(list: RecyclerView): List<String> {
        // Idling the main looper runs posted work, such as LiveData updates and layout, before the
        // children are read; without it childCount could lag behind the adapter.
        shadowOf(Looper.getMainLooper()).idle()
        // Only attached children are read, so this returns the rows that are laid out, not every
        // adapter item.
        return (0 until list.childCount).map {
            val row = list.getChildAt(it) as ViewGroup
            (row.findViewById(R.id.tv_faq_title) ?: row.getChildAt(0) as TextView).text.toString()
        }
    }

    /**
     * Setting the text fires whatever watcher the search field has, the same as typing; an empty
     * string means the field was cleared.
     */
    private fun type(activity: FaqListActivity, text: String) = activity.binding.inSearch.editText.setText(text)

    @Test
    fun openFaqShowsTheListTheServerHolds() {
        assertEquals(faq.listTitles(), shown(open().binding.recyclerView))
    }

    @Test
    fun aWordShowsItsMatchesClearingRestoresTheListAndNoMatchShowsTheEmptyView() {
        val activity = open()
        val list = activity.binding.recyclerView
        // Matching ignores case: the upper-case PASSWORD finds the lower-case title.
        type(activity, "PASSWORD")
        waitFor { shown(list) == listOf("I forgot my password") }
        // Clearing the field brings back the whole list, not the last matches.
        type(activity, "")
        waitFor { shown(list) == faq.listTitles() }
        // A word with no match gives a single row, the empty view showing star_faq_empty.
        type(activity, "volcano")
        waitFor { shown(list) == listOf(app.getString(R.string.star_faq_empty)) }
        // started with a search key, the screen opens on that key's matches
        FaqListActivity.start(searchKey = "PASSWORD")
        val searched = Robolectric.buildActivity(FaqListActivity::class.java, started()).setup().get()
        waitFor { shown(searched.binding.recyclerView) == listOf("I forgot my password") }
    }

    @Test
    fun searchAndCancelRules() {
        val activity = open()
        val search = activity.binding.inSearch
        type(activity, "refund")
        // Any non-empty text shows both the clear icon and the Cancel text.
        assertEquals(View.VISIBLE, search.imgClose.visibility)
        assertEquals(View.VISIBLE, search.tvCancel.visibility)
        // cleared before the answer came: the late answer must not replace the full list
        type(activity, "")
        // Waits until the answer for "refund" has reached liveDataFaqSearchList, so the checks
        // below run after that answer and must still find the full-list FaqAdapter.
        waitFor { activity.viewModel.liveDataFaqSearchList.value != null }
        assertTrue(activity.binding.recyclerView.adapter is FaqAdapter)
        // With the field empty the clear icon is INVISIBLE, so it keeps its space, while Cancel is
        // GONE.
        assertEquals(View.INVISIBLE, search.imgClose.visibility)
        assertEquals(View.GONE, search.tvCancel.visibility)

        type(activity, "guild")
        waitFor { shown(activity.binding.recyclerView) == listOf("How do I join a guild?") }
        // Cancel clears the text, hides itself and restores the full list without any polling.
        search.tvCancel.performClick()
        assertEquals("", search.editText.text.toString())
        assertEquals(View.GONE, search.tvCancel.visibility)
        assertEquals(faq.listTitles(), shown(activity.binding.recyclerView))
    }

    @Test
    fun anEntryOpensItsDetails() {
        val list = open().binding.recyclerView
        // The position comes from listTitles, so it follows the server's order. The holder exists
        // because open already laid the list out.
        list.findViewHolderForAdapterPosition(faq.listTitles().indexOf("How do I bind my account?"))!!.itemView.performClick()
        val article = Robolectric.buildActivity(FaqDetailsActivity::class.java, started()).setup().get()
        waitFor { article.binding.tvFaqTitle.text.toString() == "How do I bind my account?" }
        assertEquals("Open Settings and tap Bind account.", article.binding.tvFaqContent.text.toString())

        // A category title opens the same FaqDetailsActivity, which then lists that category's
        // questions instead of one answer.
        list.findViewHolderForAdapterPosition(faq.listTitles().indexOf("Payment"))!!.itemView.performClick()
        val category = Robolectric.buildActivity(FaqDetailsActivity::class.java, started()).setup().get()
        waitFor { shown(category.binding.recyclerView) == listOf("My payment did not arrive", "How do I ask for a refund?") }
    }

    @Test
    fun jumpToEntryOpensTheScreenOfItsTypeRefetchesUnknownCodesAndToastsEmptyOnes() {
        val manage = StarCustomerManage.getInstance()
        // "faq" routes to the list with a "title" extra, and "faq_article" routes to details with
        // articleId 2.
        manage.jumpToEntry("faq")
        var intent = started()
        assertEquals(FaqListActivity::class.java.name, intent.component?.className)
        assertEquals("FAQ", intent.getStringExtra("title"))
        manage.jumpToEntry("faq_article")
        intent = started()
        assertEquals(FaqDetailsActivity::class.java.name, intent.component?.className)
        assertEquals(2, intent.getIntExtra("articleId", 0))

        // Counting the config requests first lets the wait below detect exactly one new fetch for
        // the unknown code.
        val configs = ChatStandIn.chat.paths().count { it.endsWith("/api/entry/config") }
        manage.jumpToEntry("no_such_entry")
        waitFor { ChatStandIn.chat.paths().count { it.endsWith("/api/entry/config") } == configs + 1 }
        // The refetch for an unknown code starts no screen.
        assertNull(shadowOf(app).nextStartedActivity)

        // An empty code only shows a toast: star_canFindTheEntrance formatted with that empty
        // code.
        manage.jumpToEntry("")
        assertEquals(app.getString(R.string.star_canFindTheEntrance, ""), ShadowToast.getTextOfLatestToast())
    }
}
