package com.zenravio.lifetips;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part: replaces Robolectric's own TabHost shadow, which adds no indicators and
 * switches no content, so that TabHost's own code runs (robolectric.properties).
 */
@Implements(TabHost.class)
public class PassThroughTabHost extends ShadowViewGroup {
}
