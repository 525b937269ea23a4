// Stand-in for the social-share SDK's server calls: the server's work done in memory, per descriptor, for this process.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SNStatus;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeComment;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.ULocation;
import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.OauthCallbackListener;
import com.umeng.socialize.exception.SocializeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every call answers 200 on success. Entity data is kept per descriptor; the user centre's user (its
 * bound accounts and login account) is one per process, like the local authorisation.
 */
public class BaseEntityController {

	private static final int PAGE_SIZE = 10;
	private static final Map<String, Record> RECORDS = new HashMap<String, Record>();
	private static final SocializeUser USER = new SocializeUser();

	protected SocializeEntity entity;

	// What the server keeps for one descriptor
	private static class Record {
		final List<SocializeComment> comments = new ArrayList<SocializeComment>();
		int shares;
		int likes;
		boolean liked;
	}

	public BaseEntityController(SocializeEntity entity) {
		this.entity = entity;
	}

	// Called with RECORDS locked
	private Record record() {
		Record record = RECORDS.get(entity.descriptor);
		if (record == null) {
			record = new Record();
			RECORDS.put(entity.descriptor, record);
		}
		return record;
	}

	// Copies the record's counts into the entity, with RECORDS locked
	private void refresh(Record record) {
		entity.setCounts(record.comments.size(), record.shares, record.likes);
	}

	// The user's account on the platform, null when none is bound; USER locked
	private static SnsAccount account(SHARE_MEDIA platform) {
		for (SnsAccount account : USER.accounts) {
			if (SHARE_MEDIA.convertToEmun(account.getPlatform()) == platform) {
				return account;
			}
		}
		return null;
	}

	// The server knows no entity without a descriptor
	public int actionBarInit(Context context) {
		if (TextUtils.isEmpty(entity.descriptor)) {
			return -102;
		}
		synchronized (RECORDS) {
			refresh(record());
		}
		entity.initialized = true;
		return 200;
	}

	public int deleteOauth(Context context, SHARE_MEDIA platform) {
		synchronized (USER) {
			SnsAccount account = account(platform);
			USER.accounts.remove(account);
			if (account != null && USER.loginAccount == account) {
				USER.loginAccount = null;
			}
		}
		return 200;
	}

	/**
	 * Sign-in stand-in: the platform's account gets a user id (kept for later sign-ins) and a made-up
	 * key pair, is bound to the user, and the listener hears of it on the main thread.
	 */
	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			OauthCallbackListener listener) {
		final OauthListenerWrapper wrapper = new OauthListenerWrapper(this, listener);
		final Bundle value = new Bundle();
		synchronized (USER) {
			SnsAccount account = account(platform);
			if (account == null) {
				account = new SnsAccount(platform.name(), UUID.randomUUID().toString());
				USER.accounts.add(account);
			}
			value.putString("uid", account.getUsid());
		}
		value.putString("access_key", UUID.randomUUID().toString());
		value.putString("access_secret", UUID.randomUUID().toString());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				wrapper.onComplete(value, platform);
			}
		});
	}

	// Newest first, pages of PAGE_SIZE counted from 1
	public List getComments(Context context, long pageNo) {
		synchronized (RECORDS) {
			List<SocializeComment> comments = record().comments;
			int from = (int) Math.min(comments.size(), Math.max(0, pageNo - 1) * PAGE_SIZE);
			return new ArrayList<SocializeComment>(comments.subList(from,
					Math.min(comments.size(), from + PAGE_SIZE)));
		}
	}

	public SocializeEntity getEntity() {
		return entity;
	}

	// The user centre keeps no friends, so a bound account has none
	public List getFriends(Context context, SHARE_MEDIA platform, String usid) {
		synchronized (USER) {
			SnsAccount account = account(platform);
			if (account == null || !account.getUsid().equals(usid)) {
				throw new SocializeException("no " + platform + " account " + usid);
			}
		}
		return new ArrayList<SnsAccount>();
	}

	public SocializeUser getUserInfo(Context context) {
		SocializeUser user = new SocializeUser();
		synchronized (USER) {
			user.accounts.addAll(USER.accounts);
			user.loginAccount = USER.loginAccount;
		}
		return user;
	}

	// Makes the platform's bound account the login account
	public int identityBind(Context context, SHARE_MEDIA platform) {
		synchronized (USER) {
			SnsAccount account = account(platform);
			if (account == null) {
				return -101;
			}
			USER.loginAccount = account;
		}
		return 200;
	}

	public int likeChange(Context context) {
		boolean liked;
		synchronized (RECORDS) {
			liked = record().liked;
		}
		return liked ? postUnLike(context) : postLike(context);
	}

	public int postComment(Context context, SocializeComment comment,
			SNSPair[] snsPair, byte[] img) {
		synchronized (RECORDS) {
			Record record = record();
			record.comments.add(0, comment);
			refresh(record);
		}
		return 200;
	}

	public int postLike(Context context) {
		synchronized (RECORDS) {
			Record record = record();
			if (!record.liked) {
				record.liked = true;
				record.likes++;
			}
			refresh(record);
		}
		return 200;
	}

	/**
	 * A platform gets 200 and one more share when the pair names a user to send as, else -101. The
	 * status is 200 when any platform got 200, else -102.
	 */
	public SNStatus postShare(Context context, SNSPair[] snsPairs,
			String content, String title, byte[] img, ULocation location) {
		Map<SHARE_MEDIA, Integer> codes = new HashMap<SHARE_MEDIA, Integer>();
		synchronized (RECORDS) {
			Record record = record();
			for (SNSPair pair : snsPairs) {
				int code = TextUtils.isEmpty(pair.usid) ? -101 : 200;
				if (code == 200) {
					record.shares++;
				}
				codes.put(pair.platform, code);
			}
			refresh(record);
		}
		SNStatus status = new SNStatus(codes.containsValue(200) ? 200 : -102);
		status.getPlatformCode().putAll(codes);
		return status;
	}

	public int postUnLike(Context context) {
		synchronized (RECORDS) {
			Record record = record();
			if (record.liked) {
				record.liked = false;
				record.likes--;
			}
			refresh(record);
		}
		return 200;
	}

	// Unbinds every account of the user
	public int unBind(Context context) {
		synchronized (USER) {
			USER.accounts.clear();
			USER.loginAccount = null;
		}
		return 200;
	}
}
