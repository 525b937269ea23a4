/*
 * Continues a share once a login finishes. Failure shows a toast with a localized message. Success
 * either opens a ShareDialog for the controller's entity or shares directly to the platform that
 * was logged in.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.common.ResourceUtil;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.view.ShareDialog;

class LoginShareListener extends SocializeListeners.LoginListener {
    final SocializeController controller;
    private final Context context;

    LoginShareListener(final SocializeController controller, final Context context) {
        super();
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void loginFailed(final int platformCode) {
        final String tipLogin = this.context.getResources().getString(ResourceUtil.getResourceId(this.context, ResourceUtil.ResType.STRING, "umeng_socialize_tip_loginfailed"));
        // The platform code is not used.
        Toast.makeText(this.context, tipLogin, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccessed(final OauthHelper.SHARE_MEDIA platform, final boolean openOauth) {
        // openOauth picks the path: true shows the share dialog without naming a platform, and
        // false sends straight to the logged-in platform through directShare with a null third
        // argument.
        if (openOauth) {
            SocializeUtils.safeShowDialog(new ShareDialog(this.context, this.controller.entity.descriptor), false);
        } else {
            this.controller.directShare(this.context, platform, null);
        }
    }
}
