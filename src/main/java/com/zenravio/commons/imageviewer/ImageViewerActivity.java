/*
 * Shows the image from the "imageUrl" extra, loaded through the process-wide image cache.
 */
package com.zenravio.commons.imageviewer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.zenravio.commons.image.ImageLoader;
import com.zenravio.lifetips.R;

/**
 * Shows the image at extra "imageUrl"; the placeholder stays until it has loaded.
 */
public class ImageViewerActivity extends Activity {

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_imageviewer);
        imageView = (ImageView) findViewById(R.id.imageviewer_imageviewtouchbase);
        // loadInto returns true only on a cache hit. On a miss the default photo shows until the
        // background download's callback replaces it, and a failed download leaves the default in
        // place.
        if (!new ImageLoader().loadInto(getIntent().getStringExtra("imageUrl"), imageView))
            imageView.setImageResource(R.drawable.default_photo);
    }
}
