/*
 * Puts a loaded image into the favorites-list row whose views are tagged with its url, and shows
 * or hides the row's gif badge.
 */
package com.zenravio.lifetips.share;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenravio.commons.image.ImageCallback;

final class FavoriteImageCallback implements ImageCallback {
   
	final FavoriteAdapter adapter;

	FavoriteImageCallback(final FavoriteAdapter adapter) {
		this.adapter = adapter;
	}
	
    @Override   
    public final void onImageLoaded(final Bitmap b, final String url) 
    {
    	// Rows tag the photo with the url and the badge with url + "gif". A row that has left the
    	// list gives null, and then nothing is set.
    	final ImageView photo = (ImageView)adapter.listView.findViewWithTag(url);
    	final ImageView gifIcon = (ImageView)adapter.listView.findViewWithTag(url + "gif");
    	if (photo != null && b != null) 
    	{
    		photo.setImageBitmap(b);
    		
    		// A url ending in "gif", such as "a.gif", shows the badge, and any other url hides it.
    		if (url.endsWith("gif"))
    			gifIcon.setVisibility(View.VISIBLE);
    		else
    			gifIcon.setVisibility(View.GONE);
        }
    }
}
