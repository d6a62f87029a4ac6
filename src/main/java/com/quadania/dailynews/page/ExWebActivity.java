/*
 * Opens a web page in its own screen. showWithParams puts a URL and a title into the launching
 * Intent, and init, called by the base activity, reads them back. It then sets the toolbar title,
 * hides the browser's own controls and loads the URL.
 */
package com.quadania.dailynews.page;

import android.content.Context;
import android.content.Intent;

import com.quadania.dailynews.R;
import com.quadania.dailynews.views.BrowserLayoutEx;
import com.lcodecore.base.ui.BaseActivityBK;
import com.lcodecore.base.utils.CommonUtils;
import com.lcodecore.base.utils.LightStatusBarUtils;

public class ExWebActivity extends BaseActivityBK {

    BrowserLayoutEx mBrowserLayout;
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_URL = "KEY_URL";
    private String mWebUrl = null;
    private String mWebTitle = null;

    /**
     * Callers should start the page through this method, since init only looks for the URL and
     * title under these two extra keys.
     */
    public static void showWithParams(Context ctx, String url, String title) {
        Intent intent = new Intent(ctx, ExWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        ctx.startActivity(intent);
    }

    @Override
    public int setInflateId() {
        return R.layout.activity_ex_webview;
    }

    @Override
    public void init() {
        LightStatusBarUtils.setLightStatusBar(this,true);
        //接收传递过来的参数
        Intent intent = getIntent();
        if (intent != null) {
            mWebTitle = intent.getStringExtra(KEY_TITLE);
            mWebUrl = intent.getStringExtra(KEY_URL);
        }
        mBrowserLayout = (BrowserLayoutEx) findViewById(R.id.common_web_browser_layout);
        mBrowserLayout.hideBrowserController();
        setupBackToolbar(mWebTitle);
        // An empty or missing URL loads nothing and only shows a toast; the title can also be null
        // if its extra was not supplied.
        if (!CommonUtils.isEmpty(mWebUrl)) {
            mBrowserLayout.loadUrl(mWebUrl);
        } else {
            showToast("获取URL地址失败");
        }
    }
}
