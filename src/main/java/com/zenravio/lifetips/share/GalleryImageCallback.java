/*
 * Places a bitmap that finished loading into the gallery view whose tag equals its url; if no view
 * has that tag or the bitmap is null, nothing happens.
 */
package com.zenravio.lifetips.share;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenravio.commons.image.ImageCallback;

final class GalleryImageCallback implements ImageCallback {

	final GalleryAdapter gAdapter;

	GalleryImageCallback(GalleryAdapter gAdapter) {
		this.gAdapter = gAdapter;
	}

	@Override
	public void onImageLoaded(Bitmap imgBitmap, String key) {

		ImageView gallery_item = (ImageView) gAdapter.gallery
				.findViewWithTag(key);
		if (gallery_item != null && imgBitmap != null) {
			gallery_item.setImageBitmap(imgBitmap);
		}
	}
}
