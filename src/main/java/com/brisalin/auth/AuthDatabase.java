/*
 * Wraps a single-table SQLite store that holds an account row of user id and email. The
 * constructor opens the database read-only or writable through AuthDatabaseHelper, and close
 * releases both the database and the helper. Writes are serialized on the static LOCK shared with
 * the helper. The update methods have no WHERE clause, so they change every row in the table.
 */
package com.brisalin.auth;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AuthDatabase {
	private static final String TAG = "AuthenticationDatabase";
	private static final String DB_NAME = "authentication.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_NAME = "authentication";

	static final String COLUMN_EMAIL = "email";
	static final String COLUMN_USER_ID = "user_id";

	/**
	 * Static lock shared by every instance and by AuthDatabaseHelper, so writes from separate
	 * connections are serialized.
	 */
	static Object LOCK = new Object();

	private SQLiteDatabase database;
	private AuthDatabaseHelper helper;

	public AuthDatabase(Context context, boolean readOnly) {
		helper = new AuthDatabaseHelper(this, context);
		if(readOnly)
			database = helper.getReadableDatabase();
		else
			database = helper.getWritableDatabase();
	}

	public void close() {
		database.close();
		helper.close();
	}

	public void updateUserId(int userId) {
		synchronized (LOCK) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_USER_ID, userId);
			database.update(TABLE_NAME, values, null, null);
		}
	}

	public void insertAccount(int uid, String email) {
		// Inserts only when the table has no row, so a second call leaves the stored account
		// unchanged; this check runs before LOCK is taken.
		if (!hasRow()) {
			synchronized (LOCK) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_USER_ID, uid);
				values.put(COLUMN_EMAIL, email);
				database.insert(TABLE_NAME, null, values);
			}
		}
	}

	public void updateEmail(String email) {
		synchronized (LOCK) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_EMAIL, email);
			database.update(TABLE_NAME, values, null, null);
		}
	}

	/**
	 * Uses update rather than insert, so on an empty table it writes nothing.
	 */
	public void replaceAccount(int uid, String email) {
		synchronized (LOCK) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_USER_ID, uid);
			values.put(COLUMN_EMAIL, email);
			database.update(TABLE_NAME, values, null, null);
		}
	}

	public boolean hasRow() {
		boolean result = false;
		Cursor cursor = database.rawQuery("select count(*) from "
				+ TABLE_NAME, null);
		if (cursor.moveToFirst()) {
			// true if count > 0
			result = (0 != cursor.getInt(0));
		}
		cursor.close();
		return result;
	}

	public int getUserId() {
		// Stays 0 when the table has no row.
		int result = 0;
		Cursor cursor = database.rawQuery("select "
				+ COLUMN_USER_ID + " from " + TABLE_NAME, null);
		if (cursor.moveToFirst()) {
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}

	public String getEmail() {
		String result = "";
		Cursor cursor = database.rawQuery("select " + COLUMN_EMAIL
				+ " from " + TABLE_NAME, null);
		if (cursor.moveToFirst()) {
			result = cursor.getString(0);
		}
		cursor.close();
		return result;
	}
}
