/*
 * SQLiteOpenHelper for billing.db at version 1; it creates tables for the coin balance, coin
 * history, item quantities and item history under BillingDatabase.LOCK. createTables also seeds
 * the coinage table with one row of quantity 0 and logs its synctime.
 */
package com.brisalin.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brisalin.logging.Logger;

class BillingDatabaseHelper extends SQLiteOpenHelper{

	final BillingDatabase store;
	
	public BillingDatabaseHelper(BillingDatabase store, Context context) {
		super(context, "billing.db", null, 1);
		this.store = store;
	}

	private void createTables(SQLiteDatabase database)
	{
		synchronized (BillingDatabase.LOCK) {
			database.execSQL("CREATE TABLE coinage"
					+ "(quantity"
					+ " INTEGER, synctime"
					+ " DATETIME ) " );
			database.execSQL("CREATE TABLE coinage_history("
					+ "id"
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "state INTEGER, "
					+ "quantity INTEGER, "
					+ "time DATETIME)");
			database.execSQL("CREATE TABLE items("
					+ "item_id"
					+ " TEXT PRIMARY KEY, "
					+ "quantity INTEGER)" );
			// synced defaults to 0 and payload to the empty string, so inserts may omit both.
			database.execSQL("CREATE TABLE items_history("
					+ "id"
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "state INTEGER, "
					+ "item_id TEXT, "
					+ "quantity INTEGER, "
					+ "time DATETIME, "
					+ "synced INTEGER DEFAULT 0,"
					+ "payload TEXT DEFAULT '')");

			// the coinage table holds a single row
			ContentValues values = new ContentValues();
			values.put("quantity", 0);
			values.put("synctime", "datetime('now','utc')");
			database.insert("coinage", null, values);
			
			// Reads back the seeded row's synctime and logs it at error level; the cursor is
			// closed whether or not a row was found.
			Cursor cursor = database.query("coinage", new String[]{"synctime"}, null, null, null, null, null, null);
			if(cursor != null)
			{
				if(cursor.moveToFirst())
					Logger.logError(cursor.getString(0));
				cursor.close();
			}
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase database) {
		createTables(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		synchronized (BillingDatabase.LOCK) {
			// Any target version other than 1 drops all stored balances and history before
			// recreating the four tables.
			if (newVersion != 1) {
				Log.w("BillingDatabase", "Database upgrade from old: " + oldVersion
						+ " to: " + newVersion);
				database.execSQL("DROP TABLE IF EXISTS coinage");
				database.execSQL("DROP TABLE IF EXISTS coinage_history");
				database.execSQL("DROP TABLE IF EXISTS items");
				database.execSQL("DROP TABLE IF EXISTS items_history");
				createTables(database);
			}
		}
	}
}
