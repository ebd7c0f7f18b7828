/*
 * Keeps chat messages and chat members in a local SQLite database reached through one shared
 * helper instance. Each message row holds the whole message as Gson JSON, next to the chat id,
 * seq, preset seq and status columns used for lookup and ordering, and reads rebuild the message
 * from that JSON alone. The seq and status updaters load the stored message, change the decoded
 * object and write the full row back through messageValues, so the JSON and the columns are
 * rewritten together. Every public method synchronizes on the instance, so such a
 * read-change-write is not interleaved with other calls through this helper.
 */
package com.elvator.chat.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvator.chat.sdk.bean.User;
import com.elvator.chat.sdk.common.tools.MConstant;
import com.elvator.chat.sdk.entity.Message;

import java.util.LinkedList;
import java.util.List;

/**
 * Local store of chat messages and of the members of the chats (agents, robot). A message is kept
 * whole as JSON, next to the columns it is looked up and ordered by.
 */
public class IMDataBase extends SQLiteOpenHelper {
    private static final String DB_NAME = "star_chat_im.db";
    private static final int VERSION = 1;
    private static final String T_MESSAGE = "message";
    private static final String T_USER = "user";
    // unsent messages have no seq yet and are ordered by their preset seq
    private static final String ORDER_SEQ = "CASE WHEN seq > 0 THEN seq ELSE preset_seq END";

    /**
     * The one helper handed out by getInstance; it lives for the rest of the process.
     */
    private static IMDataBase instance;

    private IMDataBase(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    public static synchronized IMDataBase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the cached helper does not hold on to whichever
            // short-lived context first asked for it.
            instance = new IMDataBase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // message_id is the primary key, so storing a second message with the same id is a
        // conflict, settled by the policy the save methods pass.
        db.execSQL("CREATE TABLE " + T_MESSAGE + " (message_id TEXT PRIMARY KEY, chat_id TEXT, seq INTEGER, preset_seq INTEGER, msg_status INTEGER, data TEXT)");
        db.execSQL("CREATE INDEX message_chat ON " + T_MESSAGE + " (chat_id, seq)");
        db.execSQL("CREATE TABLE " + T_USER + " (session_id TEXT PRIMARY KEY, name TEXT, head TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and rebuilds them, so every stored message and
        // member is lost.
        db.execSQL("DROP TABLE IF EXISTS " + T_MESSAGE);
        db.execSQL("DROP TABLE IF EXISTS " + T_USER);
        onCreate(db);
    }

    /**
     * The lookup columns and the JSON are taken from the same object at the same moment, so a
     * message must be fully set up before it is stored.
     */
    private ContentValues messageValues(Message msg) {
        ContentValues values = new ContentValues();
        values.put("message_id", msg.getMessage_id());
        values.put("chat_id", msg.getChatId());
        values.put("seq", msg.getSeq());
        values.put("preset_seq", msg.getPresetSeq());
        values.put("msg_status", msg.getMsg_status());
        values.put("data", MConstant.INSTANCE.getGson().toJson(msg));
        return values;
    }

    /** Stores a message; isReplace overwrites a stored one with the same id, else that one stays. */
    public synchronized void saveMessage(Message msg, boolean isReplace) {
        // With CONFLICT_IGNORE an existing row keeps its old seq, status and JSON, and the new
        // message is discarded.
        getWritableDatabase().insertWithOnConflict(T_MESSAGE, null, messageValues(msg),
                isReplace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Stores messages from the server, replacing the stored copies. */
    public synchronized void saveMessages(List<Message> messages) {
        SQLiteDatabase db = getWritableDatabase();
        // The whole batch is one transaction: if an insert throws, endTransaction runs without
        // setTransactionSuccessful and every row of the batch is rolled back.
        db.beginTransaction();
        try {
            for (Message msg : messages) {
                db.insertWithOnConflict(T_MESSAGE, null, messageValues(msg), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void updateMessage(Message msg) {
        // If no row has this id, no row changes and nothing is inserted.
        getWritableDatabase().update(T_MESSAGE, messageValues(msg), "message_id = ?", new String[]{msg.getMessage_id()});
    }

    public synchronized void updateMsgSeq(String chatId, String msgId, long seq) {
        // If no stored message matches both ids, the call does nothing; the nested synchronized
        // calls re-enter the monitor this thread already holds.
        Message msg = queryMessage(chatId, msgId);
        if (msg != null) {
            msg.setSeq(seq);
            updateMessage(msg);
        }
    }

    public synchronized void updateMsgSeqAndStatus(String chatId, String msgId, long seq, int status) {
        Message msg = queryMessage(chatId, msgId);
        if (msg != null) {
            msg.setSeq(seq);
            msg.setMsg_status(status);
            updateMessage(msg);
        }
    }

    public synchronized void updateMsgStatus(String chatId, String msgId, int status) {
        Message msg = queryMessage(chatId, msgId);
        if (msg != null) {
            msg.setMsg_status(status);
            updateMessage(msg);
        }
    }

    public synchronized Message queryMessage(String chatId, String msgId) {
        try (Cursor cursor = getReadableDatabase().query(T_MESSAGE, new String[]{"data"},
                "chat_id = ? AND message_id = ?", new String[]{chatId, msgId}, null, null, null)) {
            // Both ids must match; a message stored under another chat id gives null.
            return cursor.moveToFirst() ? toMessage(cursor) : null;
        }
    }

    /**
     * One page of a chat's messages, oldest first: the pageSize newest with seq up to lastSeq (any
     * seq when lastSeq is 0 or less, then skipping the startPos newest), unsent ones included.
     */
    public synchronized LinkedList<Message> queryHistoryMessages(String chatId, int startPos, int pageSize, long lastSeq) {
        LinkedList<Message> list = new LinkedList<>();
        // Selection arguments are bound as text, so the CAST makes the comparison with the seq
        // expression numeric.
        String selection = lastSeq > 0 ? "chat_id = ? AND " + ORDER_SEQ + " <= CAST(? AS INTEGER)" : "chat_id = ?";
        String[] args = lastSeq > 0 ? new String[]{chatId, String.valueOf(lastSeq)} : new String[]{chatId};
        // The limit is "offset,count". With lastSeq 0, startPos 40 and pageSize 20 it is "40,20":
        // skip the 40 newest and take the next 20; with lastSeq 500 it is "0,20": the 20 newest
        // whose order key is at most 500, and startPos is ignored.
        String limit = (lastSeq > 0 ? 0 : startPos) + "," + pageSize;
        try (Cursor cursor = getReadableDatabase().query(T_MESSAGE, new String[]{"data"}, selection, args,
                null, null, ORDER_SEQ + " DESC", limit)) {
            while (cursor.moveToNext()) {
                // Rows come newest first, so addFirst reverses them: keys 30, 29, 28 end up as 28,
                // 29, 30.
                list.addFirst(toMessage(cursor));
            }
        }
        return list;
    }

    private Message toMessage(Cursor cursor) {
        // Column 0 is always data, the only column each message query asks for.
        return MConstant.INSTANCE.getGson().fromJson(cursor.getString(0), Message.class);
    }

    /** The member with this session id; an empty User when none is stored. */
    public synchronized User queryByUserId(String sessionId) {
        // A null session id is looked up as the empty string.
        try (Cursor cursor = getReadableDatabase().query(T_USER, new String[]{"session_id", "name", "head"},
                "session_id = ?", new String[]{sessionId == null ? "" : sessionId}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return new User(cursor.getString(0), cursor.getString(1), cursor.getString(2));
            }
        }
        // Never null: when no row matches, the caller gets a User whose three fields are all null.
        return new User(null, null, null);
    }

    public synchronized void saveUser(User user) {
        // Replaces the whole row stored under this session id, or inserts it when absent.
        getWritableDatabase().insertWithOnConflict(T_USER, null, userValues(user), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void updateUser(User user) {
        // Changes only an existing row; a member not stored yet is not added.
        getWritableDatabase().update(T_USER, userValues(user), "session_id = ?", new String[]{user.getSession_id()});
    }

    private ContentValues userValues(User user) {
        ContentValues values = new ContentValues();
        values.put("session_id", user.getSession_id());
        values.put("name", user.getName());
        values.put("head", user.getHead());
        return values;
    }
}
