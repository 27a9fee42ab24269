/*
 * Opens a screen showing a web page under a title: both launcherWeb calls put the title and
 * address into the intent, and onInitValue reads them back to set the title and load the page.
 */
package com.welteren.admin.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welteren.admin.R;

/**
 * A web page under its title.
 */
public class WebActivity extends BaseActivity {

    public static void launcherWeb(Activity activity, int titleRes, int urlRes) {
        launcherWeb(activity, activity.getString(titleRes), activity.getString(urlRes));
    }

    public static void launcherWeb(Activity activity, String title, String url) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without its own client the web view would hand followed links to another app; the plain
        // client keeps them in this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
