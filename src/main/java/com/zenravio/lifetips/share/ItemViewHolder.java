/*
 * Caches a list row's thumbnail, title, date and summary views, found once by id, so
 * ItemListAdapter can reuse them through the row's tag.
 */
package com.zenravio.lifetips.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.lifetips.R;

public final class ItemViewHolder {

	private View root;

	private ImageView thumb;

	private TextView title;

	private TextView date;

	private TextView summary;

	/**
	 * The fields are null on entry, so each lookup runs once; an id missing from the layout leaves
	 * its getter returning null.
	 */
	public ItemViewHolder(View root) {

		this.root = root;

		if (this.thumb == null) {
			this.thumb = (ImageView) this.root
					.findViewById(R.id.feed_cover);
		}

		if (this.title == null) {
			this.title = (TextView) this.root
					.findViewById(R.id.feed_title);
		}

		if (this.date == null) {
			this.date = (TextView) this.root.findViewById(R.id.feed_date);
		}

		if (this.summary == null) {
			this.summary = (TextView) this.root
					.findViewById(R.id.comment_item_textview_text);
		}
	}

	public ImageView getThumb() {
		return thumb;
	}

	public TextView getTitle() {
		return title;
	}

	public TextView getDate() {
		return date;
	}

	public TextView getSummary() {
		return summary;
	}

}
