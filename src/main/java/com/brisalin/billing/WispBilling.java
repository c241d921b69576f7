package com.brisalin.billing;

import android.app.Activity;

import com.brisalin.auth.Authenticator;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Background threads queue BillingEvents here. dispatchEvents then runs them on the caller's
 * thread, and they make the native calls.
 */
public abstract class WispBilling {

	protected Activity activity;
	protected Authenticator authenticator;

	/**
	 * pendingEvents is shared with worker threads under queueLock. dispatchQueue is only touched
	 * inside dispatchEvents.
	 */
	private Queue<BillingEvent> pendingEvents, dispatchQueue;
	private Object queueLock;

	public WispBilling(Activity activity) {
		queueLock = new Object();
		pendingEvents = new LinkedList<BillingEvent>();
		dispatchQueue = new LinkedList<BillingEvent>();

		this.activity = activity;
	}

	public abstract void release();

	public abstract int getItemQuantity(String itemId);

	protected native void coinCharged(int amount, int total);

	protected native void coinPossess(int amount);

	protected native void purchased(String itemId, int quantity);

	protected native void used(String itemId, int quantity);

	protected native void refunded(String itemId);

	protected native void eventFailed(int eventId);

	protected native void billingList(String[] itemIds,
			int[] itemCounts);

	protected native void cashItemPurchasable();

	protected native void initBilling();

	protected native void enableBilling();

	protected native void disableBilling();

	protected native void releaseBilling();

	/**
	 * Can be called from any thread; the event runs at the next dispatchEvents.
	 */
	void enqueueEvent(BillingEvent event) {

		synchronized (queueLock) {
			pendingEvents.add(event);
		}
	}

	// Callbacks that can be overridden

	public void onPause() {
	};

	public void onResume() {
	};

	public void onReady() {
	};

	/*
	 * Runs the events queued since the last call.
	 */
	public void dispatchEvents() {

		// Moves the batch out under the lock so workers can keep queueing while events run. Events
		// queued meanwhile wait for the next call.
		synchronized (queueLock) {
			dispatchQueue.addAll(pendingEvents);
			pendingEvents.clear();
		}
		while (!dispatchQueue.isEmpty()) {
			dispatchQueue.peek().execute();
			// An event is removed only after execute returns, so a thrown exception leaves it at
			// the head for the next call.
			dispatchQueue.poll();
		}
	}

	public void onStop() {
	};

	/*
	 * enables billing when ready and authenticated, otherwise disables it
	 */
	public void updateBillingState(boolean ready) {

		// Needs setAuthenticator to have been called first, or this throws NullPointerException.
		if (ready && (authenticator.getState() == Authenticator.STATE_AUTHED)) {
			enableBilling();
			cashItemPurchasable();
		} else {
			disableBilling();
		}
	}

	/*
	 * queues a failure report for the given event
	 */
	public void reportFailure(int eventId) {

		enqueueEvent(new EventFailedEvent(this, eventId));
	}

	public abstract void purchaseCoins(String productId);

	// stores the coin count on a background thread
	public void setCoinCount(int count) {

		// Returns before the write finishes.
		CoinUpdater coinUpdater = new CoinUpdater(this, count);
		(new Thread(coinUpdater)).start();

	}

	/**
	 * BuyItemTask takes unitPrice before quantity, unlike this method's parameter order.
	 */
	public void purchaseItem(String itemId, int quantity, int unitPrice,
			int expectedCount, String time)

	{
		(new Thread(new BuyItemTask(this, unitPrice, quantity, time,
				itemId, expectedCount))).start();
	}

	public void addCoins(String productId, int coins, int expectedCount,
			String time)

	{
		(new Thread(new AddCoinsTask(this, coins, time, expectedCount)))
				.start();
	}

	public abstract void onItemPurchased(String itemId);

	public abstract void useItem(String itemData);

	public void recordItemUse(String itemId, int count, String time,
			boolean synced, String payload) {
		(new Thread(new UseItemTask(this, itemId, count, time, synced,
				payload))).start();
	}

	public abstract void onAuthResult(final Authenticator authenticator);

	/**
	 * The field is set before onAuthResult, so the override can already read it.
	 */
	public final void setAuthenticator(Authenticator authenticator) {
		this.authenticator = authenticator;
		onAuthResult(this.authenticator);
	}

	public void refreshPurchases(String userId, String gpBillUrl,
			int gpApiVersion, long prevUpdateTime, String signature) {
		(new Thread(new NoOpTask(this))).start();
	}

	// loads the item list on a background thread and queues it for dispatch
	public void loadItemList() {

		ItemListLoader listLoader = new ItemListLoader(this);
		(new Thread(listLoader)).start();
	}

	// loads the coin count on a background thread and queues it for dispatch
	public void loadCoins() {

		CoinLoader coinLoader = new CoinLoader(this);
		(new Thread(coinLoader)).start();
	}

	// queues the item list for dispatch
	protected void notifyItemList(String[] itemIds, Integer[] quantities) {

		// BillingListEvent copies both arrays, so the caller may reuse them.
		enqueueEvent(new BillingListEvent(this, itemIds, quantities));
	}
}
