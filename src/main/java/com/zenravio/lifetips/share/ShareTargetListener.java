package com.zenravio.lifetips.share;

import android.content.DialogInterface;

import com.data.model.FeedItem;
import com.umeng.socialize.bean.ShareImage;

final class ShareTargetListener implements DialogInterface.OnClickListener
{
	final ShareClickListener owner;
	private final FeedItem item;
	private final String url;
	private final ShareImage share;
	
	ShareTargetListener(final ShareClickListener owner, final FeedItem item, final String url, final ShareImage share)
	{
		this.owner = owner;
		this.item = item;
		this.url = url;
		this.share = share;
	}
		
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// Passes the item's mid as itemId and its text as text; onShareTargetSelected picks the
		// action by position.
		FavoriteAdapter.onShareTargetSelected(owner.adapter, which, item.getMid(), item.getContent(), url, share);
	}
}
