/*
 * Holds the single text view of a text row, found once by id, so TextListAdapter can reuse it
 * through the row's tag.
 */
package com.zenravio.lifetips.share;

import android.view.View;
import android.widget.TextView;

import com.zenravio.lifetips.R;

public final class TextItemHolder {

	private View root;

	private TextView text;

	public TextItemHolder(View root) {

		this.root = root;

		if (this.text == null) {
			this.text = (TextView) this.root.findViewById(R.id.text_content);
		}
	}

	public TextView getText() {
		return text;
	}

}
