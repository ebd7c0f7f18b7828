/*
 * Drives the data SDK end to end under Robolectric against a local collector server. Each test
 * resets the SDK, database and init singletons by reflection, starts a new server with a
 * DataCollector whose clock is offset by serverAhead, then calls init and watches events reach the
 * collector and the SQLite cache empty. The collector returns accepted events as JSON, counts
 * refused uploads and serves event-config rules. This covers caching while the collector is down
 * or refusing, lifecycle and crash events, touch limits and config merging. tearDown drains the
 * SDK's worker before stopping the server, so one test's uploads never reach the next test's
 * server.
 */
package com.star.sdk.data

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import com.star.sdk.data.base.StarDataApplication
import com.star.sdk.data.bean.EventConfigBean
import com.star.sdk.data.controls.DataControls
import com.star.sdk.data.event.EventConstant
import com.star.sdk.data.network.ApiConstant
import com.star.sdk.data.network.NetWorkApi
import com.star.sdk.data.sqlite.OpenHelper
import com.star.sdk.data.sqlite.SQLiteDB
import com.star.sdk.data.utils.MConstant
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.DataCollector
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class StarDataManageTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    private lateinit var collector: DataCollector
    /**
     * Captured before any init runs, so tearDown can put back the default uncaught-exception
     * handler whatever the SDK or the crash test leaves installed.
     */
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * The collector's clock runs this far from the device's: -3,600,000 ms puts server time an
     * hour earlier. An event's time then passes the one-minute check only if the SDK stamps it
     * with server time, not raw device time.
     */
    private val serverAhead = -3_600_000L
    /**
     * A getter, not a stored value, because setUp clears the static instance; a reference kept
     * from construction could outlive that reset.
     */
    private val db get() = SQLiteDB.getInstance(app)

    @Before
    fun setUp() {
        // each test is a fresh process: no SDK, database or installed callbacks left over
        for ((cls, field) in listOf(SQLiteDB::class.java to "sqliteDB", StarDataManage::class.java to "instance")) {
            // Nulling the static fields makes the next getInstance and instance access start from
            // nothing, as a new process would.
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // Cleared so that init runs its one-time setup again in this test.
        StarDataApplication::class.java.getDeclaredField("isInit").apply { isAccessible = true }.set(null, false)
        // Port 0 lets the system pick a free port, so tests never collide on an address.
        server = StandInServer.start(0)
        // Only uploads made with APP_ID and APP_KEY are accepted; the refusal test relies on this.
        collector = server.add(DataCollector(APP_ID, APP_KEY).clockOffset(serverAhead))
    }

    @After
    fun tearDown() {
        // the process ends with the test: its events go out before another test's SDK takes the address
        val controls = StarDataManage::class.java.getDeclaredField("controls").apply { isAccessible = true }.get(StarDataManage.instance)
        (controls as DataControls?)?.worker?.apply { shutdown(); awaitTermination(10, TimeUnit.SECONDS) }
        // Stopped only after the worker has drained, so queued uploads still find this test's
        // server.
        server.stop()
        // Restores the handler captured at construction.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    /**
     * The trailing slash is added to the server URL. Calling start again on the same instance
     * re-inits it, which is how the offline and refusal tests point a running SDK at the live
     * collector.
     */
    private fun start(baseUrl: String = server.baseUrl() + "/", appKey: String = APP_KEY) =
        StarDataManage.instance!!.apply { init(app, appKey, APP_ID, baseUrl, DISTINCT_ID) }

    /**
     * Polls every 20 ms for up to 10 s. A condition that is already true returns at once; a
     * timeout fails the test with the given description.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /**
     * single() also fails the test if the collector returned more than one event of that name.
     */
    private fun awaitOne(name: String) = collector.awaitEvents(name, 1, 10_000).single()

    @Test
    fun reportedEventsReachCollectorDecryptedWithCommonFieldsAndServerTime() {
        val sdk = start()
        // Set before reporting, so both events must carry the account and role ids.
        sdk.setAccountInfo("acc-1", "role-1")
        sdk.reportEventData("level_up", mapOf("level" to 3))
        // Properties are given once as a Map and once as a JSONObject; both must arrive as the
        // same properties object.
        sdk.reportEventData("pay", JSONObject().put("amount", 6))

        val levelUp = awaitOne("level_up")
        val pay = awaitOne("pay")
        assertEquals(3, levelUp.getAsJsonObject("properties")["level"].asInt)
        assertEquals(6, pay.getAsJsonObject("properties")["amount"].asInt)
        for (event in listOf(levelUp, pay)) {
            assertEquals(APP_ID, event["app_id"].asString)
            assertEquals(DISTINCT_ID, event["distinct_id"].asString)
            assertEquals("acc-1", event["account_id"].asString)
            assertEquals("role-1", event["role_id"].asString)
            val serverNow = System.currentTimeMillis() + serverAhead
            // With serverAhead = -3,600,000, a time near the device clock would be an hour off and
            // fail this one-minute bound.
            assertTrue("time ${event["time"]} vs server $serverNow", abs(event["time"].asLong - serverNow) < 60_000)
        }
        // Rows leave the cache only after the collector has accepted them.
        waitUntil("accepted events leave the cache") { db.queryAllEventData().isEmpty() }
    }

    @Test
    fun eventsCachedWhileCollectorIsDownReachItOnNextStart() {
        // The socket is closed as soon as its port is read, so nothing listens there and every
        // upload to it fails.
        val down = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        start(down).reportEventData("offline_1", null)
        StarDataManage.instance!!.reportEventData("offline_2", "x")
        // Three rows: the install event plus the two reported events, all kept because no upload
        // succeeded.
        waitUntil("install and two events cached") { db.queryAllEventData().size == 3 }

        // Re-init against the live collector sends the cached rows.
        start()
        collector.awaitEvents("offline_1", 1, 10_000)
        collector.awaitEvents("offline_2", 1, 10_000)
        waitUntil("cache emptied") { db.queryAllEventData().isEmpty() }
    }

    @Test
    fun rejectedUploadsStayCachedUntilAccepted() {
        // A wrong app key makes the collector refuse each upload.
        start(appKey = "not-the-app-key").reportEventData("kept", null)
        // Three refusals means both rows were tried; after that, both must still be cached.
        waitUntil("install and kept refused") { collector.rejected() >= 3 }
        assertEquals(2, db.queryAllEventData().size)

        start()
        awaitOne("kept")
        awaitOne(EventConstant.EVENT_APP_INSTALL)
    }

    @Test
    fun startIntentUrlGivesStartReasonOfNextStartEvent_lastActivityGoneEndsApp() {
        start()
        val url = "game://open/gift?from=push&id=7"
        // Launching with a VIEW intent carrying the URL; its query parameters are expected back as
        // the data map of start_reason.
        val activity = Robolectric.buildActivity(Activity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup()
        // Going to the background and returning produces the app-start event whose start_reason
        // the test reads.
        activity.pause().stop().restart()

        val reason = awaitOne(EventConstant.EVENT_APP_START).getAsJsonObject("properties").getAsJsonObject("start_reason")
        assertEquals(url, reason["url"].asString)
        assertEquals("push", reason.getAsJsonObject("data")["from"].asString)
        assertEquals("7", reason.getAsJsonObject("data")["id"].asString)

        // Destroying the only activity has to produce the app-end event.
        activity.pause().stop().destroy()
        awaitOne(EventConstant.EVENT_APP_END)
    }

    @Test
    fun crashReachesCollectorAsCrashEvent() {
        start()
        // join() returns only after the thread's uncaught exception was handed to the default
        // handler.
        Thread { throw IllegalStateException("boom-42") }.apply { start(); join() }
        assertTrue(awaitOne(EventConstant.EVENT_APP_CRASH).getAsJsonObject("properties")["msg"].asString.contains("boom-42"))
    }

    /**
     * Down time and event time are both 0; y is fixed at 20, so only x tells touches apart.
     */
    private fun touch(sdk: StarDataManage, x: Float, action: Int = MotionEvent.ACTION_DOWN) =
        sdk.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20f, 0))

    @Test
    fun touchesRecordedByConfigRuleUpToItsLimit() {
        // Arguments are enabled, interval 0 and a limit of 2, matching how the merge test's rule
        // becomes interval = 0 and collection_limit = 4 in the stored config.
        collector.rule(EventConstant.LOG_SCREEN_TOUCH_EVENT, true, 0, 2)
        val sdk = start()
        // After the install event is seen, the rule is expected to be in the local config, as the
        // merge test asserts at the same point.
        awaitOne(EventConstant.EVENT_APP_INSTALL)
        touch(sdk, 10f)
        // An ACTION_UP is not recorded; only downs count.
        touch(sdk, 11f, MotionEvent.ACTION_UP)
        touch(sdk, 20f)
        // Third down: over the limit of 2, so x = 30 is dropped and the expected xs are [10, 20].
        touch(sdk, 30f)
        // A later event, once received, shows that uploads have run past the touches.
        sdk.reportEventData("after_touches", null)
        awaitOne("after_touches")

        val xs = collector.awaitEvents(EventConstant.LOG_SCREEN_TOUCH_EVENT, 2, 10_000).map { it.getAsJsonObject("properties")["x"].asFloat }
        assertEquals(listOf(10f, 20f), xs)
        val config = db.queryEventConfig(EventConstant.LOG_SCREEN_TOUCH_EVENT)!!
        // Both the daily and the total counter stop at the limit, 2.
        assertEquals(2L, config.clickRnk)
        assertEquals(2L, config.totalClickRnk)
        waitUntil("uploaded touches deleted") { db.queryAllScreenEventData().isEmpty() }
    }

    @Test
    fun configMergeTakesServerRuleAndKeepsLocalCounters_newDayRestartsCount() {
        val twoDaysAgo = System.currentTimeMillis() + serverAhead - 2 * 86_400_000L
        // Stored with a starDate two days earlier in server time, daily count 3 and total 5.
        SQLiteDB.getInstance(app).saveEventConfig(EventConfigBean(EventConstant.LOG_SCREEN_TOUCH_EVENT, interval = 99,
            collection_limit = 3, starDate = twoDaysAgo, clickRnk = 3, totalClickRnk = 5))
        collector.rule(EventConstant.LOG_SCREEN_TOUCH_EVENT, true, 0, 4)
        val sdk = start()
        awaitOne(EventConstant.EVENT_APP_INSTALL)
        // The merge takes interval 0 and limit 4 from the server rule and keeps starDate and both
        // counters from the local row.
        assertEquals(EventConfigBean(EventConstant.LOG_SCREEN_TOUCH_EVENT, interval = 0, collection_limit = 4,
            starDate = twoDaysAgo, clickRnk = 3, totalClickRnk = 5), db.queryEventConfig(EventConstant.LOG_SCREEN_TOUCH_EVENT))

        // A touch on a later day than starDate restarts the daily count: 3 becomes 1, while the
        // total goes from 5 to 6 and starDate moves forward.
        touch(sdk, 40f)
        awaitOne(EventConstant.LOG_SCREEN_TOUCH_EVENT)
        val config = db.queryEventConfig(EventConstant.LOG_SCREEN_TOUCH_EVENT)!!
        assertEquals(1L, config.clickRnk)
        assertEquals(6L, config.totalClickRnk)
        assertTrue(config.starDate!! > twoDaysAgo)
    }

    @Test
    fun syncTimeWithoutServerTimeKeepsOffset() {
        MockWebServer().use { mock ->
            mock.enqueue(MockResponse().setBody("{}"))
            ApiConstant.BASE_URL = mock.url("/").toString().trimEnd('/')
            // A preset offset that a response without a time must leave unchanged.
            MConstant.timeDifference = 1234
            val done = CountDownLatch(1)
            NetWorkApi.syncTime { done.countDown() }
            assertTrue(done.await(10, TimeUnit.SECONDS))
            assertEquals(1234L, MConstant.timeDifference)
        }
    }

    @Test
    fun upgradeRecreatesTheTables() {
        OpenHelper(app, "upgrade.db", null, 1).writableDatabase.close()
        // Opening the file at version 2 runs the upgrade; the query below throws unless the
        // event-config table exists afterwards.
        OpenHelper(app, "upgrade.db", null, 2).writableDatabase.use {
            it.rawQuery("select * from " + SQLiteDB.TABLE_NAME_EVENT_CONFIG, null).close()
        }
    }

    companion object {
        const val APP_ID = "app-1"
        const val APP_KEY = "key-1"
        const val DISTINCT_ID = "device-1"
    }
}
