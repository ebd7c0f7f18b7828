/*
 * Wraps one writable SQLiteDatabase, shared through a synchronized singleton, that stores three
 * kinds of rows: per-event configuration keyed by event name, pending report events keyed by uid,
 * and screen touches ordered by clickRnk. Config rows are inserted with saveEventConfig, read with
 * queryEventConfig and changed with updateEventConfig. Report events are saved, read one at a time
 * or all at once, and removed by uid. Screen touches are read in clickRnk order and removed by an
 * inclusive clickRnk range. Each data method catches and logs its own exceptions, so callers see
 * 0, null or a possibly shorter list instead of an error.
 */
package com.star.sdk.data.sqlite

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.star.sdk.data.bean.DataReportBean
import com.star.sdk.data.bean.EventConfigBean
import com.star.sdk.data.utils.WCommonUtil

/**
 * The constructor is private; getInstance is the way to obtain the database.
 */
class SQLiteDB private constructor(context: Context) {
    private val dbHelper: OpenHelper = OpenHelper(context, DB_NAME, null, VERSION)
    private var db: SQLiteDatabase

    init {
        // The database is opened, and on first run its tables are created, as soon as the instance
        // is built. An error here is not caught and propagates out of getInstance.
        db = dbHelper.writableDatabase
    }

    /**
     * 保存事件配置信息
     * @param bean EventConfigBean
     * @return Long
     */
    fun saveEventConfig(bean: EventConfigBean): Long {
        try {
            val data = ContentValues()
            data.put("event", bean.event)
            data.put("status", bean.status)
            data.put("interval", bean.interval)
            data.put("collectionLimit", bean.collection_limit)
            data.put("starDate", bean.starDate)
            data.put("clickRnk", bean.clickRnk)
            data.put("totalClickRnk", bean.totalClickRnk)
            // insert returns the new row id, or -1 when SQLite rejects the row, for example a
            // second insert for an event name already stored. A return of 0 only comes from the
            // catch below.
            return db.insert(TABLE_NAME_EVENT_CONFIG, null, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0L
    }

    /**
     * 查询事件配置信息（根据事件名称）
     * @param eventName String
     * @return EventConfigBean?
     */
    fun queryEventConfig(eventName: String): EventConfigBean? {
        var dataInfo: EventConfigBean? = null
        try {
            val cursor = db.rawQuery(
                "SELECT * FROM $TABLE_NAME_EVENT_CONFIG WHERE event=?",
                arrayOf(eventName)
            )
            // event is the primary key, so at most one row matches and only the first is read.
            if (cursor.moveToFirst()) {
                @SuppressLint("Range") val event = cursor.getString(cursor.getColumnIndex("event"))
                @SuppressLint("Range") val interval = cursor.getInt(cursor.getColumnIndex("interval"))
                @SuppressLint("Range") val collectionLimit =
                    cursor.getLong(cursor.getColumnIndex("collectionLimit"))
                //开始日期
                @SuppressLint("Range") val starDate =
                    cursor.getLong(cursor.getColumnIndex("starDate"))
                //事件次数上报（已经上报的次数）
                @SuppressLint("Range") val clickRnk =
                    cursor.getLong(cursor.getColumnIndex("clickRnk"))
                @SuppressLint("Range") val totalClickRnk =
                    cursor.getLong(cursor.getColumnIndex("totalClickRnk"))
                // status 使用默认值
                dataInfo = EventConfigBean(
                    event,
                    interval = interval,
                    collection_limit = collectionLimit,
                    starDate = starDate,
                    clickRnk = clickRnk,
                    totalClickRnk = totalClickRnk
                )
            }
            cursor.close()
        } catch (e: Exception) {
            WCommonUtil.wLogE("数据查询失败(eventName:$eventName)e：$e")
        }
        return dataInfo
    }

    /**
     * 更新事件配置信息
     * @param bean EventConfigBean
     * @return Int
     */
    fun updateEventConfig(bean: EventConfigBean): Int {
        try {
            val data = ContentValues()
            data.put("starDate", bean.starDate)
            data.put("interval", bean.interval)
            data.put("collectionLimit", bean.collection_limit)
            data.put("clickRnk", bean.clickRnk)
            data.put("totalClickRnk", bean.totalClickRnk)
            val whereArgs = arrayOf(
                bean.event
            )
            // Returns the number of rows changed: 1 when a row for bean.event exists, and 0 when
            // none does or an exception is caught. status and event keep their stored values.
            return db.update(TABLE_NAME_EVENT_CONFIG, data, "event=?", whereArgs)
        } catch (e: Exception) {
            WCommonUtil.wLogE("更新事件(" + bean.event + ")配置异常：" + e);
        }
        return 0
    }

    /**
     * 保存事件数据
     * @param bean DataReportBean
     * @return Long
     */
    fun saveEventDataInfo(bean: DataReportBean): Long {
        try {
            val data = ContentValues()
            data.put("uid", bean.uid)
            data.put("data", bean.data)
            return db.insert(TABLE_NAME, null, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0L
    }

    /**
     * 删除数据
     * @param uid String
     * @return Int
     */
    fun deleteByUid(uid: String?): Int {
        // Null or empty uids return 0 without touching the database.
        if (TextUtils.isEmpty(uid)) {
            return 0
        }
        try {
            // uid is the primary key, so this removes at most one row.
            return db.delete(TABLE_NAME, "uid=?", arrayOf(uid))
        } catch (e: Exception) {
            WCommonUtil.wLogE("数据(" + uid + ")删除异常e：" + e);
        }
        return 0
    }

    /* 获取本地事件：从数据库获取一条 */
    fun queryEventDataInfo(): DataReportBean? {
        var dataInfo: DataReportBean? = null
        try {
            // Reads a single pending event. With no ORDER BY, SQLite decides which row comes back.
            // A null result means the table is empty or the read failed.
            val cursor = db.rawQuery(
                "select * from " + TABLE_NAME + " limit ?", arrayOf("1")
            )
            if (cursor.moveToFirst()) {
                @SuppressLint("Range") val uid = cursor.getString(cursor.getColumnIndex("uid"))
                @SuppressLint("Range") val data = cursor.getString(cursor.getColumnIndex("data"))
                dataInfo = DataReportBean(data, uid)
            }
            cursor.close()
        } catch (e: Exception) {
            WCommonUtil.wLogE("数据查询失败e：$e")
        }
        return dataInfo
    }

    /* 获取本地事件：从数据库获取多条数据 */
    fun queryAllEventData(): List<DataReportBean> {
        val dataList: MutableList<DataReportBean> = ArrayList()
        try {
            val cursor = db.rawQuery(
                "SELECT * FROM $TABLE_NAME",
                null
            )
            // moveToNext starts before the first row, so the loop visits every row and leaves the
            // list empty for an empty table.
            while (cursor.moveToNext()) {
                @SuppressLint("Range") val uid = cursor.getString(cursor.getColumnIndex("uid"))
                @SuppressLint("Range") val data = cursor.getString(cursor.getColumnIndex("data"))
                dataList.add(DataReportBean(data, uid))
            }
            cursor.close()
        } catch (e: Exception) {
            WCommonUtil.wLogE("数据查询失败e：$e")
        }
        // The count is logged even after a caught error, when the list may hold only the rows read
        // before it.
        WCommonUtil.wLogD("查询本地事件存储记录结果dataList：" + dataList.size)
        return dataList
    }

    /* 屏幕事件存储 */
    fun saveEventScreenTouch(bean: DataReportBean, clickRnk: Long): Long {
        try {
            val data = ContentValues()
            data.put("uid", bean.uid)
            data.put("data", bean.data)
            // clickRnk is stored beside the row so touches can be read in order and deleted by
            // range.
            data.put("clickRnk", clickRnk)
            return db.insert(TABLE_NAME_SCREEN_TOUCH, null, data)
        } catch (e: Exception) {
            WCommonUtil.wLogE("屏幕事件数据保存异常：$e");
            e.printStackTrace()
        }
        return 0L
    }

    /* 获取多条屏幕事件数据 */
    fun queryAllScreenEventData(): List<DataReportBean> {
        val dataList: MutableList<DataReportBean> = ArrayList()
        try {
            val cursor = db.rawQuery(
                "SELECT * FROM $TABLE_NAME_SCREEN_TOUCH ORDER BY clickRnk ASC",
                null
            )
            while (cursor.moveToNext()) {
                @SuppressLint("Range") val uid = cursor.getString(cursor.getColumnIndex("uid"))
                @SuppressLint("Range") val data = cursor.getString(cursor.getColumnIndex("data"))
                @SuppressLint("Range") val clickRnk =
                    cursor.getLong(cursor.getColumnIndex("clickRnk"))
                dataList.add(DataReportBean(data, uid, clickRnk))
            }
            cursor.close()
        } catch (e: Exception) {
            WCommonUtil.wLogE("数据查询失败e：$e")
        }
        WCommonUtil.wLogD("log_screen_touch_event查询本地事件存储记录结果dataList：" + dataList.size)
        return dataList
    }

    /**
     * 从数据库删除屏幕事件数据
     * @param starClickRnk Long
     * @param endClickRnk Long
     * @return Int
     */
    fun deleteEventScreenTouch(starClickRnk: Long, endClickRnk: Long): Int {
        try {
            // Both bounds are inclusive: start 3 and end 5 removes rows with clickRnk 3, 4 and 5,
            // and a start above the end removes nothing. The arguments are bound as strings, but
            // SQLite applies the column's INTEGER affinity, so 10 compares as a number and falls
            // between 9 and 11.
            val whereClause = "clickRnk >= ? AND clickRnk <= ?"
            val whereArgs = arrayOf(
                starClickRnk.toString(),
                endClickRnk.toString()
            )
            // Returns the number of rows removed, or 0 if an exception was caught.
            return db.delete(TABLE_NAME_SCREEN_TOUCH, whereClause, whereArgs)
        } catch (e: Exception) {
            WCommonUtil.wLogE("数据(starClickRnk:$starClickRnk>>>endClickRnk:$endClickRnk)删除异常e：$e")
        }
        return 0
    }

    companion object {
        const val DB_NAME = "Star_Sdk_Data_Sqlite" // 数据库名
        const val TABLE_NAME = "sdk_data_table" // 数据表名
        const val TABLE_NAME_SCREEN_TOUCH = "sdk_data_table_screen_touch"
        const val TABLE_NAME_EVENT_CONFIG = "sdk_data_table_event_config"
        /**
         * Raising this triggers onUpgrade, which drops the three tables.
         */
        const val VERSION = 1
        private var sqliteDB: SQLiteDB? = null

        /**
         * Synchronized so concurrent first calls build only one instance. The Context from that
         * first call is the one the helper keeps, and later calls' contexts are ignored.
         */
        @Synchronized
        fun getInstance(context: Context): SQLiteDB {
            if (sqliteDB == null) {
                sqliteDB = SQLiteDB(context)
            }
            return sqliteDB!!
        }
    }
}
