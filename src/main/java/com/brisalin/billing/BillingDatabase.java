/*
 * Keeps the local coin balance and item counts in SQLite, with history tables logging each buy and
 * use. Each caller opens its own instance, makes a few calls and closes it. The static LOCK
 * serialises every writing method across those instances, so no other writer runs between a
 * history insert and the counter update after it. Coins change through addCoinage, spendCoinage
 * and setCoinage. Items change through buyItem and useItem, which log a row and then rewrite the
 * count via setItemQuantity.
 */
package com.brisalin.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BillingDatabase {
    private static final String TAG = "BillingDatabase";

    private static final String DATABASE_NAME = "billing.db";
    private static final int DATABASE_VERSION = 1;

    private static final String COINAGE_TABLE = "coinage";
    private static final String COINAGE_HISTORY_TABLE = "coinage_history";
    private static final String ITEMS_TABLE = "items";
    private static final String ITEMS_HISTORY_TABLE = "items_history";
    private static final String ITEM_USE_HISTORY_TABLE = "item_use_history";

    static final String ID_COLUMN = "id";
    static final String STATE_COLUMN = "state";
    public static final String QUANTITY_COLUMN = "quantity";
    static final String TIME_COLUMN = "time";

    public static final String ITEM_ID_COLUMN = "item_id";

    static final String SYNC_TIME_COLUMN = "synctime";

    static final String SYNCED_COLUMN = "synced";
    static final String PAYLOAD_COLUMN = "payload";

    private static final String[] COINAGE_HISTORY_COLUMNS = new String[] {ID_COLUMN, STATE_COLUMN, QUANTITY_COLUMN, TIME_COLUMN};
    private static final String[] ITEM_COUNT_COLUMNS = new String[] {ITEM_ID_COLUMN, QUANTITY_COLUMN};
    private static final String[] ITEMS_HISTORY_COLUMNS = new String[] {ID_COLUMN, STATE_COLUMN, ITEM_ID_COLUMN,
            QUANTITY_COLUMN, TIME_COLUMN, SYNCED_COLUMN, PAYLOAD_COLUMN};

    /**
     * Static, so every instance shares it; this is what keeps tasks with separate instances from
     * interleaving their read-modify-write steps.
     */
    static Object LOCK = new Object();

    private BillingDatabaseHelper openHelper;
    private SQLiteDatabase database;

    /**
     * Pass readOnly=false for any instance that will write; the helper holds the connection until
     * close() is called.
     */
    public BillingDatabase(Context context, boolean readOnly) {
        this.openHelper = new BillingDatabaseHelper(this, context);
        if (readOnly) {
            this.database = openHelper.getReadableDatabase();
        } else {
            this.database = openHelper.getWritableDatabase();
        }
    }

    /**
     * Exactly 0 deletes the item's row; any other value, negative included, goes through replace.
     * Example: holding 3 and using 5 stores -2.
     */
    private void setItemQuantity(String itemId, int newQuantity) {
        synchronized (LOCK) {
            if (newQuantity == 0) {
                database.delete(ITEMS_TABLE, ITEM_ID_COLUMN + "=?", new String[] { itemId });
            } else {
                ContentValues values = new ContentValues();
                values.put(ITEM_ID_COLUMN, itemId);
                values.put(QUANTITY_COLUMN, newQuantity);
                database.replace(ITEMS_TABLE, null, values);
            }
        }
    }

    /**
     * Index 1 is the quantity because ITEM_COUNT_COLUMNS lists item_id first; an item with no row
     * reads as 0.
     */
    public int getItemQuantity(String itemId) {
        Cursor c = database.query(ITEMS_TABLE, ITEM_COUNT_COLUMNS, ITEM_ID_COLUMN + "=?",
                new String[] {itemId}, null, null, null, null);
        int quantity = 0;

        if (c != null) {
            if (c.moveToFirst()) {
                quantity = c.getInt(1);
            }
            c.close();
        }
        return quantity;
    }

    public void close() {
        openHelper.close();
    }

    /**
     * The UPDATE has no WHERE clause, so it overwrites the quantity on every coinage row, and
     * stores nothing if the table is empty.
     */
    public void setCoinage(int count) {
        synchronized (LOCK) {

            database.execSQL("UPDATE " + COINAGE_TABLE + " SET " + QUANTITY_COLUMN +
                    "=" + count);
        }
    }

    /**
     * Logs a BUY row, then adds in SQL so the total is never read into Java; a balance of 100 plus
     * 50 becomes 150.
     */
    public void addCoinage(int count, String time) {

        synchronized (LOCK) {
            ContentValues values;

            values = new ContentValues();
            values.put(STATE_COLUMN, PurchaseType.BUY.ordinal());
            values.put(QUANTITY_COLUMN, count);
            values.put(TIME_COLUMN, time);

            database.insert(COINAGE_HISTORY_TABLE, null, values);

            database.execSQL("UPDATE " + COINAGE_TABLE + " SET " + QUANTITY_COLUMN +
                    "=" + QUANTITY_COLUMN + "+" + count);
        }
    }

    /**
     * Logs the purchase as already synced, then raises the count; the nested lock in
     * setItemQuantity is allowed because Java monitors are reentrant.
     */
    public void buyItem(String itemId, int count, String time) {

        synchronized (LOCK) {
            ContentValues values;

            values = new ContentValues();
            values.put(STATE_COLUMN, PurchaseType.BUY.ordinal());
            values.put(ITEM_ID_COLUMN, itemId);
            values.put(QUANTITY_COLUMN, count);
            values.put(TIME_COLUMN, time);
            values.put(SYNCED_COLUMN, 1);

            database.insert(ITEMS_HISTORY_TABLE, null, values);

            setItemQuantity(itemId, getItemQuantity(itemId) + count);
        }
    }

    /**
     * Rows logged with synced=false are the ones getUnsyncedHistory later returns; the count drops
     * by count, with setItemQuantity handling 0 and below.
     */
    public void useItem(String itemId, int count, String time, boolean synced, String payload) {

        synchronized (LOCK) {
            ContentValues values;

            values = new ContentValues();
            values.put(STATE_COLUMN, PurchaseType.USE.ordinal());
            values.put(ITEM_ID_COLUMN, itemId);
            values.put(QUANTITY_COLUMN, count);
            values.put(TIME_COLUMN, time);
            values.put(SYNCED_COLUMN, synced ? 1 : 0);
            values.put(PAYLOAD_COLUMN, payload);

            database.insert(ITEMS_HISTORY_TABLE, null, values);

            setItemQuantity(itemId, getItemQuantity(itemId) - count);
        }
    }

    /**
     * First row's synctime, or an empty string when there is no row or no cursor.
     */
    public String getCoinageSyncTime() {
        Cursor cursor = database.query(COINAGE_TABLE, new String[] { SYNC_TIME_COLUMN },
                null, null, null, null, null, null);

        if (cursor != null) {
            String result = "";

            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
            cursor.close();

            return result;
        } else {
            return "";
        }
    }

    /**
     * Nothing checks the balance covers count, so 40 minus 60 leaves -20.
     */
    public void spendCoinage(int count, String time) {

        synchronized (LOCK) {
            ContentValues values;

            values = new ContentValues();
            values.put(STATE_COLUMN, PurchaseType.USE.ordinal());
            values.put(QUANTITY_COLUMN, count);
            values.put(TIME_COLUMN, time);

            database.insert(COINAGE_HISTORY_TABLE, null, values);

            database.execSQL("UPDATE " + COINAGE_TABLE + " SET " + QUANTITY_COLUMN +
                    "=" + QUANTITY_COLUMN + "-" + count);
        }
    }
    
    /**
     * First row's quantity, or 0 when there is no row.
     */
    public int getCoinage() {
        Cursor cursor = database.query(COINAGE_TABLE, new String[] { QUANTITY_COLUMN },
                null, null, null, null, null, null);

        if (cursor != null) {
            int result = 0;
            
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
            cursor.close();
            
            return result;
        } else {
            return 0;
        }
    }

    /**
     * The caller owns the returned cursor and must close it; rows come in no set order.
     */
    public Cursor getItems() {
        Cursor cursor = database.query(ITEMS_TABLE, ITEM_COUNT_COLUMNS,
                null, null, null, null, null);

        return cursor;
    }

    /**
     * Returns all columns of rows still flagged unsynced; the caller closes the cursor.
     */
    public Cursor getUnsyncedHistory() {
        String query = "SELECT * FROM " + ITEMS_HISTORY_TABLE +
                " WHERE " + SYNCED_COLUMN + "=0";

        Cursor cursor = database.rawQuery(query, null);

        return cursor;
    }

    /**
     * Flags every row whose synced value is 0 when it runs, rather than a given set of ids.
     */
    public void markHistorySynced() {

        synchronized (LOCK) {
            String query = "UPDATE " + ITEMS_HISTORY_TABLE +
                    " SET " + SYNCED_COLUMN + "=1";

            query += " WHERE " + SYNCED_COLUMN + "=0";

            database.execSQL(query);
        }
    }
}
