/*
 * Keeps the activity's current index in step with the gallery selection and moves the page
 * indicator to the matching ad.
 */
package com.zenravio.lifetips.activity;

import android.view.View;
import android.widget.AdapterView;

final class AdItemSelectedListener implements AdapterView.OnItemSelectedListener {
    
    final AdActivity activity;
    
    AdItemSelectedListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        activity.currentIndex = position;
        // The raw position is stored above, but the indicator gets it wrapped into the range 0 to
        // adCount-1.
        AdActivity.updateIndicator(activity, position % activity.adCount);
    }
    
    @Override
    public final void onNothingSelected(AdapterView parent) {}
}
