package com.zenravio.lifetips.share;

import com.data.model.FeedItem;
import com.zenravio.lifetips.app.ApiRequests;
import com.zenravio.lifetips.app.RequestSender;

/**
 * Runs the add request off the calling thread. The server is addressed by getMid, not by the
 * local id.
 */
final class AddFavoriteThread extends Thread {

	private final FeedItem fav;
	final FavoriteClickListener owner;

	AddFavoriteThread(FavoriteClickListener owner, FeedItem fav) {
		this.owner = owner;
		this.fav = fav;
	}

	@Override
	public void run() {
		RequestSender
				.send(ApiRequests.addFavorite(owner.host.listener, fav.getMid()));
	}

}
