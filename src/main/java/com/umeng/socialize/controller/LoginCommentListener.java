/*
 * Handles the outcome of a login started before commenting: on failure it shows a short toast with
 * a localized failure message, and on success it opens CommentActivity for the controller's
 * entity.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.common.ResourceUtil;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.zenravio.lifetips.activity.CommentActivity;

class LoginCommentListener extends SocializeListeners.LoginListener {
    final SocializeController controller;
    private final Context context;

    LoginCommentListener(final SocializeController controller, final Context context) {
        super();
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void loginFailed(final int platformCode) {
        // The string resource is looked up by name at run time, so it must exist in the host app's
        // resources.
        final String tipLogin = this.context.getResources().getString(ResourceUtil.getResourceId(this.context, ResourceUtil.ResType.STRING, "umeng_socialize_tip_loginfailed"));
        // The platform code is not used.
        Toast.makeText(this.context, tipLogin, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccessed(final OauthHelper.SHARE_MEDIA platform, final boolean openOauth) {
        final Intent intent = new Intent(this.context, CommentActivity.class);
        // Passes the controller entity's descriptor to the comment screen under the "dc" extra
        // key.
        intent.putExtra("dc", this.controller.entity.descriptor);
        this.context.startActivity(intent);
    }
}
