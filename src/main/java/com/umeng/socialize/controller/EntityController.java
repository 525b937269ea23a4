/*
 * Wraps the base entity controller so that each shown operation first makes sure the entity is
 * initialized, running that initialization on the calling thread when needed. Each override calls
 * ensureInitialized and only then delegates to the superclass. If the entity still isn't
 * initialized, int-returning methods give -104, the list and user getters give null, and postShare
 * gives an SNStatus carrying -104. OAuth verification works differently: it hands initialization
 * to an EntityInitVerifyTask, which later calls back into verifyOauthDirect.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SNStatus;
import com.umeng.socialize.bean.SocializeComment;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.ULocation;
import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.OauthCallbackListener;

import java.util.List;

public class EntityController extends BaseEntityController {

	public EntityController(SocializeEntity entity) {
		super(entity);
		this.entity = entity;
	}

	// Runs the base OAuth verification once the entity has been initialized in the background
	void verifyOauthDirect(Context context, SHARE_MEDIA platform,
			OauthCallbackListener listener) {
		super.doOauthVerify(context, platform, listener);
	}

	/**
	 * Calls actionBarInit only while the entity is not yet flagged initialized, then rereads the
	 * flag. The answer therefore reflects the entity's state after the attempt, not the value
	 * actionBarInit returned, and an already initialized entity costs no extra call.
	 */
	private boolean ensureInitialized(Context context) {
		if (!entity.initialized) {
			this.actionBarInit(context);
		}
		return entity.initialized;
	}

	@Override
	public int deleteOauth(Context context, SHARE_MEDIA platform) {
		int code;
		if (this.ensureInitialized(context)) {
			code = super.deleteOauth(context, platform);
		} else {
			code = -104;
		}
		return code;
	}

	@Override
	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final OauthCallbackListener listener) {
		// Unlike the other overrides, an uninitialized entity is not reported with a code;
		// initialization and the later verification run through an AsyncTask instead. If the
		// context is not an Activity, neither branch runs and the listener gets no callback.
		if (this.ensureInitialized(context)) {
			super.doOauthVerify(context, platform, listener);
		} else {
			if (context instanceof Activity) {
				new EntityInitVerifyTask(this, context, platform, listener)
						.execute();
			}
		}

	}

	@Override
	public List getComments(Context context, long pageNo) {
		List list = null;
		// Returns null rather than an empty list when the entity cannot be initialized, so callers
		// have to check for null.
		if (this.ensureInitialized(context)) {
			list = super.getComments(context, pageNo);
		}
		return list;
	}

	@Override
	public SocializeEntity getEntity() {
		return super.getEntity();
	}

	@Override
	public List getFriends(Context context, SHARE_MEDIA platform, String usid) {
		List list = null;
		if (this.ensureInitialized(context)) {
			list = super.getFriends(context, platform, usid);
		}
		return list;
	}

	@Override
	public SocializeUser getUserInfo(Context context) {
		SocializeUser user = null;
		if (this.ensureInitialized(context)) {
			user = super.getUserInfo(context);
		}
		return user;
	}

	@Override
	public int identityBind(Context context, SHARE_MEDIA platform) {
		int code;
		if (this.ensureInitialized(context)) {
			code = super.identityBind(context, platform);
		} else {
			code = -104;
		}
		return code;
	}

	@Override
	public int likeChange(Context context) {
		int code;
		if (this.ensureInitialized(context)) {
			code = super.likeChange(context);
		} else {
			code = -104;
		}
		return code;
	}

	@Override
	public int postComment(Context context, SocializeComment comment,
			SNSPair[] snsPair, byte[] img) {
		int code;
		if (this.ensureInitialized(context)) {
			code = super.postComment(context, comment, snsPair, img);
		} else {
			code = -104;
		}
		return code;
	}

	@Override
	public int postLike(Context context) {
		int code;
		if (this.ensureInitialized(context)) {
			code = super.postLike(context);
		} else {
			code = -104;
		}
		return code;
	}

	@Override
	public SNStatus postShare(Context context, SNSPair[] snsPairs,
			String content, String title, byte[] img, ULocation location) {
		SNStatus st;
		if (this.ensureInitialized(context)) {
			st = super.postShare(context, snsPairs, content, title, img,
					location);
			// Replaces a null result with an SNStatus of -102, so this method never returns null;
			// PostShareTask relies on that when it reads the status without a null check.
			if (st == null) {
				st = new SNStatus(-102);
			}
		} else {
			st = new SNStatus(-104);
		}
		return st;
	}

	@Override
	public int postUnLike(Context context) {
		int code;
		if (this.ensureInitialized(context)) {
			code = super.postUnLike(context);
		} else {
			code = -104;
		}
		return code;
	}

	@Override
	public int unBind(Context context) {
		int code;
		if (this.ensureInitialized(context)) {
			code = super.unBind(context);
		} else {
			code = -104;
		}
		return code;
	}
}
