/*
 * Collects analytics events. buildEvent turns each event into JSON, which is then stamped with a
 * server-corrected time, saved to SQLite and sent. A row is deleted only after the server answers
 * with SUCCESS_CODE, so unsent rows stay for the next start. Work runs on one single-thread
 * worker. At construction, the worker's first job blocks on a latch until the time sync and the
 * config fetch have both called back. Events queued before that wait, and their time then uses the
 * updated timeDifference. appCollapse skips both the worker and the latch.
 */
package com.star.sdk.data.controls

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.star.sdk.data.bean.DataReportBean
import com.star.sdk.data.bean.EventConfigBean
import com.star.sdk.data.event.EventConstant
import com.star.sdk.data.network.ApiConstant
import com.star.sdk.data.network.NetWorkApi
import com.star.sdk.data.sqlite.SQLiteDB
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.SystemUtils
import com.star.sdk.data.utils.WCommonUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONException
import org.json.JSONObject

/**
 * 数据上报：同步服务器时间 -> 获取事件配置 -> 上报上次未上报成功的事件；
 * 每个事件先存入数据库，上报成功后删除
 */
class DataControls(context: Context) {
    /**
     * Keeps the application context, so this long-lived object does not hold on to an Activity.
     */
    private val mContext: Context = context.applicationContext
    /**
     * Serialises non-JSON event values and whole batches of stored rows.
     */
    private val gson = Gson()
    /**
     * Shared with screenTouchEvent, so both write to the same database.
     */
    private val sqLiteDB: SQLiteDB = SQLiteDB.getInstance(context)

    /** 事件按顺序在这个线程生成时间、存储和上报 */
    internal val worker: ExecutorService = Executors.newSingleThreadExecutor()

    /** 服务器时间同步、配置获取完成前，worker 上的事件等待，事件时间才能校正 */
    private val ready = CountDownLatch(1)

    /**
     * The app name, version and CPU name are read on the first buildEvent call and cached after
     * that.
     */
    private val appName: String? by lazy { SystemUtils.getAppName(mContext) }
    private val appVersion: String? by lazy { SystemUtils.getVersion(mContext) }
    private val cpuName: String? by lazy { SystemUtils.getCpuName() }

    /** 屏幕点击采集 */
    val screenTouchEvent = ScreenTouchEvent(this, sqLiteDB)

    /** 启动来源（外部应用打开时的 url 和参数），下一次启动事件带上 */
    @Volatile
    private var reason: String? = null
    /**
     * Read-only view of the pending start reason; setStartReason writes it and appStartEvent
     * clears it.
     */
    val startReason: String?
        get() = reason

    /**
     * Order matters here. The latch job is queued before any event job. The config is saved before
     * stored events are uploaded and the latch is released. screenTouchEvent.upload runs last.
     */
    init {
        // Queued first, so every later worker job waits until ready.countDown runs.
        worker.execute { ready.await() }
        // The event config is requested only after syncTime's callback runs.
        NetWorkApi.syncTime {
            NetWorkApi.getEventConfig { rules ->
                rules?.forEach { it?.let { rule -> saveEventConfig(rule) } }
                // Sends the rows left over from earlier runs before new events are let through.
                uploadLocalEvents()
                // Releases the worker, which then runs the events queued so far in order.
                ready.countDown()
                // Sends the screen-touch rows left over from earlier runs.
                screenTouchEvent.upload()
            }
        }
        // The installed flag in star_sdk_data makes EVENT_APP_INSTALL fire once per install. The
        // flag is written when the event is queued, not when it is sent. Clearing app data resets
        // it.
        val sp = mContext.getSharedPreferences("star_sdk_data", Context.MODE_PRIVATE)
        if (!sp.getBoolean("installed", false)) {
            customEvent(EventConstant.EVENT_APP_INSTALL, null)
            sp.edit().putBoolean("installed", true).apply()
        }
    }

    /**
     * The text is later parsed by appStartEvent with JSONObject, so it must be JSON object text.
     */
    fun setStartReason(reason: String?) {
        this.reason = reason
    }

    /**
     * 合并服务端规则：规则取服务端的，本地计数（starDate、clickRnk、totalClickRnk）保留
     */
    private fun saveEventConfig(rule: EventConfigBean) {
        // A rule without an event name is dropped.
        val event = rule.event ?: return
        // Example: a stored row has clickRnk 7 for the current day and a new rule arrives with
        // collection_limit 100. The rule keeps clickRnk 7, so clicks already made still count
        // toward the limit.
        val local = sqLiteDB.queryEventConfig(event)
        if (local == null) {
            sqLiteDB.saveEventConfig(rule)
        } else {
            rule.starDate = local.starDate
            rule.clickRnk = local.clickRnk
            rule.totalClickRnk = local.totalClickRnk
            sqLiteDB.updateEventConfig(rule)
        }
        // Only the screen-touch rule is kept in memory, where record reads it.
        if (event == EventConstant.LOG_SCREEN_TOUCH_EVENT) {
            screenTouchEvent.rule = rule
        }
    }

    /** 上报数据库里剩下的事件，成功后只删除这一批 */
    private fun uploadLocalEvents() {
        // The batch is the rows present at query time. Deletion is by each row's uid, so rows
        // saved later stay for a later upload.
        val list = sqLiteDB.queryAllEventData()
        if (list.isEmpty()) return
        // Stored rows are sent as one Gson JSON array.
        NetWorkApi.eventReport(gson.toJson(list)) { code, _ ->
            if (code == ApiConstant.SUCCESS_CODE) {
                list.forEach { sqLiteDB.deleteByUid(it.uid) }
            }
        }
    }

    /** 存储并上报一个事件 */
    private fun report(data: String) {
        // The event is saved before it is sent, so it survives a failed send or a process exit. On
        // success only this bean's uid row is removed.
        val bean = DataReportBean(data)
        sqLiteDB.saveEventDataInfo(bean)
        NetWorkApi.eventReport(bean) { code, _ ->
            if (code == ApiConstant.SUCCESS_CODE) {
                sqLiteDB.deleteByUid(bean.uid)
            }
        }
    }

    /**
     * 事件内容（不含时间）：事件名、公共字段、事件参数和设备信息
     */
    internal fun buildEvent(eventName: String, eventValue: Any?): JSONObject {
        // JSONObject and String values pass through toString; any other value goes through Gson.
        val valueStr = when (eventValue) {
            is JSONObject, is String -> eventValue.toString()
            else -> gson.toJson(eventValue)
        }
        // Text that is not a JSON object is wrapped under "value"; for example, customEvent(name,
        // "abc") gives properties {"value":"abc"}.
        val properties = try {
            JSONObject(valueStr)
        } catch (e: JSONException) {
            JSONObject().put("value", JSONObject.wrap(eventValue))
        }
        // Memory and storage are read for each event, so they show the device state when the event
        // is built.
        val device = JSONObject()
            .put("os", "android")
            .put("os_version", Build.VERSION.RELEASE)
            .put("model", Build.MODEL)
            .put("cpu", cpuName)
            .put("app_name", appName)
            .put("app_version", appVersion)
            .put("total_mem", SystemUtils.getTotalMem(mContext))
            .put("avail_mem", SystemUtils.getAvailMem(mContext))
            .put("total_storage", SystemUtils.getTotalInternalMemorySize())
            .put("avail_storage", SystemUtils.getAvailableInternalMemorySize())
        // The ids are read from MConstant at build time, so later changes do not affect events
        // already built.
        return JSONObject()
            .put("event", eventName)
            .put("app_id", MConstant.APP_ID)
            .put("distinct_id", MConstant.DISTINCT_ID)
            .put("account_id", MConstant.ACCOUNT_ID)
            .put("role_id", MConstant.ROLE_ID)
            .put("properties", properties)
            .put("device", device)
    }

    /**
     * Builds the JSON on the caller's thread and leaves the time stamp and storage to the worker.
     */
    fun customEvent(eventName: String, eventValue: Any?) {
        val event = buildEvent(eventName, eventValue)
        // Captured at call time. timeDifference is subtracted only when the worker runs the job,
        // after the latch opens. Example: phone time 1,000,500 with timeDifference 500 gives time
        // 1,000,000.
        val phoneTime = System.currentTimeMillis()
        worker.execute {
            report(event.put("time", phoneTime - MConstant.timeDifference).toString())
        }
    }

    /**
     * @param backgroundDuration 在后台停留的秒数
     */
    fun appStartEvent(backgroundDuration: Long) {
        // The duration is passed through as given and sent as background_duration.
        val properties = JSONObject().put("background_duration", backgroundDuration)
        // The reason is parsed as a JSON object and then cleared, so only the next start event
        // carries it.
        reason?.let {
            properties.put("start_reason", JSONObject(it))
            reason = null
        }
        WCommonUtil.wLogD("启动事件：$properties")
        customEvent(EventConstant.EVENT_APP_START, properties)
    }

    /**
     * Queued on the worker like any other event.
     */
    fun appQuit() {
        customEvent(EventConstant.EVENT_APP_END, null)
    }

    /**
     * 进程随后退出，所以立即存储，未上报成功的下次启动时上报
     */
    fun appCollapse(msg: String?) {
        // Runs on the crashing thread instead of the worker, so the row is written before the
        // process ends.
        val event = buildEvent(EventConstant.EVENT_APP_CRASH, JSONObject().put("msg", msg))
        // Uses getCurrentTime with whatever timeDifference holds at this moment.
        report(event.put("time", MConstant.getCurrentTime()).toString())
    }
}
