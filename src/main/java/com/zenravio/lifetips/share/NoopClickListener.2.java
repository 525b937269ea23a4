package com.zenravio.lifetips.share;

import android.view.View;

/**
 * Does nothing on purpose; it is only set to swallow taps on the photo box.
 */
final class NoopClickListener implements View.OnClickListener
{ 
    final FeedAdapter adapter;

    NoopClickListener(final FeedAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override    
    public final void onClick(final View v) 
    {
    	
    }
}
