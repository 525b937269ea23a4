/*
 * Shows an array of strings as plain text rows, one per label, reusing inflated rows through a
 * TextItemHolder kept in each view's tag.
 */
package com.zenravio.lifetips.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenravio.lifetips.R;

public final class TextListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	// 上下文
	private Context context;

	private String[] labels;

	public TextListAdapter(Context context, String[] labels) {

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.labels = labels;
	}

	@Override
	public int getCount() {
		// An empty array gives an empty list; a null array makes this throw.
		return this.labels.length;
	}

	@Override
	public Object getItem(int position) {
		return this.labels[position];
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions, so they follow the array's order.
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		TextItemHolder text_item_holder;
		View text_item_view;

		// 重用convertView
		if (view == null) {
			text_item_view = this.inflater.inflate(
					R.layout.share_text_item, null);

			text_item_holder = new TextItemHolder(text_item_view);
			text_item_view.setTag(text_item_holder);

		} else {
			// A reused row must carry a TextItemHolder in its tag, which holds for rows this
			// adapter inflated.
			text_item_view = view;
			text_item_holder = (TextItemHolder) text_item_view
					.getTag();
		}

		TextView choice_title = text_item_holder.getText();
		choice_title.setText(this.labels[position]);

		return text_item_view;
	}

}
