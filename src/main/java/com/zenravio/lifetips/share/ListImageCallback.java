/*
 * Puts a loaded avatar into the list row whose image view is tagged with the same url; rows no
 * longer showing that url are skipped, as are null bitmaps.
 */
package com.zenravio.lifetips.share;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenravio.commons.image.ImageCallback;

final class ListImageCallback implements ImageCallback {

	final ItemListAdapter lAdapter;

	ListImageCallback(ItemListAdapter lAdapter) {
		this.lAdapter = lAdapter;
	}

	@Override
	public void onImageLoaded(Bitmap thumb_bitmap, String thumb_src) {

		ImageView thumb_iv = (ImageView) lAdapter.listView
				.findViewWithTag(thumb_src);
		if (thumb_iv != null && thumb_bitmap != null) {
			thumb_iv.setImageBitmap(thumb_bitmap);
		}
	}
}
