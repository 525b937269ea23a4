package com.zenravio.commons.gifviewer;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zenravio.lifetips.R;

/**
 * Shows the animated image at extra "imageUrl" in a WebView, which plays GIFs.
 */
public class GifViewerActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gifviewer);
        webView = (WebView) findViewById(R.id.gifviewer_webview);
        webView.loadUrl(getIntent().getStringExtra("imageUrl"));
    }
}
