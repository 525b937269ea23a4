// Stand-in for the social-share SDK's controller: one per descriptor, starting the SDK's tasks and listeners.
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.ShareImage;
import com.umeng.socialize.bean.SocializeComment;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeConfig;
import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.DirectShareListener;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchUserListener;
import com.umeng.socialize.controller.listener.SocializeListeners.LoginListener;
import com.umeng.socialize.controller.listener.SocializeListeners.MulSnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.OauthCallbackListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.view.ShareActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shares send the controller's content and image as the platform's stored user; a platform with no
 * stored user answers -101. The raw tasks cast their params to Void[], so they start with a Void array.
 */
public class SocializeController {

	public static final String TAG = "SocializeController";

	public enum RequestType {
		SOCIAL
	}

	private static final Map<String, SocializeController> CONTROLLERS = new HashMap<String, SocializeController>();
	private static SocializeConfig config = new SocializeConfig();

	public final SocializeEntity entity;
	private final EntityController service;
	private String shareContent;
	private ShareImage shareImage;

	private SocializeController(String descriptor) {
		this.entity = new SocializeEntity(descriptor);
		this.service = new EntityController(entity);
	}

	public static synchronized SocializeController getController(String descriptor,
			RequestType type) {
		SocializeController controller = CONTROLLERS.get(descriptor);
		if (controller == null) {
			controller = new SocializeController(descriptor);
			CONTROLLERS.put(descriptor, controller);
		}
		return controller;
	}

	public static void setGlobalConfig(SocializeConfig globalConfig) {
		config = globalConfig;
	}

	public static SocializeConfig getConfig() {
		return config;
	}

	public SocializeEntity getEntity() {
		return entity;
	}

	public void setShareContent(String content) {
		this.shareContent = content;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareImage(ShareImage image) {
		this.shareImage = image;
	}

	private byte[] imageBytes() {
		return shareImage == null ? null : shareImage.toBytes();
	}

	public void actionBarInit(Context context, SocializeClientListener listener) {
		new EntityInitTask(this, listener, service, context).execute();
	}

	public void postComment(Context context, SocializeComment comment,
			SocializeClientListener listener) {
		new PostCommentTask(this, listener, service, context, comment, null, null).execute();
	}

	public void postLike(Context context, SocializeClientListener listener) {
		new PostLikeTask(this, listener, service, context).execute((Object[]) new Void[0]);
	}

	public void likeChange(Context context, SocializeClientListener listener) {
		new LikeChangeTask(this, listener, service, context).execute((Object[]) new Void[0]);
	}

	// The controller's content and image to one platform
	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		new PostShareTask(this, listener, platform, OauthHelper.getUsid(context, platform),
				service, context, shareContent, imageBytes(), null).execute();
	}

	// The controller's content and image to several platforms; those not authorised are not sent and get -101
	public void postShare(Context context, SHARE_MEDIA[] platforms, MulSnsPostListener listener) {
		List<SNSPair> pairs = new ArrayList<SNSPair>();
		Map<SHARE_MEDIA, Integer> skipped = new HashMap<SHARE_MEDIA, Integer>();
		for (SHARE_MEDIA platform : platforms) {
			if (OauthHelper.isAuthorized(context, platform)) {
				pairs.add(new SNSPair(platform, OauthHelper.getUsid(context, platform)));
			} else {
				skipped.put(platform, -101);
			}
		}
		new MulSnsPostTask(this, listener, pairs, service, context, shareContent,
				imageBytes(), null, skipped).execute((Object[]) new Void[0]);
	}

	// The given text alone to one platform
	public void shareTo(Context context, SHARE_MEDIA platform, String text, SnsPostListener listener) {
		new SnsPostTask(this, listener, platform, OauthHelper.getUsid(context, platform),
				service, context, text).execute((Object[]) new Void[0]);
	}

	// The friends of the platform's stored user
	public void getFriends(Context context, SHARE_MEDIA platform, FetchFriendsListener listener) {
		new FetchFriendsTask(this, listener, service, context, platform,
				OauthHelper.getUsid(context, platform)).execute((Object[]) new Void[0]);
	}

	public void getUserInfo(Context context, FetchUserListener listener) {
		new FetchUserInfoTask(this, listener, service, context).execute();
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeClientListener listener) {
		new DeleteOauthTask(this, listener, service, context, platform).execute((Object[]) new Void[0]);
	}

	// The credentials are stored before the listener hears of them
	public void doOauthVerify(Context context, SHARE_MEDIA platform, OauthCallbackListener listener) {
		service.doOauthVerify(context, platform, new OauthCallbackWrapper(this, context, listener));
	}

	/**
	 * Logs in with the stored login platform, else with the first configured one, which is stored;
	 * fails when none is configured. openOauth tells that the platform is not authorised yet.
	 */
	public void login(Context context, LoginListener listener) {
		SHARE_MEDIA platform = null;
		if (LoginPlatformStore.hasLoginPlatform(context)) {
			platform = LoginPlatformStore.getLoginPlatform(context);
		} else if (!config.getPlatforms().isEmpty()) {
			platform = config.getPlatforms().get(0);
			LoginPlatformStore.saveLoginPlatform(context, platform);
		}
		if (platform == null) {
			listener.loginFailed(-102);
		} else {
			listener.loginSuccessed(platform, !OauthHelper.isAuthorized(context, platform));
		}
	}

	public void openComment(Context context) {
		login(context, new LoginCommentListener(this, context));
	}

	public void openShare(Context context) {
		login(context, new LoginShareListener(this, context));
	}

	// Opens the share screen for the platform, after an OAuth when it is not authorised yet
	public void directShare(Context context, SHARE_MEDIA platform, DirectShareListener listener) {
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra(ShareActivity.EXTRA_DESCRIPTOR, entity.descriptor);
		intent.putExtra(ShareActivity.EXTRA_PLATFORM, platform.name());
		if (OauthHelper.isAuthorized(context, platform)) {
			if (listener != null) {
				listener.onAuthenticated(platform);
			}
			context.startActivity(intent);
		} else {
			doOauthVerify(context, platform, new DirectShareOauthListener(this, listener, context, intent));
		}
	}
}
