/*
 * Displays one news page in an X5 WebView, serving it through a Sonic session when one can be
 * created and through plain loadUrl otherwise. init reads the URL from the arguments, creates the
 * session, configures the WebView and its client, then binds the session client to the view and
 * marks it ready. The WebViewClient keeps same-site links in this view, opens other links in
 * X5WebActivity, lets the session answer resource requests, and swaps in a tap-to-retry blank view
 * when loading fails. Lifecycle callbacks forward pause and resume to the WebView, and onDestroy
 * destroys the session before the view.
 */
package com.quadania.dailynews.page;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quadania.dailynews.R;
import com.quadania.dailynews.X5WebActivity;
import com.quadania.dailynews.base.BaseFragment;
import com.quadania.dailynews.sonic.SonicSessionClientImpl;
import com.lcodecore.base.utils.LogUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

public class NewsPageFragment extends BaseFragment {

    /** Arguments key of the page URL; "html" is what saved states hold. */
    private static final String KEY_URL = "html";
    /**
     * Set in init from the arguments; serves both as the first page to load and as the site prefix
     * for link routing.
     */
    private String pageUrl;
    private WebView mWebView;
    private View progress;
    private View blankView;
    private SonicSession sonicSession;

    /**
     * Use this rather than the constructor, because init reads the URL back from the arguments and
     * fails without them.
     */
    public static NewsPageFragment getInstance(String pageUrl) {
        NewsPageFragment fragment = new NewsPageFragment();
        // Kept in the arguments, which the system restores when it re-creates the fragment.
        Bundle args = new Bundle();
        args.putString(KEY_URL, pageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setInflateId() {
        return R.layout.fragment_news;
    }

    @Override
    public void init() {
        LogUtils.d("newspage init.");
        pageUrl = getArguments().getString(KEY_URL);
        mWebView = (WebView) rootView.findViewById(R.id.webview);
        blankView = rootView.findViewById(R.id.wv_blank);
        progress = rootView.findViewById(R.id.progress);
        // Stays null if session creation fails, which selects the plain loadUrl path below.
        SonicSessionClientImpl sonicSessionClient = null;

        SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
        sessionConfigBuilder.setSupportLocalServer(true);

        // create sonic session and run sonic flow
        sonicSession = SonicEngine.getInstance().createSession(pageUrl, sessionConfigBuilder.build());
        if (null != sonicSession) {
            sonicSession.bindClient(sonicSessionClient = new SonicSessionClientImpl());
        } else {
            LogUtils.e("create sonic session fail!");
        }
        // Settings and the WebViewClient are applied before the session client binds the view, so
        // the first load already runs under them.
        initSettings();

        // start first screen
        if (sonicSessionClient != null) {
            sonicSessionClient.bindWebView(mWebView);
            sonicSessionClient.clientReady();
        } else { // default mode
            LogUtils.e("sonic session client is null, use webview loadUrl");
            mWebView.loadUrl(pageUrl);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.setWebViewClient(new WebViewClient() {
            // State held per client: an error sets it false so the next onPageFinished leaves the
            // WebView hidden behind the blank view, and that call resets it to true for the
            // following load.
            boolean success = true;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("shouldOverride", "url=" + url);
                if (!TextUtils.isEmpty(pageUrl)) {
                    // stay inside the news site, open other links in a separate page
                    if (pageUrl.length() > 7 && url.contains(pageUrl.substring(7))) {
                        mWebView.loadUrl(url);
                        // Both branches return true, so while pageUrl is set the WebView never
                        // follows a link on its own; with an empty pageUrl, false leaves
                        // navigation to the WebView.
                        return true;
                    } else {
                        X5WebActivity.launch(getActivity(), url);
                        return true;
                    }
                }
                return false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
                if (sonicSession != null) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
                if (success) {
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    success = true;
                }
            }

            @Override
            @TargetApi(21)
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // The API 21 request form forwards to the string form, so both versions go through
                // the Sonic session.
                return shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                WebResourceResponse response = null;
                if (sonicSession != null) {
                    // A null response makes the WebView fetch the resource from the network
                    // itself.
                    response = (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return response;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                showErrorPage();
                // Set after the error page is shown, so the onPageFinished that follows keeps the
                // WebView hidden.
                success = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
                // Every SSL error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }
        });
        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the retry loads without error, onPageFinished makes the WebView visible
                // again; otherwise onReceivedError shows this view once more.
                blankView.setVisibility(View.GONE);
                mWebView.reload();
            }
        });
    }

    private void showErrorPage() {
        mWebView.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        if (null != sonicSession) {
            sonicSession.destroy();
            // Nulling it makes the WebViewClient callbacks' checks skip the session once it is
            // destroyed.
            sonicSession = null;
        }
        mWebView.destroy();
        super.onDestroy();
    }
}
