/*
 * Lists feed items as rows with the author's avatar, a name cut to ten characters, a formatted
 * time and the content text. Rows reuse an ItemViewHolder kept in the view tag. Avatar loads
 * finish through ListImageCallback, which finds the image view by its url tag.
 */
package com.zenravio.lifetips.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.data.model.FeedItem;
import com.zenravio.commons.image.ImageLoader;
import com.zenravio.commons.util.DateUtils;
import com.zenravio.lifetips.R;

import java.util.ArrayList;
import java.util.Date;

public final class ItemListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Read by ListImageCallback to find a row's image view by tag.
	 */
	ListView listView;

	// 用于加载远程的图片
	private ImageLoader imageLoader;

	// 上下文
	private Context context;

	private ArrayList items;

	public ItemListAdapter(Context context, ListView listView, ArrayList items) {

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.listView = listView;
		this.items = items;

		this.imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids must be numeric strings; Long.parseLong throws on anything else.
		return Long.parseLong(((FeedItem) this.items
				.get(position)).getId());
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ItemViewHolder item_view_holder;
		View thinkpad_item_view;

		// 重用convertView
		if (view == null) {
			thinkpad_item_view = this.inflater.inflate(
					R.layout.home_thinkpad_item, null);

			item_view_holder = new ItemViewHolder(thinkpad_item_view);
			thinkpad_item_view.setTag(item_view_holder);

		} else {
			thinkpad_item_view = view;
			item_view_holder = (ItemViewHolder) thinkpad_item_view
					.getTag();
		}

		// Items must be FeedItem instances, since the raw list is cast on each read.
		FeedItem feed_item = (FeedItem) items
				.get(position);
		Bitmap thumb_bitmap;

		ImageView thumb_iv = item_view_holder.getThumb();
		String thumb_src = feed_item.getUser().getProfile();
		// The tag is set before loading, even when null, so a recycled row stops matching the url
		// it showed before and a late bitmap for that url is not placed here.
		thumb_iv.setTag(thumb_src);
		// Without a profile url, or while its image is still loading, the default picture shows.
		if (thumb_src != null) {
			thumb_bitmap = this.imageLoader.loadImage(thumb_src,
					new ListImageCallback(this));
			if (thumb_bitmap != null) {
				thumb_iv.setImageBitmap(thumb_bitmap);
			} else {
				// 加载默认图片
				thumb_iv.setImageResource(R.drawable.default_feed);

			}
		} else {
			// 加载默认图片
			thumb_iv.setImageResource(R.drawable.default_feed);

		}

		TextView title_tv = item_view_holder.getTitle();
		String title_text = feed_item.getUser().getName();
		// Titles over 10 characters are cut: a 12-character title shows its first 10 plus "...".
		// getUser() and its name must not be null.
		if (title_text.length() > 10) {
			title_tv.setText(title_text.subSequence(0, 10) + "...");
		} else {
			title_tv.setText(title_text);
		}

		TextView date_tv = item_view_holder.getDate();
		// The time is read as milliseconds since the epoch, formatted with DateUtils' date format,
		// then passed through DateUtils.formatTime.
		Date date = new Date(feed_item.getTime());
		String date_text = DateUtils.formatTime(DateUtils.getDateFormat().format(date));
		date_tv.setText(date_text);

		TextView summary_tv = item_view_holder.getSummary();
		String summary_text = feed_item.getContent();
		summary_tv.setText(summary_text);

		return thinkpad_item_view;
	}

}
