/*
 * Reports one share of an item to the server on its own thread, calling ApiRequests.reportShare
 * with the adapter's listener, the item id and the fixed argument "2".
 */
package com.zenravio.lifetips.share;

import com.zenravio.lifetips.app.ApiRequests;
import com.zenravio.lifetips.app.RequestSender;

final class ShareCountThread extends Thread {

	private final String item_id;
	final FeedAdapter host;

	ShareCountThread(FeedAdapter host, String item_id) {
		this.host = host;
		this.item_id = item_id;
	}

	@Override
	public void run() {
		RequestSender.send(ApiRequests.reportShare(host.listener,
				this.item_id, "2"));
	}

}
