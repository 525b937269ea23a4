/*
 * Sends a share report for one item key on its own thread, with the favorites adapter's listener.
 */
package com.zenravio.lifetips.share;

import com.zenravio.lifetips.app.ApiRequests;
import com.zenravio.lifetips.app.RequestSender;

final class SmsReportThread extends Thread
{
	final FavoriteAdapter adapter;
	private final String itemKey;
	
	SmsReportThread(final FavoriteAdapter adapter, final String itemKey)
	{
		this.adapter = adapter;
		this.itemKey = itemKey;
	}
	
	@Override
	public final void run()
	{
		// The request is built and sent inside run, so the work happens on this thread rather than
		// on the caller's.
		RequestSender.send(ApiRequests.reportShare(adapter.listener, itemKey, "2"));
	}
}
