/*
 * Opens the social comment screen for one feed item when its comment button is clicked.
 */
package com.zenravio.lifetips.share;

import android.view.View;

import com.data.model.FeedItem;
import com.umeng.socialize.controller.SocializeController;
import com.umeng.socialize.controller.SocializeController.RequestType;

final class CommentButtonListener implements View.OnClickListener
{
	final FeedAdapter adapter;
	private final FeedItem item;
	
	CommentButtonListener(final FeedAdapter adapter, final FeedItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}

    @Override    
    public final void onClick(final View v) 
	{
		// The controller is keyed by the item's id with the SOCIAL request type. The item's text
		// is set as share content before openComment, so it is already in place when the screen
		// opens.
		final SocializeController controller = SocializeController.getController(item.getId(), RequestType.SOCIAL);
		controller.setShareContent(item.getContent());
		controller.openComment(adapter.context);
    }
}
