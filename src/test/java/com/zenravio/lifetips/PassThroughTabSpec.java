package com.zenravio.lifetips;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * The host's part: replaces Robolectric's own TabSpec shadow so that TabSpec's own code builds
 * the indicators and contents (robolectric.properties).
 */
@Implements(TabHost.TabSpec.class)
public class PassThroughTabSpec {
}
