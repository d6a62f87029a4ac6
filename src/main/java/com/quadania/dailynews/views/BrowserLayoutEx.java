package com.quadania.dailynews.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;

/**
 * A web view filling the space above a small back/forward bar; everything is built in code.
 */
public class BrowserLayoutEx extends LinearLayout {

    private WebView mWebView;
    private View mController;

    public BrowserLayoutEx(Context context) {
        this(context, null);
    }

    public BrowserLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Height 0 with weight 1: the web view takes all the height the bar leaves.
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        Button back = new Button(context);
        back.setText("后退");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At either end of the history the buttons do nothing.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
        Button forward = new Button(context);
        forward.setText("前进");
        forward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
            }
        });
        // Equal weights with width 0 split the bar into two halves.
        bar.addView(back, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(forward, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mController = bar;
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void hideBrowserController() {
        // GONE rather than INVISIBLE, so the web view's weight also takes over the bar's height.
        mController.setVisibility(View.GONE);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }
}
