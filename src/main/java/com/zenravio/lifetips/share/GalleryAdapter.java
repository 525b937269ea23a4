/*
 * Feeds a Gallery with image items, repeating them without end: getCount reports
 * Integer.MAX_VALUE, and each position wraps onto the list with modulo. Images load through
 * ImageLoader, and GalleryImageCallback puts late bitmaps into the view tagged with their url.
 */
package com.zenravio.lifetips.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zenravio.commons.image.ImageLoader;
import com.zenravio.commons.model.ImageItem;
import com.zenravio.lifetips.R;

import java.util.ArrayList;

public final class GalleryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Gallery gallery;

	private ImageLoader imageLoader;

	// 上下文
	private Context context;

	private ArrayList items;

	private int count;

	public GalleryAdapter(Context context, Gallery gallery, ArrayList items) {

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.gallery = gallery;

		this.items = items;
		// count is read once here, and it is 1 for an empty list so the modulo never divides by
		// zero; with 3 items, position 7 maps to item 1.
		this.count = this.items.size() == 0 ? 1 : this.items.size();

		this.imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		// 无数据时不显示，否则循环显示
		return this.items.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position % count;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		View gallery_item_view = view;
		// 重用convertView
		if (gallery_item_view == null) {
			gallery_item_view = this.inflater.inflate(
					R.layout.share_gallery_item, null);

		}

		String img_src = ((ImageItem) this.items.get(position
				% this.count)).getUrl();

		ImageView gallery_item = (ImageView) gallery_item_view
				.findViewById(R.id.gallery_item);

		// The tag is set before loading so that a bitmap arriving later can find this view by its
		// url.
		gallery_item.setTag(img_src);

		Bitmap img = this.imageLoader.loadImage(img_src,
				new GalleryImageCallback(this));

		if (img != null) {
			gallery_item.setImageBitmap(img);
		} else {
			gallery_item
					.setImageResource(R.drawable.default_photo);
		}

		return gallery_item_view;
	}

}
