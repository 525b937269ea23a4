/*
 * Backs a single-choice list of string labels: each row shows its label and a checked or unchecked
 * box, depending on whether its position equals the selected index given at construction. Rows are
 * inflated once and then reused with a ChoiceItemHolder kept in the view's tag.
 */
package com.zenravio.lifetips.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.lifetips.R;

public final class ChoiceListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	// 上下文
	private Context context;

	private String[] labels;

	/**
	 * Position of the checked row, fixed after construction; a value outside 0 to labels.length-1
	 * leaves every row unchecked.
	 */
	private int selectedId;

	public ChoiceListAdapter(Context context, String[] labels, int selectedId) {

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.labels = labels;
		this.selectedId = selectedId;
	}

	@Override
	public int getCount() {
		return this.labels.length;
	}

	@Override
	public Object getItem(int position) {
		return this.labels[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids follow the label array's order.
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ChoiceItemHolder choice_item_holder;
		View choice_item_view;

		// 重用convertView
		if (view == null) {
			choice_item_view = this.inflater.inflate(
					R.layout.share_choice_item, null);

			choice_item_holder = new ChoiceItemHolder(choice_item_view);
			choice_item_view.setTag(choice_item_holder);

		} else {
			choice_item_view = view;
			choice_item_holder = (ChoiceItemHolder) choice_item_view
					.getTag();
		}

		TextView choice_title = choice_item_holder.getTitle();
		choice_title.setText(this.labels[position]);
		
		ImageView choice_icon = choice_item_holder.getIcon();
		// Both branches set the icon, so a recycled row never keeps the previous row's check
		// state.
		if (position == this.selectedId) {
			choice_icon
					.setImageResource(R.drawable.btn_checkbox_on);
		} else {
			choice_icon.setImageResource(R.drawable.btn_checkbox_off);
		}

		return choice_item_view;
	}

}
