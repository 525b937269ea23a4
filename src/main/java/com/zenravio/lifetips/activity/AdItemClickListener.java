/*
 * Opens the tapped ad's link in whatever app handles a view intent for that URL.
 */
package com.zenravio.lifetips.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.zenravio.commons.model.AdItem;

final class AdItemClickListener implements AdapterView.OnItemClickListener {
    
    final AdActivity activity;
    
    AdItemClickListener(AdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Gallery positions can run past the end of the ad list, and the modulo maps them back;
        // with adCount 3, position 7 opens ad 1.
        int index = position % activity.adCount;
        Uri uri = Uri.parse(((AdItem) activity.ads.get(index)).getUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
