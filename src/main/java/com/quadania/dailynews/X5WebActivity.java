package com.quadania.dailynews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lcodecore.base.ui.BaseActivityBK;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows one URL in an X5 WebView; links stay inside, back walks the web history first.
 */
public class X5WebActivity extends BaseActivityBK {

    private static final String KEY_URL = "KEY_URL";
    private WebView mWebView;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra(KEY_URL, url);
        // Started from a non-activity context the intent needs its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int setInflateId() {
        return R.layout.activity_x5_web;
    }

    @Override
    public void init() {
        setupBackToolbar("");
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Without this client, links could leave the app for an outside browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links load here; other schemes (apps, intents) are ignored.
                if (url != null && url.startsWith("http")) {
                    view.loadUrl(url);
                }
                // true for every URL, so the WebView never loads anything by itself; the "http"
                // prefix check also admits https.
                return true;
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        // Without a URL extra the screen opens blank rather than failing.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // mWebView is set only in init(), hence the null check.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        // Paused before the activity and, in onResume, resumed after it, so the page runs only
        // inside the activity's active span.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Destroyed before super.onDestroy(), while the activity still exists.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
