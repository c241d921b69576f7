/*
 * enqueue may be called from any thread; dispatchAll moves pending callbacks under the lock, then
 * invokes them outside it in insertion order.
 */
package com.brisalin.callback;

import java.util.LinkedList;
import java.util.Queue;

public class CallbackQueue {

	Queue<Callback> ready, pending;
	
	private Object lock;
	
	public CallbackQueue()
	{
		lock = new Object();
		pending = new LinkedList<Callback>();
		ready = new LinkedList<Callback>();
	}
	
	public void dispatchAll()
	{
		synchronized(lock) {
			ready.addAll(pending);
			pending.clear();
		}
		// Callbacks enqueued during this loop land in pending and wait for the next dispatchAll.
		while(!ready.isEmpty())
		{
			ready.peek().invoke();
			ready.poll();
		}
	}
	
	public void enqueue(Callback cb)
	{
		synchronized(lock)
		{
			pending.add(cb);
		}
	}
}
