/*
 * Runnable that reports using one item to the game server and then records that use with the
 * billing observer. It passes the server's Datetime when the request succeeds, or the local time
 * in the same format when it fails.
 */
package com.brisalin.dragontower.googleplay;

import com.brisalin.http.HttpRequester;

import java.text.SimpleDateFormat;
import java.util.Date;

class ItemUseTask implements Runnable {
	final DragonTowerBilling observer;
	private final String itemData;

	ItemUseTask(DragonTowerBilling billing, String itemData) {
		observer = billing;
		this.itemData = itemData;
	}
	
	@Override
	public void run() {
		boolean online = false;
		// For "gem|abc", itemId is "gem" and payload is "abc". Without a bar the payload stays
		// empty.
		String[] itemDataParts = itemData.split("\\|");
		String itemId = itemDataParts[0];
		String datetime=null;
		String uid = null;
		String payload = "";
		if(itemDataParts.length>1){
			payload = itemDataParts[1];
		}
		uid = ""+observer.session.getStoredUid();
		try {
			datetime = HttpRequester.fetchJson("https://dragontower.example/DT/item_use.php?ITEMID=" + itemId+ "&UID=" + uid + "&PAYLOAD="+payload).getString("Datetime");
			online = true;
		} catch (Exception e) {
			// offline: use the local time instead of the server's
			Date date = new Date(DragonTowerBilling.toLocalTime((new Date()).getTime()));
			datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		}
		observer.recordItemUse(itemId, 1, datetime, online, payload);
	}

}
