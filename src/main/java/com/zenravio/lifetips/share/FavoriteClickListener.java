/*
 * Toggles one feed item's favorite state when its favorite button is tapped. The local FavoriteDao
 * decides the current state by the item's local id, and the row's icon and label are redrawn to
 * match. A toast confirms the change, and if the adapter has a result listener, a background
 * thread tells the server. A broadcast then goes out after either branch.
 */
package com.zenravio.lifetips.share;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.data.model.FeedItem;
import com.zenravio.lifetips.R;

final class FavoriteClickListener implements View.OnClickListener {

	final FeedAdapter host;
	private final FeedItem fav;
	private final ImageView fav_icon;
	private final TextView fav_text;

	FavoriteClickListener(FeedAdapter host, FeedItem fav, ImageView fav_icon, TextView fav_text) {
		this.host = host;
		this.fav = fav;
		this.fav_icon = fav_icon;
		this.fav_text = fav_text;
	}

	@Override
	public void onClick(View v) {

		String item_id = this.fav.getId();

		// 操作收藏
		this.host.favorites.open();

		// The DAO is opened before this check and closed after both branches. The drawables,
		// colors and labels set here must match what FeedAdapter.getView draws for the same state.
		if (this.host.favorites.isFavorite(item_id)) {

			this.host.favorites.deleteFavorite(item_id);

			this.fav_icon.setImageResource(R.drawable.bg_action_favorite);

			this.fav_text.setTextColor(Color.parseColor(this.host.context.getResources()
					.getString(R.string.action_fav_text_color)));
			this.fav_text.setText("点击收藏");

			// 显示提示信息
			Toast.makeText(this.host.context,
					this.host.context.getResources().getString(R.string.fav_cancel_notify),
					2000).show();

			// 提交到服务
			if (this.host.listener != null) {
				(new CancelFavoriteThread(this, fav)).start();
			}

		} else {

			// Inserting stores the whole item, while deleting needs only its id.
			this.host.favorites.insertFavorite(this.fav);

			this.fav_icon.setImageResource(R.drawable.bg_action_favorite_on);

			this.fav_text.setTextColor(Color.parseColor(this.host.context.getResources()
					.getString(R.string.action_fav_text_color_on)));
			this.fav_text.setText("取消收藏");

			// 显示提示信息
			Toast.makeText(this.host.context,
					this.host.context.getResources().getString(R.string.fav_notify), 2000)
					.show();

			// 提交到服务
			if (this.host.listener != null) {
				(new AddFavoriteThread(this, fav)).start();
			}

		}
		this.host.favorites.close();

		// 通知
		this.host.context.sendBroadcast(new Intent("FavOfHomeAdapter"));
	}

}
