package com.belmeno.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Chat history on the device, in its own database. Each row is one message between two device
 * ids; get() returns both directions of a pair, oldest first.
 */
public class LocalStorageHandler extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "chat_messages.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_MESSAGES = "messages";
	/**
	 * Column order of the cursor get() returns: sender name at 4, message at 5.
	 */
	private static final String[] COLUMNS = { "_id", "msg_from", "msg_to",
			"receiver_name", "sender_name", "message" };

	public LocalStorageHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_MESSAGES
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_from TEXT, msg_to TEXT,"
				+ " receiver_name TEXT, sender_name TEXT, message TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
		onCreate(db);
	}

	public void insert(String from, String to, String message,
			String senderName, String receiverName) {
		ContentValues values = new ContentValues();
		values.put("msg_from", from);
		values.put("msg_to", to);
		values.put("receiver_name", receiverName);
		values.put("sender_name", senderName);
		values.put("message", message);
		getWritableDatabase().insert(TABLE_MESSAGES, null, values);
	}

	/**
	 * The messages from -> to and to -> from, oldest first.
	 */
	public Cursor get(String from, String to) {
		return getReadableDatabase().query(TABLE_MESSAGES, COLUMNS,
				"(msg_from = ? AND msg_to = ?) OR (msg_from = ? AND msg_to = ?)",
				new String[] { from, to, to, from }, null, null, "_id ASC");
	}
}
