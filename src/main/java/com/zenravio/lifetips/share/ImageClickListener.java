/*
 * Opens a full-screen viewer for a favorites-list item's picture when it is tapped.
 */
package com.zenravio.lifetips.share;

import android.content.Intent;
import android.view.View;

import com.data.model.FeedItem;
import com.zenravio.commons.gifviewer.GifViewerActivity;
import com.zenravio.commons.imageviewer.ImageViewerActivity;

final class ImageClickListener implements View.OnClickListener
{
    final FavoriteAdapter adapter;
    private final String url;
    private final FeedItem item;
    
    ImageClickListener(final FavoriteAdapter adapter, final String url, final FeedItem item)
    {
        this.adapter = adapter;
        this.url = url;
        this.item = item;
    }

    @Override    
    public final void onClick(final View v) 
    {
    	// A null url means the row has no picture, so the tap is ignored.
    	if (url != null)
    	{
    		// The url's ending picks the viewer: "x.gif" opens GifViewerActivity, and anything
    		// else opens ImageViewerActivity. Both get the item's id and its bmiddle picture
    		// rather than this url.
    		if (url.endsWith("gif"))
    		{
    			final Intent intent = new Intent(adapter.context, GifViewerActivity.class);
    			intent.putExtra("imageID", item.getId());
				intent.putExtra("imageUrl", item.getBmiddlePic());
				adapter.context.startActivity(intent);
    		}
    		else
    		{
    			final Intent intent = new Intent(adapter.context, ImageViewerActivity.class);
    			intent.putExtra("imageID", item.getId());
				intent.putExtra("imageUrl", item.getBmiddlePic());
				adapter.context.startActivity(intent);
    		}
    	}
    }
}
