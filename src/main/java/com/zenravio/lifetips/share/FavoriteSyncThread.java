package com.zenravio.lifetips.share;

import com.data.model.FeedItem;
import com.zenravio.lifetips.app.ApiRequests;
import com.zenravio.lifetips.app.RequestSender;

/**
 * Sends the cancel-favorite request for the item's mid off the UI thread, using the adapter's
 * listener.
 */
final class FavoriteSyncThread extends Thread
{
	final FavoriteToggleListener owner;
	private final FeedItem item;
	
	FavoriteSyncThread(final FavoriteToggleListener owner, final FeedItem item)
	{
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public final void run()
	{
		RequestSender.send(ApiRequests.cancelFavorite(owner.adapter.listener, item.getMid()));
	}
}
