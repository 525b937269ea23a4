package com.zenravio.commons.renren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenravio.lifetips.R;
import com.zenravio.lifetips.app.ApiRequests;
import com.zenravio.lifetips.app.AppConstants;
import com.zenravio.lifetips.app.RequestSender;

import org.json.JSONObject;

/**
 * Renren sign-in page (extra "oauth_url") in a WebView. When it is sent on to extra
 * "oauth_callback" with an access_token, the token and the user's name are stored and the share
 * screen opens.
 */
public class RenrenAuthActivity extends Activity {

    WebView webView;

    String callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sinaauth);
        callback = getIntent().getStringExtra("oauth_callback");
        webView = (WebView) findViewById(R.id.sinaauth_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (callback == null || !url.startsWith(callback))
                    return false;
                // The token comes in the fragment or the query.
                Uri uri = Uri.parse(url.replace('#', '?'));
                String token = uri.getQueryParameter("access_token");
                if (token != null)
                    saveToken(token, uri.getQueryParameter("expires_in"));
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("oauth_url"));
    }

    /**
     * Stores the token with its lifetime and the login time in seconds, then fetches the user's
     * name off the UI thread before the share screen opens.
     */
    void saveToken(final String token, String expiresIn) {
        getSharedPreferences("lifetips", Context.MODE_PRIVATE).edit()
                .putString("renren_access_token", token)
                .putString("renren_expires_in", expiresIn)
                .putLong("renren_login_time", System.currentTimeMillis() / 1000)
                .commit();
        new Thread() {
            @Override
            public void run() {
                try {
                    String body = RequestSender.get(AppConstants.PROFILE_URL + "?access_token=" + ApiRequests.encode(token));
                    String name = new JSONObject(body).getString("name");
                    getSharedPreferences("lifetips", Context.MODE_PRIVATE).edit().putString("renren_user_name", name).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(RenrenAuthActivity.this, RenrenShareActivity.class));
                        finish();
                    }
                });
            }
        }.start();
    }
}
