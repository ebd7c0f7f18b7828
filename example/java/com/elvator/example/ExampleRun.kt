/*
 * Drives the example host through each SDK feature in one Robolectric test and prints what each
 * call produced. It starts a local server with FAQ, chat and data-collector services, points the
 * host at it, and after each call waits until the opened screen or the server shows the expected
 * result. open builds the activity the host started last and keeps its controller, texts reads the
 * visible labels after draining the main looper, and waitFor polls a condition for up to ten
 * seconds. The server is stopped in finally, so a timeout still shuts it down.
 */
package com.elvator.example

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.facebook.FacebookSdk
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.ChatService
import standin.DataCollector
import standin.FaqService
import standin.StandInServer

/**
 * Runs the example host under Robolectric (the Android host here) against the stand-in, and prints
 * what each call leads to: the screen it opened and the texts it shows. Started by the README's
 * command (`mvn -q -Pexample -DskipTests test`), never by the test run.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun run() {
        // A game declares ChatApplication (or calls ChatApplication.init); its crash guard loops
        // the main looper, which Robolectric can't, so the run only hands the SDK its application.
        ChatApplication.INSTANT = app
        val server = StandInServer.start(0)
        server.add(FaqService())
        // add returns the service it was given, so chat and collector are used below to act as the
        // agent and to read the reported events.
        val chat = server.add(ChatService(server.baseUrl()))
        val collector = server.add(DataCollector(APP_ID, APP_KEY))
        println("stand-in at ${server.baseUrl()}, chat socket at ${chat.socketUrl()}")
        try {
            val host = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()
            host.startCustomerService(APP_KEY, server.baseUrl(), chat.socketUrl())

            host.openChat()
            val chatScreen = open(host)
            // The chat screen carries its chat id in the extras; the !! ends the run if the id is
            // absent.
            val chatId = chatScreen.intent.getStringExtra("chatId")!!
            chat.sendAgentMessage(chatId, "Hello Hero, how can I help you?")
            waitFor { texts(chatScreen).contains("Hello Hero, how can I help you?") }
            chatScreen.findViewById<EditText>(R.id.editText).setText("My reward did not arrive")
            chatScreen.findViewById<View>(R.id.tv_send).performClick()
            // Waits both for the sent text on screen and for chat.paths() to be non-empty.
            waitFor { texts(chatScreen).contains("My reward did not arrive") && chat.paths().isNotEmpty() }
            print("StarCustomerManage.loginCustomer", chatScreen)

            // The chat screen is destroyed first, so the next agent message arrives while no chat
            // screen is open, before the unread count is asked for.
            controllers.removeLast().pause().stop().destroy() // the player leaves the chat
            chat.sendAgentMessage(chatId, "We have sent it again.")
            var unread: Int? = null
            host.queryUnread(object : QueryUnreadMessageListener {
                override fun queryUnreadMessageBack(number: Int) { unread = number }
            })
            waitFor { unread != null }
            println("\n== StarCustomerManage.queryUnreadMessageNumber: $unread")

            host.openFaq()
            val faq = open(host)
            waitFor { texts(faq).size > 2 }
            print("StarCustomerManage.openFAQ", faq)

            host.jumpToEntry("faq_article")
            val entry = open(host)
            waitFor { texts(entry).size > 1 }
            print("StarCustomerManage.jumpToEntry(faq_article)", entry)

            host.jumpToEntry("")
            println("\n== StarCustomerManage.jumpToEntry(\"\"): toast \"${ShadowToast.getTextOfLatestToast()}\"")

            host.startDataReport(server.baseUrl() + "/", APP_KEY, APP_ID)
            // Blocks until the collector has one level_up event, with a ten-second limit.
            collector.awaitEvents("level_up", 1, 10_000)
            println("\n== StarDataManage.reportEventData: the stand-in received")
            collector.events().forEach { println("  $it") }

            // the game's Facebook settings, normally in its manifest
            FacebookSdk.setApplicationId("1234567890")
            FacebookSdk.setClientToken("client-token")
            // This executor ignores every task, so work the library submits in the background
            // never runs during the test.
            FacebookSdk.setExecutor { }
            host.share(listOf("twitter")) { code, msg -> println("  share result: $code $msg") }
            // The share shows up as an activity the host started for a result. If none was
            // started, intent is null and the line below prints nulls.
            val intent: Intent? = shadowOf(host).nextStartedActivityForResult?.intent
            println("\n== ShareManage.share(twitter): started")
            println("  action=${intent?.action} package=${intent?.`package`} text=${intent?.getStringExtra(Intent.EXTRA_TEXT)}")
        } finally {
            server.stop()
        }
    }

    /**
     * Holds the controllers of the screens open() built, newest last, so a screen can later be
     * paused, stopped and destroyed in that order.
     */
    private val controllers = ArrayDeque<ActivityController<Activity>>()

    /** Builds the activity the host started last, as the system would. */
    private fun open(host: Activity): Activity {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so each open() takes the next started
        // activity in order.
        waitFor { intent = shadowOf(host).nextStartedActivity; intent != null }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { controllers.addLast(it) }.get()
    }

    private fun print(call: String, activity: Activity) {
        println("\n== $call: opened ${activity.javaClass.simpleName}")
        texts(activity).forEach { println("  $it") }
    }

    /** The texts the screen shows, top to bottom. */
    private fun texts(activity: Activity): List<String> {
        // Draining the main looper first lets posted UI updates reach the views before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val out = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            // An invisible view is skipped with its whole subtree. EditText is left out so typed
            // input does not count as shown text, and blank labels are dropped.
            if (view is TextView && view !is EditText && view.text.isNotBlank()) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // check throws IllegalStateException("timed out") after ten seconds. Between tries the
            // main looper is drained and the thread sleeps 10 ms so background work can land.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        /**
         * The collector is built with the same id and key the host reports with.
         */
        const val APP_ID = "demo-app"
        const val APP_KEY = "demo-key"
    }
}
