/*
 * Shows the share-target dialog for a feed item. The picked position goes through
 * ShareTargetSelectListener to FeedAdapter.onShareTargetSelected, and DismissClickListener handles
 * cancel.
 */
package com.zenravio.lifetips.share;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.data.model.FeedItem;
import com.umeng.socialize.bean.ShareImage;

final class ShareButtonListener implements View.OnClickListener
{
	final FeedAdapter adapter;
	private final ImageView imageView;
	private final FeedItem item;
	private final String url;
	
	ShareButtonListener(final FeedAdapter adapter, final ImageView imageView, final FeedItem item, final String url)
	{
		this.adapter = adapter;
		this.imageView = imageView;
		this.item = item;
		this.url = url;
	}

    @Override    
    public final void onClick(final View v) 
    {
       	// The image is read when the click happens, so it is whatever the row shows at that
       	// moment. The cast requires that drawable to be a BitmapDrawable.
       	final Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
    	final ShareImage share = new ShareImage(adapter.context, bitmap);
    	final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		// The dialog's entries come from adapter.shareTargets, so the position passed on depends
		// on that array's order.
		builder.setTitle("分享到")
			.setItems(adapter.shareTargets, new ShareTargetSelectListener(this, item, url, share))
			.setNegativeButton("取消", new DismissClickListener(this))
			.show();
    }
}
