/*
 * Shows the chosen text for editing and its image preview. The title-bar button then posts the
 * caption, the image url and the stored Renren token as a form from a background thread. upload
 * returns only a success flag, which the UI thread turns into a toast; nothing else on the screen
 * changes.
 */
package com.zenravio.commons.renren;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenravio.commons.image.ImageLoader;
import com.zenravio.lifetips.R;
import com.zenravio.lifetips.app.ApiRequests;
import com.zenravio.lifetips.app.AppConstants;
import com.zenravio.lifetips.app.Prefs;
import com.zenravio.lifetips.app.SessionState;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shares the chosen item to Renren: its text (SessionState.text), which can be edited, and its
 * image url (SessionState.imageUrl), posted with the stored token.
 */
public class RenrenShareActivity extends Activity {

    EditText contentText;

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share);
        contentText = (EditText) findViewById(R.id.share_edittext_content);
        imageView = (ImageView) findViewById(R.id.share_imgeview);
        contentText.setText(SessionState.text);
        // Without an image url nothing is loaded, and the image view keeps whatever its layout
        // gives it.
        if (SessionState.imageUrl != null)
            new ImageLoader().loadInto(SessionState.imageUrl, imageView);
        findViewById(R.id.base_imageview_rightbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token, the edited text and the url are read here on the UI thread, before
                // the thread starts, because the EditText must not be read from another thread.
                // The request then uses these captured values even if SessionState changes later.
                final String token = Prefs.getRenrenToken(RenrenShareActivity.this);
                final String caption = contentText.getText().toString();
                final String url = SessionState.imageUrl;
                new Thread() {
                    @Override
                    public void run() {
                        // The network call runs off the UI thread, since Android refuses network
                        // access on the main thread.
                        final boolean shared = upload(token, caption, url);
                        // A Toast must be shown from the UI thread, so the result is posted back
                        // to it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RenrenShareActivity.this, shared ? R.string.share_success : R.string.share_fail,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }.start();
            }
        });
    }

    /**
     * Posts the form to AppConstants.UPLOAD_URL. True when the server answers 200.
     */
    static boolean upload(String token, String caption, String url) {
        try {
            // Each value is URL-encoded so that '&' or '=' in the caption cannot split the form
            // into extra fields.
            String form = "access_token=" + ApiRequests.encode(token) + "&caption=" + ApiRequests.encode(caption)
                    + "&url=" + ApiRequests.encode(url);
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.UPLOAD_URL).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body is written and its stream closed before the response code is asked for,
                // because getResponseCode is what sends the request and waits for the answer.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
                // Any status other than 200, redirects included, counts as a failure.
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any exception, from encoding, I/O or runtime, ends as false, so the thread never
            // dies and the failure toast shows.
            e.printStackTrace();
            return false;
        }
    }
}
