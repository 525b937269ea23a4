/*
 * Fills a feed row's comment and share counts once that row's social entity has loaded. onComplete
 * first checks that the holder still shows the same entity. It then writes both counts as text,
 * and shortens large counts to whole ten-thousands.
 */
package com.zenravio.lifetips.share;

import android.widget.TextView;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

final class CountUpdateListener implements SocializeClientListener
{
	final FeedAdapter adapter;
	private final FeedViewHolder holder;
	
	CountUpdateListener(final FeedAdapter adapter, final FeedViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onComplete(final int status, final SocializeEntity ent)
    {
    	// A row recycled to another item while the entity loaded keeps that item's counts.
    	if (!ent.descriptor.equals(holder.getCommentCount().getTag()))
    		return;
    	final TextView commentCount = holder.getCommentCount();
		final String cmtCount = String.valueOf(ent.getComment_count());
		// Counts of five or more digits are shown in units of 10000, rounded down. For example,
		// 123456 / 10000 = 12 and shows "12万", while 9999 has four digits and stays as it is.
		if (cmtCount.length() > 4)
		{
			final int count = Integer.parseInt(cmtCount) / 10000;
    		commentCount.setText(count + "万");
		}
		else 
    		commentCount.setText(cmtCount);
		
		final TextView shareCount = holder.getShareCount();
		final String sCount = String.valueOf(ent.getShare_count());
		// The share count uses the same rule, so 10000 shows as "1万".
		if (sCount.length() > 4)
		{
			final int count = Integer.parseInt(sCount) / 10000;
			shareCount.setText(count + "万");
		}
		else 
			shareCount.setText(sCount);
    }
}
