/*
 * Stand-in for Tencent X5's WebView. The real one runs X5's own browser core; this one is a
 * FrameLayout holding one framework android.webkit.WebView (its only child) and hands every call
 * on to it. A framework WebViewClient installed on the child forwards page events to the X5
 * WebViewClient set here.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebView extends FrameLayout {

    private android.webkit.WebView webView;
    private WebSettings settings;
    private WebViewClient client = new WebViewClient();

    public WebView(Context context) {
        super(context);
        init(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        webView = new android.webkit.WebView(context);
        webView.setWebViewClient(new Forwarder());
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public void goBack() {
        webView.goBack();
    }

    public void goForward() {
        webView.goForward();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public WebSettings getSettings() {
        return settings;
    }

    /** A null client restores the default behaviour. */
    public void setWebViewClient(WebViewClient client) {
        this.client = client != null ? client : new WebViewClient();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void destroy() {
        removeView(webView);
        webView.destroy();
    }

    /** The framework client of the child: turns each event into the X5 client's call. */
    private class Forwarder extends android.webkit.WebViewClient {

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return client.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client.onPageFinished(WebView.this, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler,
                                       android.net.http.SslError error) {
            // The X5 SslError built here keeps nothing of the framework error, so a client cannot
            // read the primary error, url or certificate that android.net.http.SslError carries.
            client.onReceivedSslError(WebView.this, new SslErrorHandler(handler), new SslError(error));
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                         final android.webkit.WebResourceRequest request) {
            // The request handed on offers only the url; the method, headers and main-frame flag
            // of the framework request are not carried over.
            return client.shouldInterceptRequest(WebView.this, new WebResourceRequest() {
                @Override
                public android.net.Uri getUrl() {
                    return request.getUrl();
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
            return client.shouldInterceptRequest(WebView.this, url);
        }
    }
}
