/*
 * Caches the views of one feed row, found once by id in the inflated home_feed_item layout, so
 * FeedAdapter.getView can fetch them from the row's tag instead of searching again on each bind.
 * The holder only looks views up; FeedAdapter sets their content and listeners.
 */
package com.zenravio.lifetips.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravio.lifetips.R;

public final class FeedViewHolder {

	/**
	 * The inflated row that the lookups run against, kept for the holder's lifetime.
	 */
	private View root;

	/**
	 * Container for the photo; FeedAdapter gives it a click listener that does nothing.
	 */
	private RelativeLayout photoBox;
	
	/**
	 * Sized by FeedAdapter to each item's width and height.
	 */
	private RelativeLayout infoBox;

	private ImageView photo;

	/**
	 * Shown only when the photo's url ends in "gif".
	 */
	private ImageView gifIcon;

	private TextView contentText;

	/**
	 * Also carries the bound item's id as its tag.
	 */
	private TextView commentCount;

	private TextView shareCount;

	private ImageView favIcon;

	private TextView favText;

	private LinearLayout commentButton;

	private LinearLayout shareButton;

	private LinearLayout favButton;

	/**
	 * Every field starts null in a new holder, so each if always runs and each view is looked up
	 * once. A view whose id is absent from the layout stays null, and its getter returns null.
	 */
	public FeedViewHolder(View root) {

		this.root = root;

		if (this.photoBox == null) {
			this.photoBox = (RelativeLayout) this.root
					.findViewById(R.id.feed_photo_box);
		}
		
		if (this.infoBox == null) {
			this.infoBox = (RelativeLayout) this.root
					.findViewById(R.id.info_box);
		}

		if (this.photo == null) {
			this.photo = (ImageView) this.root.findViewById(R.id.feed_photo);
		}

		if (this.gifIcon == null) {
			this.gifIcon = (ImageView) this.root
					.findViewById(R.id.gif_icon);
		}

		if (this.contentText == null) {
			this.contentText = (TextView) this.root
					.findViewById(R.id.home_item_textview_text);
		}

		if (this.commentCount == null) {
			this.commentCount = (TextView) this.root
					.findViewById(R.id.feed_comment_count);
		}

		if (this.shareCount == null) {
			this.shareCount = (TextView) this.root
					.findViewById(R.id.feed_share_count);
		}

		if (this.favIcon == null) {
			this.favIcon = (ImageView) this.root
					.findViewById(R.id.feed_collect_icon);
		}

		if (this.favText == null) {
			this.favText = (TextView) this.root
					.findViewById(R.id.feed_collect_text);
		}

		if (this.commentButton == null) {
			this.commentButton = (LinearLayout) this.root
					.findViewById(R.id.feed_comment_button);
		}

		if (this.shareButton == null) {
			this.shareButton = (LinearLayout) this.root
					.findViewById(R.id.feed_share_button);
		}

		if (this.favButton == null) {
			this.favButton = (LinearLayout) this.root
					.findViewById(R.id.feed_collect_button);
		}
		
	}

	public RelativeLayout getPhotoBox() {
		return photoBox;
	}
	
	public RelativeLayout getInfoBox() {
		return infoBox;
	}

	public ImageView getPhoto() {
		return photo;
	}

	public ImageView getGifIcon() {
		return gifIcon;
	}

	public TextView getContentText() {
		return contentText;
	}

	public TextView getCommentCount() {
		return commentCount;
	}

	public TextView getShareCount() {
		return shareCount;
	}

	public ImageView getFavIcon() {
		return favIcon;
	}

	public TextView getFavText() {
		return favText;
	}

	public LinearLayout getCommentButton() {
		return commentButton;
	}

	public LinearLayout getShareButton() {
		return shareButton;
	}

	public LinearLayout getFavButton() {
		return favButton;
	}

}
