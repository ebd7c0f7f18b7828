package com.elvator.example

import android.content.Intent
import com.facebook.FacebookSdk
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.DataCollector
import standin.StandInServer

/**
 * Runs the example host under Robolectric (the Android host here) against the stand-in, and prints
 * what each call leads to. Started by the README's command (`mvn -q -Pexample -DskipTests test`),
 * never by the test run.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {

    @Test
    fun run() {
        val server = StandInServer.start(0)
        val collector = server.add(DataCollector(APP_ID, APP_KEY))
        println("stand-in at ${server.baseUrl()}")
        try {
            val host = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()

            host.startDataReport(server.baseUrl() + "/", APP_KEY, APP_ID)
            val events = collector.awaitEvents("level_up", 1, 10_000)
            println("\n== StarDataManage.reportEventData: the stand-in received")
            collector.events().forEach { println("  $it") }

            // the game's Facebook settings, normally in its manifest
            FacebookSdk.setApplicationId("1234567890")
            FacebookSdk.setClientToken("client-token")
            FacebookSdk.setExecutor { }
            host.share(listOf("twitter")) { code, msg -> println("  share result: $code $msg") }
            val intent: Intent? = shadowOf(host).nextStartedActivityForResult?.intent
            println("\n== ShareManage.share(twitter): started")
            println("  action=${intent?.action} package=${intent?.`package`} text=${intent?.getStringExtra(Intent.EXTRA_TEXT)}")
            check(events.isNotEmpty())
        } finally {
            server.stop()
        }
    }

    companion object {
        const val APP_ID = "demo-app"
        const val APP_KEY = "demo-key"
    }
}
