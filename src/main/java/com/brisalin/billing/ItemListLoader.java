/*
 * Background task that reads every item row's id and quantity from BillingDatabase and hands them
 * as two parallel arrays to notifyItemList, which queues them for the next dispatch.
 */
package com.brisalin.billing;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

class ItemListLoader implements Runnable {

	final WispBilling billing;

	ItemListLoader(WispBilling billing) {
		this.billing = billing;
	}

	@Override
	public void run() {
		BillingDatabase db = new BillingDatabase(billing.activity, true);

		Cursor cursor = db.getItems();
		List<String> itemIds = new ArrayList<String>();
		List<Integer> quantities = new ArrayList<Integer>();
		try {
			int itemIdIndex = cursor
					.getColumnIndexOrThrow("item_id");
			int quantityIndex = cursor
					.getColumnIndexOrThrow("quantity");
			// Both lists grow together row by row, so index k in each refers to the same item.
			while (cursor.moveToNext()) {
				itemIds.add(cursor.getString(itemIdIndex));
				quantities.add(cursor.getInt(quantityIndex));
			}
		} finally {
			cursor.close();
		}

		db.close();

		// Presized arrays are filled in place by toArray; an empty table yields two zero-length
		// arrays.
		String[] itemIdArray = new String[itemIds.size()];
		Integer[] quantityArray = new Integer[quantities.size()];

		itemIds.toArray(itemIdArray);
		quantities.toArray(quantityArray);
		
		billing.notifyItemList(itemIdArray, quantityArray);
	}
}
