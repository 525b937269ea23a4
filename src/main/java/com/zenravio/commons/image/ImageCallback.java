package com.zenravio.commons.image;

import android.graphics.Bitmap;

/**
 * Called on the main thread once ImageLoader has fetched an image; bitmap is null when it failed.
 */
public interface ImageCallback {

    void onImageLoaded(Bitmap bitmap, String url);
}
