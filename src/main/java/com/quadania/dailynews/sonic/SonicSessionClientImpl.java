package com.quadania.dailynews.sonic;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;
import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * Sonic client that loads the session's pages into the bound X5 WebView.
 */
public class SonicSessionClientImpl extends SonicSessionClient {

    private WebView webView;

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        // Before bindWebView, or after binding null, load requests are silently dropped.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
