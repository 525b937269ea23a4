/*
 * Receives a loaded bitmap and places it in whichever row of the adapter's list currently carries
 * the url as its photo tag. It shows the gif badge for urls ending in "gif". Rows that have
 * scrolled away or been rebound to another url are not found, and nothing changes.
 */
package com.zenravio.lifetips.share;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenravio.commons.image.ImageCallback;

final class FeedImageCallback implements ImageCallback {

	final FeedAdapter adapter;

	FeedImageCallback(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap photo_bitmap, String photo_src) {

		ImageView photo_iv = (ImageView) adapter.listView
				.findViewWithTag(photo_src);
		ImageView gif_icon_iv = (ImageView) adapter.listView
				.findViewWithTag(photo_src+"gif");
		if (photo_iv != null && photo_bitmap != null) {
			photo_iv.setImageBitmap(photo_bitmap);

			if (photo_src.endsWith("gif")) {
				gif_icon_iv.setVisibility(View.VISIBLE);
			} else {
				gif_icon_iv.setVisibility(View.GONE);
			}
			
		}

	}
}
