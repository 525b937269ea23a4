package com.zenravio.commons.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads remote images into a cache shared by the whole process.
 */
public final class ImageLoader {

    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns the cached bitmap at once. Otherwise returns null, downloads the image in the
     * background, caches it and hands it to the callback on the main thread.
     */
    public Bitmap loadImage(final String url, final ImageCallback callback) {
        Bitmap cached = cache.get(url);
        if (cached != null) {
            return cached;
        }
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(bitmap, url);
                    }
                });
            }
        }.start();
        return null;
    }

    /**
     * Shows the image in the view: at once when it is cached, else once it has loaded. False until
     * it is shown.
     */
    public boolean loadInto(String url, final ImageView view) {
        Bitmap bitmap = loadImage(url, new ImageCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap, String url) {
                if (bitmap != null)
                    view.setImageBitmap(bitmap);
            }
        });
        if (bitmap != null)
            view.setImageBitmap(bitmap);
        return bitmap != null;
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
