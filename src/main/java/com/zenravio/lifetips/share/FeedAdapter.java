/*
 * Binds feed items to list rows and handles each row's comment, share and favorite actions.
 * getView reuses rows through FeedViewHolder and starts image loads, whose results
 * FeedImageCallback places by view tag. It also fills comment and share counts from a social
 * controller for each item id and draws favorite state from FavoriteDao. Click listeners created
 * on each bind hold this adapter and read its package-private context, listener, favorites and
 * listView. onShareTargetSelected sends a share-dialog choice to platform sharing, the Renren
 * activities, SMS or the clipboard.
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
import com.umeng.socialize.controller.listener.SocializeListeners.DirectShareListener;

import java.util.ArrayList;

public final class FeedAdapter extends BaseAdapter 
{
	/**
	 * Their order lines up with the cases of onShareTargetSelected (0 to 2 platform sharing, 3
	 * Renren, 4 SMS, 5 copy), so both must change together.
	 */
	String[] shareTargets = new String[] {"新浪微博", "腾讯微博", "腾讯空间", "人人网", "短信", "复制内容"};

	Context context;
	/**
	 * May be null; server calls for favorites and share counts are then skipped.
	 */
	ResultListener listener;
	FavoriteDao favorites;
	ListView listView;
	private LayoutInflater inflater;
	private ArrayList items;
	private ImageLoader imageLoader;
	private SocializeController shareController;
	
	public FeedAdapter(final Context context, 
			final ListView listView, 
			final ArrayList items, 
			final ResultListener listener) 
	{
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// The platform config is set globally on every construction, and shareTo uses the
		// controller fetched under the fixed key "Android".
		final SocializeConfig config = new SocializeConfig();
		config.setPlatforms(SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE);
		SocializeController.setGlobalConfig(config);
		shareController = SocializeController.getController("Android", RequestType.SOCIAL);
		this.listener = listener;
		// FavoriteDao needs open() before each query and close() after; getView and
		// FavoriteClickListener bracket their calls that way.
		favorites = new FavoriteDao(this.context);
		this.listView = listView;
		this.items = items;
		imageLoader = new ImageLoader();
		// sets a static flag inside the Umeng SDK
		com.umeng.socom.a_2.a = true;
	}

	// Handles the choice made in the share dialog: 0-2 social platforms, 3 Renren, 4 SMS, 5 copy to clipboard
	static void onShareTargetSelected(final FeedAdapter adapter, final int which, final String itemId,
			final String text, final String imageUrl, final ShareImage share)
	{
		// Callers pass the item's mid as itemId and its text as text; that text is what gets
		// shared, texted or copied.
		switch (which) {
		case 0:
			adapter.shareTo(text, share, SHARE_MEDIA.SINA);
			break;
		case 1:
			adapter.shareTo(text, share, SHARE_MEDIA.TENCENT);
			break;
		case 2:
			adapter.shareTo(text, share, SHARE_MEDIA.QZONE);
			break;
		case 3:
			// Item id, text and image url are stored in static SessionState fields before either
			// activity starts, since neither intent carries them.
			SessionState.itemId = itemId;
			SessionState.text = text;
			SessionState.imageUrl = imageUrl;
			// A missing or expired stored Renren token sends the user to RenrenAuthActivity with
			// the OAuth url and a callback url; otherwise RenrenShareActivity starts at once.
			if (Prefs.getRenrenToken(adapter.context) == null || Prefs.isRenrenExpired(adapter.context))
			{
				final Intent intent = new Intent(adapter.context, RenrenAuthActivity.class);
				intent.putExtra("oauth_url", ApiRequests.getOauthUrl());
				intent.putExtra("oauth_callback", "lifetips://RenrenShareActivity"); 
				adapter.context.startActivity(intent);
			}
			else 
			{
				final Intent intent = new Intent(adapter.context, RenrenShareActivity.class);
				adapter.context.startActivity(intent);
			}
			break;
		case 4:
			// ACTION_VIEW with the mms-sms type and an sms_body extra opens the messaging app with
			// the text filled in. Only this choice reports a share to the server here, and only
			// when listener is set.
			final Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.putExtra("sms_body", text);
			smsIntent.setType("vnd.android-dir/mms-sms");
			adapter.context.startActivity(smsIntent);
			if (adapter.listener != null)
			{
				new ShareCountThread(adapter, itemId).start();
			}
			break;
		case 5:
			final ClipboardManager cbm = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
			cbm.setText(text);
			final Vibrator vibrator = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrator pattern: wait 100 ms, vibrate 50 ms, then zero-length off and on; -1 plays
			// it once without repeating.
			long[] pattern = {100, 50, 0, 0}; 
			vibrator.vibrate(pattern, -1);	
			Toast.makeText(adapter.context, "复制文字成功！", 2000).show();
			break;
		// Any other which value does nothing.
		default:
			break;
		}
	}
	
	/**
	 * Sets text and image on the adapter's one controller, then shares straight to the chosen
	 * platform; ShareOauthListener shows a toast when authorization returns no uid.
	 */
	final void shareTo(final String text, final ShareImage img, final SHARE_MEDIA type)
    {
		shareController.setShareContent(text);
		shareController.setShareImage(img);
		final DirectShareListener shareListener = new ShareOauthListener(this);
		shareController.directShare(context, type, shareListener);
    }
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override	
	public final Object getItem(final int position) {
		return items.get(position);
	}

	@Override	
	public final long getItemId(final int position) {
		// Item ids must be numeric strings; Long.parseLong throws on anything else.
		return Long.parseLong(((FeedItem)items.get(position)).getId());
	}
	
	@Override	
	public final View getView(final int position, final View convertView, final ViewGroup parent) 
	{
		FeedViewHolder holder;
		View v = convertView;

		if (convertView == null)
		{
			v = inflater.inflate(R.layout.home_feed_item, null);
			holder = new FeedViewHolder(v);
			v.setTag(holder);
		}
		else
		{
			holder = (FeedViewHolder)v.getTag();
		} 
    
		final FeedItem item = (FeedItem) items.get(position);
		
		// Clicks on the photo box go to a listener that does nothing.
		holder.getPhotoBox().setOnClickListener(new NoopClickListener(this));
		
		final String url = item.getBmiddlePic();
		
		final RelativeLayout infoBox = holder.getInfoBox();
		final ImageView photo = holder.getPhoto();
		final ImageView gifIcon = holder.getGifIcon();
		// These tags let FeedImageCallback find the views for a url once its bitmap loads. A
		// recycled row gets new tags, so a late bitmap for its old url finds no view.
		photo.setTag(url);
		gifIcon.setTag(url + "gif");
		
    	// Without a url the row shows the placeholder and leaves infoBox's size as it was.
    	if (url != null)
    	{
    		// infoBox must sit in a LinearLayout for this cast; it is sized to the item's width
    		// and height, which LayoutParams read as pixels.
    		final LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)infoBox.getLayoutParams();
	    	llp.width = item.getWidth();
	    	llp.height = item.getHeight();
	    	infoBox.setLayoutParams(llp);
				    			
    		// Null means the image isn't loaded yet. The placeholder shows until FeedImageCallback
    		// fills in the photo.
    		final Bitmap bitmap = imageLoader.loadImage(url, new FeedImageCallback(this));
    		if (bitmap == null) 
    		{
    			photo.setImageResource(R.drawable.default_photo);
    			gifIcon.setVisibility(View.GONE);
    		}
    		else
    		{
    			photo.setImageBitmap(bitmap);
    			// A gif is recognised only by the url ending in "gif"; FeedImageCallback applies
    			// the same test.
    			if (url.endsWith("gif"))
    				gifIcon.setVisibility(View.VISIBLE);
    			else
    				gifIcon.setVisibility(View.GONE);
    		}
    	}
    	else
    	{
    		photo.setImageResource(R.drawable.default_photo);
    		gifIcon.setVisibility(View.GONE);
    	}
    	
    	photo.setOnClickListener(new GalleryClickListener(this, url, item));

		holder.getContentText().setText(item.getContent());
			
		// Each item has its own social controller keyed by its id; the controller's entity holds
		// the comment and share counts.
		final SocializeController controller = SocializeController.getController(item.getId(), RequestType.SOCIAL);
		// An uninitialized entity is loaded asynchronously and CountUpdateListener fills in the
		// counters; otherwise the cached counts are shown at once. The tag names the row's item for
		// a late CountUpdateListener.
		holder.getCommentCount().setTag(item.getId());
		if (!controller.getEntity().initialized)
		{
			controller.actionBarInit(context, new CountUpdateListener(this, holder));
		}
		else
		{
			final TextView commentCount = holder.getCommentCount();
			final String cmtCount = String.valueOf(controller.getEntity().getComment_count());
			// Counts over four digits are shown in units of 10000, rounded down: 123456 becomes
			// "12万", while 9999 stays "9999".
			if (cmtCount.length() > 4)
			{
				final int count = Integer.parseInt(cmtCount) / 10000;
	    		commentCount.setText(count + "万");
			}
			else 
	    		commentCount.setText(cmtCount);
			
			final TextView shareCount = holder.getShareCount();
			final String sCount = String.valueOf(controller.getEntity().getShare_count());
			if (sCount.length() > 4)
			{
				final int count = Integer.parseInt(sCount) / 10000;
				shareCount.setText(count + "万");
			}
			else 
				shareCount.setText(sCount);
		}
		
		final ImageView favIcon = holder.getFavIcon();
		final TextView favText = holder.getFavText();
		
		favorites.open();
		// These drawables, colors and labels must match FavoriteClickListener's, which toggles
		// them in place.
		if (favorites.isFavorite(item.getId()))
		{
			favIcon.setImageResource(R.drawable.bg_action_favorite_on);
			favText.setTextColor(Color.parseColor(context.getResources().getString(R.string.action_fav_text_color_on)));
			favText.setText("取消收藏");
		}
		else
		{
			favIcon.setImageResource(R.drawable.bg_action_favorite);
			favText.setTextColor(Color.parseColor(context.getResources().getString(R.string.action_fav_text_color)));
			favText.setText("点击收藏");
		}
		favorites.close();
		
		// New listeners are made on every bind, so a recycled row's buttons act on the item now
		// shown, not the one bound before.
		holder.getCommentButton().setOnClickListener(new CommentButtonListener(this, item));
		holder.getShareButton().setOnClickListener(new ShareButtonListener(this, photo, item, url));
		holder.getFavButton().setOnClickListener(new FavoriteClickListener(this, item, favIcon, favText));
			
		return v;
	}
}
