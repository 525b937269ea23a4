/*
 * Click listener whose onClick does nothing; FeedAdapter attaches one to each row's photo box.
 */
package com.zenravio.lifetips.share;

import android.view.View;
import android.widget.BaseAdapter;

final class NoopClickListener implements View.OnClickListener {

	final BaseAdapter adapter;

	NoopClickListener(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {}

}
