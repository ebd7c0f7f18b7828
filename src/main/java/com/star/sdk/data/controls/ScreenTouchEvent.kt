/*
 * Records each first-finger-down position as a screen-touch row. dispatchTouchEvent hands the
 * coordinates to the DataControls worker. record then applies the rule's on/off switch, a one-day
 * window counted from starDate and the per-window collection_limit. It stores the updated counters
 * and the event. It calls upload once at least interval seconds have passed since the last upload
 * began. Each row is keyed by a running totalClickRnk, and a successful upload deletes the batch's
 * key range.
 */
package com.star.sdk.data.controls

import android.view.MotionEvent
import com.google.gson.Gson
import com.star.sdk.data.bean.DataReportBean
import com.star.sdk.data.bean.EventConfigBean
import com.star.sdk.data.event.EventConstant
import com.star.sdk.data.network.ApiConstant
import com.star.sdk.data.network.NetWorkApi
import com.star.sdk.data.sqlite.SQLiteDB
import com.star.sdk.data.utils.MConstant
import org.json.JSONObject

/**
 * 屏幕点击采集：按 log_screen_touch_event 的配置记录按下的坐标，存入点击表，按 interval 分批上报
 */
class ScreenTouchEvent(private val controls: DataControls, private val sqLiteDB: SQLiteDB) {
    /**
     * Serialises the stored touch rows for a batch upload.
     */
    private val gson = Gson()

    /** 服务端下发的配置（已合并本地计数）；没有配置时不采集 */
    @Volatile
    var rule: EventConfigBean? = null

    /**
     * Starts at 0, so the first recorded click after start triggers an upload.
     */
    @Volatile
    private var lastUploadTime = 0L

    fun dispatchTouchEvent(event: MotionEvent?) {
        // Drops null events, moves, ups and extra fingers, whose masked action is
        // ACTION_POINTER_DOWN.
        if (event?.actionMasked != MotionEvent.ACTION_DOWN) return
        // Screen-absolute coordinates are copied before posting, because the MotionEvent can be
        // reused once dispatch returns.
        val x = event.rawX
        val y = event.rawY
        controls.worker.execute { record(x, y) }
    }

    private fun record(x: Float, y: Float) {
        // With no rule, or a rule that is off, nothing is counted or stored.
        val config = rule ?: return
        if (config.status != true) return
        val now = MConstant.getCurrentTime()
        val starDate = config.starDate
        // Example: with starDate 1,000, a click at 1,000 + DAY starts a new window and resets
        // clickRnk to 0. A click at 1,000 + DAY − 1 still counts in the old window.
        if (starDate == null || now - starDate >= DAY) {
            //新的采集周期
            config.starDate = now
            config.clickRnk = 0
        }
        val clickRnk = config.clickRnk ?: 0
        // With a limit of 5, the sixth click in a window returns here; a limit of 0 blocks every
        // click.
        if (clickRnk >= config.collection_limit) return
        // Example: clickRnk 4 and totalClickRnk 41 give a row with key 42, and the counters become
        // 5 and 42.
        val totalClickRnk = (config.totalClickRnk ?: 0) + 1
        config.clickRnk = clickRnk + 1
        config.totalClickRnk = totalClickRnk
        // The counters are saved before the event, so a restart keeps the window's count.
        sqLiteDB.updateEventConfig(config)

        val data = controls.buildEvent(
            EventConstant.LOG_SCREEN_TOUCH_EVENT, JSONObject().put("x", x).put("y", y)
        ).put("time", now).toString()
        sqLiteDB.saveEventScreenTouch(DataReportBean(data), totalClickRnk)
        // With interval 0, every recorded click sends the batch.
        if (now - lastUploadTime >= config.interval * 1000L) {
            upload()
        }
    }

    /** 批量上报点击表，成功后删除这一批的 clickRnk 区间 */
    fun upload() {
        // Also called from DataControls after the config loads, to send rows left over from
        // earlier runs.
        val list = sqLiteDB.queryAllScreenEventData()
        if (list.isEmpty()) return
        // Set when sending starts rather than on success, so a failed send also waits interval
        // seconds before the next attempt.
        lastUploadTime = MConstant.getCurrentTime()
        NetWorkApi.eventReport(gson.toJson(list)) { code, _ ->
            if (code == ApiConstant.SUCCESS_CODE) {
                // Deletes from the first row's clickRnk to the last row's. This covers the batch
                // when the rows come back in ascending clickRnk.
                sqLiteDB.deleteEventScreenTouch(list.first().clickRnk ?: 0, list.last().clickRnk ?: 0)
            }
        }
    }

    companion object {
        /**
         * One day in milliseconds: 86,400,000.
         */
        private const val DAY = 24 * 60 * 60 * 1000L
    }
}
