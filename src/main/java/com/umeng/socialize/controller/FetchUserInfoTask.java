/*
 * Fetches the current user's information in the background. When the controller's config enables
 * user-info sync, it also reconciles the locally stored authorizations and login platform with
 * that information. fetchUserInfo runs on a worker thread through doInBackground; handleUser then
 * reports on the UI thread, with 200 and the user when one was obtained and -102 with null
 * otherwise. Sync failures are only logged, so a user that was fetched is still delivered even if
 * reconciling fails.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchUserListener;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

class FetchUserInfoTask extends AsyncTask<Void, Void, SocializeUser> {

	private final FetchUserListener listener;
	private final EntityController entityController;
	private final Context context;
	final SocializeController controller;

	FetchUserInfoTask(SocializeController controller,
			FetchUserListener listener, EntityController entityController,
			Context context) {
		this.controller = controller;
		this.listener = listener;
		this.entityController = entityController;
		this.context = context;
	}

	protected SocializeUser fetchUserInfo(Void... params) {
		SocializeUser user = null;
		try {
			// EntityController returns null here when the entity cannot be initialized, which
			// skips syncing and ends in the -102 callback.
			user = entityController.getUserInfo(context);

			if (user != null) {
				try {
					if (this.controller.getConfig().isSyncUserInfo()) {

						if (user.accounts != null) {

							// Snapshot of the platforms authorized locally. Each platform matched
							// by an account with a usid is removed from it, and whatever remains
							// is cleared. For example, with P and Q authorized locally and an
							// account listed only for P, P is removed and Q's authorization is
							// cleared.
							Map<SHARE_MEDIA, ?> hasAuthorizedPlatforms = OauthHelper
									.getAuthorizedPlatforms(context);

							for (SnsAccount account : user.accounts) {

								// A failure for one account is logged and the loop moves on to the
								// next account.
								try {
									if (!TextUtils.isEmpty(account.getUsid())) {
										SHARE_MEDIA platform = SHARE_MEDIA
												.convertToEmun(account
														.getPlatform());
										if (!OauthHelper.isAuthorized(context,
												platform)) {
											OauthHelper.saveUsid(context,
													platform, account.getUsid());

										}
										if (hasAuthorizedPlatforms
												.containsKey(platform)) {
											hasAuthorizedPlatforms
													.remove(platform);
										}
									}
								} catch (Exception e) {
									Log.w(SocializeController.TAG,
											"Sync user center failed..", e);
								}
							}

							// platforms left over are no longer listed by the user center
							if (hasAuthorizedPlatforms.size() > 0) {

								for (SHARE_MEDIA platform : hasAuthorizedPlatforms
										.keySet()) {
									OauthHelper.clearAuthorization(context,
											platform);
								}
							}
						}

						if (user.loginAccount != null) {
							SHARE_MEDIA platform = SHARE_MEDIA
									.convertToEmun(user.loginAccount.getPlatform());

							// Saves the login platform when none is stored yet or the stored one
							// differs, so an unchanged platform is not written again.
							boolean loginPlatformChanged = !LoginPlatformStore
									.hasLoginPlatform(context)
									|| platform != LoginPlatformStore
											.getLoginPlatform(context);
							if (loginPlatformChanged) {
								LoginPlatformStore.saveLoginPlatform(context,
										platform);
							}
						}
					}
				} catch (Exception e) {
					Log.w(SocializeController.TAG, "Sync user center failed..",
							e);
				}
			}
		} catch (SocializeException e) {
			Log.e(SocializeController.TAG, e.toString());
		}

		return user;
	}

	protected void handleUser(SocializeUser user) {
		super.onPostExecute(user);
		if (listener != null) {
			if (user != null) {
				listener.onComplete(200, user);
			} else {
				listener.onComplete(-102, null);
			}
		}
	}

	@Override
	protected SocializeUser doInBackground(Void... params) {
		return fetchUserInfo(params);
	}

	@Override
	protected void onPostExecute(SocializeUser result) {
		handleUser(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			listener.onStart();
		}
	}
}
