/*
 * Click listener that closes the ad screen by finishing the AdActivity it was built with.
 */
package com.zenravio.lifetips.activity;

import android.view.View;

final class AdCloseListener implements View.OnClickListener {
    
    final AdActivity activity;
    
    AdCloseListener(AdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
