/*
 * Binds each saved feed item to a list row and carries out the share a user picks for it. getView
 * reuses a row through the FeedViewHolder kept in the view's tag. It then shows the photo from
 * ImageLoader, or a default image until the download's callback arrives, and takes comment and
 * share counts from the item's own SocializeController entity once that is initialized. It sets
 * the favorite look by opening FavoriteDao for that one lookup and binds the row's listeners.
 * onShareTargetSelected turns an index of shareTargets into a platform share, a Renren flow, an
 * SMS or a clipboard copy, using the adapter's context, listener and shared controller.
 */
package com.zenravio.lifetips.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.data.model.FeedItem;
import com.zenravio.commons.callback.ResultListener;
import com.zenravio.commons.image.ImageLoader;
import com.zenravio.commons.renren.RenrenAuthActivity;
import com.zenravio.commons.renren.RenrenShareActivity;
import com.zenravio.lifetips.R;
import com.zenravio.lifetips.app.ApiRequests;
import com.zenravio.lifetips.app.FavoriteDao;
import com.zenravio.lifetips.app.Prefs;
import com.zenravio.lifetips.app.SessionState;
import com.umeng.socialize.bean.ShareImage;
import com.umeng.socialize.common.SocializeConfig;
import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.SocializeController;
import com.umeng.socialize.controller.SocializeController.RequestType;

import java.util.ArrayList;

public final class FavoriteAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	ListView listView;

	ResultListener listener;

	// 用于加载远程的图片
	private ImageLoader imageLoader;

	// 上下文
	Context context;

	/**
	 * Raw list: getItemId and getView cast each element to FeedItem, so any other element type
	 * throws ClassCastException.
	 */
	private ArrayList items;

	FavoriteDao favorites;

	/**
	 * One controller, keyed "Android", serves every row; shareTo overwrites its content and image
	 * on each call.
	 */
	private SocializeController shareController;

	// 分享对象
	String[] shareTargets = new String[] { "新浪微博", "腾讯微博", "腾讯空间", "人人网",
			"短信", "复制内容" };

	// 构造函数
	public FavoriteAdapter(Context context, ListView listView, ArrayList items,
			ResultListener listener) {

		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		// 设置分享平台
		SocializeConfig share_config = new SocializeConfig();
		share_config.setPlatforms(SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA);
		// The global config is replaced each time an adapter is constructed.
		SocializeController.setGlobalConfig(share_config);
		// 实例化分享控制器
		this.shareController = SocializeController.getController("Android",
				RequestType.SOCIAL);

		// 联网回调
		this.listener = listener;

		// 数据访问对象
		this.favorites = new FavoriteDao(this.context);
		
		this.listView = listView;

		this.items = items;

		this.imageLoader = new ImageLoader();
	}

	// 直接分享
	void shareTo(String shareText, ShareImage shareImage, SHARE_MEDIA shareMedia) {
		// 设置要分享的内容
		this.shareController.setShareContent(shareText);

		// 设置分享的图片
		this.shareController.setShareImage(shareImage);

		ShareResultListener shareListener = new ShareResultListener(this);

		// 直接分享
		this.shareController.directShare(context, shareMedia, shareListener);
	}

	// 按所选的分享对象进行分享
	static void onShareTargetSelected(FavoriteAdapter adapter, int target, String itemId,
			String text, String imageUrl, ShareImage image) {
		// target is an index into shareTargets, e.g. 3 ("人人网") goes to the Renren flow and 5
		// ("复制内容") copies the text; any other index does nothing.
		switch (target) {
		case 0:
			adapter.shareTo(text, image, SHARE_MEDIA.SINA);
			break;
		case 1:
			adapter.shareTo(text, image, SHARE_MEDIA.TENCENT);
			break;
		case 2:
			adapter.shareTo(text, image, SHARE_MEDIA.QZONE);
			break;
		case 3: {
			// 保存人人网分享的数据
			SessionState.itemId = itemId;
			SessionState.text = text;
			SessionState.imageUrl = imageUrl;
			// Only a token that exists and has not expired skips authorization. The SessionState
			// fields above are set in both cases.
			if (Prefs.getRenrenToken(adapter.context) != null
					&& !Prefs.isRenrenExpired(adapter.context)) {
				Intent share_intent = new Intent(adapter.context,
						RenrenShareActivity.class);
				adapter.context.startActivity(share_intent);
				break;
			}
			// 否则先进行人人网授权
			Intent auth_intent = new Intent(adapter.context,
					RenrenAuthActivity.class);
			// The callback must match the redirect_uri that getOauthUrl builds, since
			// RenrenAuthActivity handles only URLs that start with the callback.
			auth_intent.putExtra("oauth_url", ApiRequests.getOauthUrl());
			auth_intent.putExtra("oauth_callback",
					"lifetips://RenrenShareActivity");
			adapter.context.startActivity(auth_intent);
			break;
		}
		case 4: {
			Intent sms_intent = new Intent(Intent.ACTION_VIEW);
			sms_intent.putExtra("sms_body", text);
			sms_intent.setType("vnd.android-dir/mms-sms");
			adapter.context.startActivity(sms_intent);
			// The SMS report runs on its own thread, and only when a result listener was given.
			if (adapter.listener != null) {
				new SmsReportThread(adapter, itemId).start();
			}
			break;
		}
		case 5: {
			((ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE))
					.setText(text);
			Vibrator vibrator = (Vibrator) adapter.context
					.getSystemService(Context.VIBRATOR_SERVICE);
			// With repeat -1 the pattern plays once: 100 ms off, then 50 ms on, then two
			// zero-length steps.
			long[] pattern = new long[] { 100L, 50L, 0L, 0L };
			vibrator.vibrate(pattern, -1);
			Toast.makeText(adapter.context, "复制文字成功！", 2000).show();
			break;
		}
		default:
			break;
		}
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
		// The id must be numeric; for example "42" gives 42, and text such as "abc" throws
		// NumberFormatException.
		return Long.parseLong(((FeedItem) this.items
				.get(position)).getId());
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		FeedViewHolder feed_view_holder;
		View feed_item_view;

		// 重用convertView
		if (view == null) {
			// Inflated with no parent, so the row's root layout params are not taken from the
			// list.
			feed_item_view = this.inflater.inflate(R.layout.home_feed_item,
					null);

			feed_view_holder = new FeedViewHolder(feed_item_view);
			feed_item_view.setTag(feed_view_holder);

		} else {
			feed_item_view = view;
			// A reused row already carries the holder that was tagged when it was first inflated.
			feed_view_holder = (FeedViewHolder) feed_item_view.getTag();
		}

		FeedItem feed_item = (FeedItem) this.items.get(position);
		Bitmap photo_bitmap;

		// 点击无操作
		feed_view_holder.getPhotoBox().setOnClickListener(
				new NoopClickListener(this));

		// 设置图片属性
		String photo_src = feed_item.getBmiddlePic();

		RelativeLayout info_box = feed_view_holder.getInfoBox();

		ImageView photo_iv = feed_view_holder.getPhoto();
		// Both tags are set even when photo_src is null, in which case the GIF icon's tag becomes
		// "nullgif".
		photo_iv.setTag(photo_src);

		ImageView gif_icon_iv = feed_view_holder.getGifIcon();
		// A separate tag keeps the GIF icon apart from the photo, which uses the bare URL, so
		// FavoriteImageCallback can find both.
		gif_icon_iv.setTag(photo_src + "gif");

		if (photo_src != null) {

			// 按图片尺寸设置布局大小
			LinearLayout.LayoutParams layout_param = (LinearLayout.LayoutParams) info_box.getLayoutParams();
			// The info box takes the item's own width and height in pixels before the image is
			// there, so the row keeps its size while the image loads.
			layout_param.width = feed_item.getWidth();
			layout_param.height = feed_item.getHeight();
			info_box.setLayoutParams(layout_param);
			
			// A cached bitmap comes back at once; otherwise null comes back and the download is
			// already under way.
			photo_bitmap = this.imageLoader.loadImage(photo_src,
					new FavoriteImageCallback(this));
			if (photo_bitmap == null) {

				// 加载默认图片
				photo_iv.setImageResource(R.drawable.default_photo);
				// The GIF icon stays hidden until a bitmap is actually shown.
				gif_icon_iv.setVisibility(View.GONE);

			} else {
				photo_iv.setImageBitmap(photo_bitmap);

				// The check is case-sensitive: ".../a.gif" shows the icon, while ".../a.GIF" does
				// not.
				if (photo_src.endsWith("gif")) {
					gif_icon_iv.setVisibility(View.VISIBLE);
				} else {
					gif_icon_iv.setVisibility(View.GONE);
				}
			}
		} else {
			// 加载默认图片
			photo_iv.setImageResource(R.drawable.default_photo);
			gif_icon_iv.setVisibility(View.GONE);
		}

		// 绑定图片点击处理事件
		photo_iv.setOnClickListener(new ImageClickListener(this,
				photo_src, feed_item));

		// 设置内容
		TextView content_tv = feed_view_holder.getContentText();
		String content_text = feed_item.getContent();

		content_tv.setText(content_text);

		// 设置评论量、分享量、是否收藏
		SocializeController share_controller = SocializeController
				.getController(feed_item.getId(), RequestType.SOCIAL);
		// Counts are drawn only once the per-item entity is initialized. Otherwise initialization
		// starts and the holder goes to ActionBarInitListener. The tag names the row's item for a
		// late listener.
		feed_view_holder.getCommentCount().setTag(feed_item.getId());
		if (!share_controller.getEntity().initialized) {
			share_controller.actionBarInit(context,
					new ActionBarInitListener(this, feed_view_holder));
		} else {
			TextView comment_count_tv = feed_view_holder.getCommentCount();
			String comment_count = share_controller.getEntity()
					.getComment_count() + "";
			// Counts of five or more digits are shown in units of 10000, cut down: 123456 gives
			// 123456 / 10000 = 12, shown as "12万"; 10000 gives "1万"; 9999 stays "9999".
			if (comment_count.length() > 4) {
				int comment_count_override = Integer.parseInt(comment_count) / 10000;
				comment_count_tv.setText(comment_count_override + "万");
			} else {
				comment_count_tv.setText(comment_count);
			}

			TextView share_count_tv = feed_view_holder.getShareCount();
			String share_count = share_controller.getEntity().getShare_count()
					+ "";
			// Same rule as the comment count, e.g. 25000 shares give "2万".
			if (share_count.length() > 4) {
				int share_count_override = Integer.parseInt(share_count) / 10000;
				share_count_tv.setText(share_count_override + "万");
			} else {
				share_count_tv.setText(share_count);
			}
		}

		ImageView favorite_iv = feed_view_holder.getFavIcon();
		TextView favorite_tv = feed_view_holder.getFavText();
		// The DAO is opened and closed for this single lookup on every getView call, so it is not
		// held open between rows.
		this.favorites.open();
		if (this.favorites.isFavorite(feed_item.getId())) {

			// A favorite shows the "on" icon and colour with the text 取消收藏, so a tap offers to
			// cancel it; otherwise it shows 点击收藏.
			favorite_iv.setImageResource(R.drawable.bg_action_favorite_on);

			favorite_tv.setTextColor(Color.parseColor(this.context
					.getResources().getString(R.string.action_fav_text_color_on)));
			favorite_tv.setText("取消收藏");

		} else {
			favorite_iv.setImageResource(R.drawable.bg_action_favorite);

			favorite_tv.setTextColor(Color.parseColor(this.context
					.getResources().getString(R.string.action_fav_text_color)));
			favorite_tv.setText("点击收藏");

		}
		this.favorites.close();

		// 绑定评论按钮点击处理事件
		feed_view_holder.getCommentButton().setOnClickListener(
				new CommentClickListener(this, feed_item));

		// 绑定分享点击处理事件
		feed_view_holder.getShareButton().setOnClickListener(
				new ShareClickListener(this, photo_iv, feed_item, photo_src));

		// 绑定收藏按钮点击处理事件
		feed_view_holder.getFavButton().setOnClickListener(
				new FavoriteToggleListener(this, feed_item));

		// The same view object as the one passed in when it was reused, else the newly inflated
		// row.
		return feed_item_view;
	}

}
