/*
 * SQLiteOpenHelper for authentication.db at version 1; it creates the authentication table with
 * user id and email columns under AuthDatabase.LOCK.
 */
package com.brisalin.auth;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class AuthDatabaseHelper extends SQLiteOpenHelper {

	final AuthDatabase owner;
	
	public AuthDatabaseHelper(AuthDatabase owner, Context context) {
		super(context, "authentication.db", null, 1);
		this.owner = owner;
	}

	private void createTables(SQLiteDatabase database)
	{
		synchronized (AuthDatabase.LOCK) {
			database.execSQL("CREATE TABLE authentication"
					+ "(" 
					+ AuthDatabase.COLUMN_USER_ID + " INTEGER, "
					+ AuthDatabase.COLUMN_EMAIL + " TEXT )" );
		}
	}
	@Override
	public void onCreate(SQLiteDatabase database) {
		createTables(database);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		synchronized (AuthDatabase.LOCK) {
			// The constructor fixes the version at 1, so this drop-and-recreate branch runs only
			// for another target version, and it discards the stored account.
			if (newVersion != 1) {
				Log.w("AuthenticationDatabase", "Database upgrade from old: " + oldVersion
						+ " to: " + newVersion);
				database.execSQL("DROP TABLE IF EXISTS authentication");
				createTables(database);
			}
		}
	}

}
