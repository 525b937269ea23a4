/*
 * Handles a favorites-list click that removes the item from the local favorites store and, when a
 * listener exists, from the server.
 */
package com.zenravio.lifetips.share;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.data.model.FeedItem;
import com.zenravio.lifetips.R;

final class FavoriteToggleListener implements View.OnClickListener
{
	final FavoriteAdapter adapter;
	private final FeedItem item;

	FavoriteToggleListener(final FavoriteAdapter adapter, final FeedItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v)
	{
		final String itemID = item.getId();
		// The store is opened before the lookup and closed at 277 on both branches. Clicking an
		// item that is not a favorite changes nothing.
		adapter.favorites.open();
		if (adapter.favorites.isFavorite(itemID))
		{
			adapter.favorites.deleteFavorite(itemID);
			
			Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.fav_cancel_notify), 2000).show();
			
			if (adapter.listener != null)
			{
				// The remote cancel runs on its own thread, and only when the adapter has a
				// listener. The local delete has already happened either way.
				new FavoriteSyncThread(this, item).start();
			}
		}
		adapter.favorites.close();
		// The broadcast is sent even when nothing was removed.
		adapter.context.sendBroadcast(new Intent("CancelFavOfFavAdapter"));
	} 
}
