package com.zenravio.lifetips.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenravio.commons.account.User;
import com.zenravio.lifetips.R;
import com.zenravio.lifetips.share.GalleryAdapter;

import java.util.ArrayList;

/**
 * Ad screen: a gallery of the server's ads that moves on by itself, with one indicator dot per ad.
 */
public class AdActivity extends Activity {

    User user;

    ArrayList ads;

    int adCount;

    GalleryAdapter adapter;

    Gallery gallery;

    LinearLayout indicator;

    AdLoadHandler loadHandler;

    AdScrollHandler scrollHandler;

    int currentIndex;

    volatile boolean touching;

    /**
     * AdScrollThread runs while this is set; onDestroy clears it.
     */
    volatile boolean running;

    /**
     * Set by onDestroy (Activity.isDestroyed needs API 17).
     */
    boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ad);
        gallery = (Gallery) findViewById(R.id.ad_header_adgallery);
        indicator = (LinearLayout) findViewById(R.id.ad_header_linearlayout_indicator);
        findViewById(R.id.base_imageview_leftbtn).setOnClickListener(new AdCloseListener(this));
        gallery.setOnItemClickListener(new AdItemClickListener(this));
        gallery.setOnItemSelectedListener(new AdItemSelectedListener(this));
        gallery.setOnTouchListener(new AdTouchListener(this));
        loadHandler = new AdLoadHandler(this);
        scrollHandler = new AdScrollHandler(this);
        new AdLoadThread(this).start();
    }

    @Override
    protected void onDestroy() {
        running = false;
        destroyed = true;
        super.onDestroy();
    }

    /**
     * One dot per ad, the current one lit.
     */
    static void setupIndicator(AdActivity activity) {
        activity.indicator.removeAllViews();
        for (int i = 0; i < activity.adCount; i++) {
            ImageView dot = new ImageView(activity);
            dot.setPadding(4, 0, 4, 0);
            activity.indicator.addView(dot);
        }
        updateIndicator(activity, activity.currentIndex % activity.adCount);
    }

    static void updateIndicator(AdActivity activity, int index) {
        for (int i = 0; i < activity.indicator.getChildCount(); i++) {
            ((ImageView) activity.indicator.getChildAt(i))
                    .setImageResource(i == index ? R.drawable.ad_gallery_on : R.drawable.ad_gallery_off);
        }
    }

    /**
     * Not once the screen is destroyed: the ads may arrive after it was closed.
     */
    static void startAutoScroll(AdActivity activity) {
        if (activity.destroyed)
            return;
        activity.running = true;
        new AdScrollThread(activity).start();
    }
}
