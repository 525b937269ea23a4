/*
 * Holds a choice row's label and icon views, found once by id in the inflated row, so
 * ChoiceListAdapter can reuse them through the row's tag.
 */
package com.zenravio.lifetips.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.lifetips.R;

public final class ChoiceItemHolder {

	private View root;
	
	private TextView title;
	
	private ImageView icon;
	
	public ChoiceItemHolder(View root) {
		
		this.root = root;
		
		// The fields are always null on entry, so each lookup runs exactly once per holder.
		if (this.title == null) {
			this.title = (TextView) this.root.findViewById(R.id.choice_label);
		}
		
		if (this.icon == null) {
			this.icon = (ImageView) this.root.findViewById(
					R.id.choice_icon);
		}
	}

	public TextView getTitle() {
		return title;
	}
	
	public ImageView getIcon() {
		return icon;
	}
	
}
