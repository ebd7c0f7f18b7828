/*
 * Defines and manages the SQLite schema for three tables named by SQLiteDB's constants: pending
 * events, screen touches and per-event configuration. onCreate builds them on first open, and
 * onUpgrade drops them and then calls onCreate again.
 */
package com.star.sdk.data.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class OpenHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {
    override fun onCreate(db: SQLiteDatabase) {
        //创建事件数据表
        db.execSQL(CREATE_TABLE)
        //屏幕点击数据表
        db.execSQL(CREATE_TABLE_SCREEN_TOUCH)
        //事件配置数据表
        db.execSQL(CREATE_TABLE_EVENT_CONFIG)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Stored events, touches and event configs are discarded on any version change, not migrated.
        db.execSQL("drop table if exists " + SQLiteDB.TABLE_NAME) // 删除老版本的表
        db.execSQL("drop table if exists " + SQLiteDB.TABLE_NAME_SCREEN_TOUCH)
        db.execSQL("drop table if exists " + SQLiteDB.TABLE_NAME_EVENT_CONFIG)
        // Reusing onCreate keeps the upgraded schema identical to a fresh install.
        onCreate(db)
    }

    companion object {
        /**
         * uid is the primary key, so inserting an event whose uid already exists fails and
         * SQLiteDatabase.insert reports -1. SQLiteDB writes only uid and data, leaving extend
         * null. In the config table below, event is the primary key, so each event name holds one
         * row and later changes go through an update rather than a second insert.
         */
        const val CREATE_TABLE = "create table " + SQLiteDB.TABLE_NAME + " (" +
                "uid text primary key, data text, extend text)"

        // 存放符合条件的点击坐标事件（包括控件坐标）
        const val CREATE_TABLE_SCREEN_TOUCH =
            "create table " + SQLiteDB.TABLE_NAME_SCREEN_TOUCH + " (" +
                    "uid text primary key, data text, clickRnk INTEGER)"

        // 存放已配置（接受策略的事件信息）
        const val CREATE_TABLE_EVENT_CONFIG =
            "create table " + SQLiteDB.TABLE_NAME_EVENT_CONFIG + " (" +
                    "event TEXT primary key, status BOOLEAN NULL, interval INTEGER, collectionLimit INTEGER, starDate INTEGER NULL," +
                    " clickRnk INTEGER NULL, totalClickRnk INTEGER NULL)"
    }
}
