/*
 * Checks the web-backed tabs of MainActivity. The news tab builds one pager page per channel, and
 * each page loads that channel's URL. The video tab reloads after an error and sends off-site
 * links to X5WebActivity. Label changes rebuild the news tab on resume, and recreating the
 * activity restores the home tab. Each helper builds a fresh MainActivity, clicks a bottom tab and
 * finds its fragment by tag. Page WebViews are read through Robolectric's ShadowWebView.
 */
package com.quadania.dailynews;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lcodecore.base.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTabsTest extends AppTestBase {
    /**
     * The address the video tab is expected to load first.
     */
    private static final String VIDEO = "http://cpu.baidu.com/wap/1033/YOUR_APP_ID?scid=14172";

    /**
     * Builds a fresh MainActivity, selects the tab and runs pending fragment transactions before
     * the lookup.
     */
    private static Fragment tab(int id, String tag) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static WebView web(Fragment page) {
        // The webview container holds the real WebView as its first child.
        return (WebView) ((ViewGroup) page.getView().findViewById(R.id.webview)).getChildAt(0);
    }

    /**
     * Each argument is an index into HomeTabFragment's titles and URLs, listed in the order the
     * tabs should appear.
     */
    private static void checkTabs(int... channels) {
        Fragment news = tab(R.id.navigation_dashboard, "POSITION_NEWS");
        TabLayout tabs = (TabLayout) news.getView().findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) news.getView().findViewById(R.id.view_pager);
        assertEquals(channels.length, tabs.getTabCount());
        for (int i = 0; i < channels.length; i++) {
            assertEquals(HomeTabFragment.mTitles[channels[i]], tabs.getTabAt(i).getText().toString());
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which
            // finds the page for tab i.
            Fragment page = news.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            assertEquals(HomeTabFragment.mUrls[channels[i]], shadowOf(web(page)).getLastLoadedUrl());
        }
    }

    @Test
    public void newsTabHasAPageLoadingEachChannelOrEachSelectedOne() {
        // With no saved selection, all six channels appear.
        checkTabs(0, 1, 2, 3, 4, 5);
        // SelectedLabels holds a JSON array of channel indices as strings; ["0","2"] leaves only
        // channels 0 and 2.
        SPUtils.putString(App.instance, "SelectedLabels", "[\"0\",\"2\"]");
        checkTabs(0, 2);
    }

    @Test
    public void videoTabLoadsReloadsAfterErrorAndOpensOffSiteLinksApart() {
        String url = VIDEO;
        Fragment video = tab(R.id.navigation_notifications, "POSITION_VIDEO");
        WebView w = web(video);
        ShadowWebView sw = shadowOf(w);
        assertEquals(url, sw.getLastLoadedUrl());
        WebViewClient c = sw.getWebViewClient();
        View blank = video.getView().findViewById(R.id.wv_blank);
        View x5 = video.getView().findViewById(R.id.webview);
        // An error followed by page-finished shows the blank retry view and hides the web view.
        c.onReceivedError(w, -2, "x", url);
        c.onPageFinished(w, url);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertEquals(View.GONE, x5.getVisibility());
        // Tapping the blank view hides it and reloads exactly once; the next page-finished shows
        // the web view again.
        blank.performClick();
        assertEquals(View.GONE, blank.getVisibility());
        assertEquals(1, sw.getReloadInvocations());
        c.onPageFinished(w, url);
        assertEquals(View.VISIBLE, x5.getVisibility());

        // A link off the video site is consumed and opened in X5WebActivity with the link in
        // KEY_URL.
        assertTrue(c.shouldOverrideUrlLoading(w, "http://example.com/a"));
        Intent next = nextStarted();
        assertEquals(X5WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://example.com/a", next.getStringExtra("KEY_URL"));
        // url.substring(4) drops "http", so this is the same address over https with "&id=5"
        // added. The link is still consumed, but it is loaded in place and no activity starts.
        String on = "https" + url.substring(4) + "&id=5";
        assertTrue(c.shouldOverrideUrlLoading(w, on));
        assertNull(nextStarted());
        assertEquals(on, sw.getLastLoadedUrl());
    }

    @Test
    public void labelsChangedElsewhereRebuildTheNewsTabWithoutCoveringTheShownTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentManager fm = c.get().getSupportFragmentManager();
        // Labels changed while the news tab is hidden: resuming rebuilds it but leaves the home
        // tab in front.
        SPUtils.putString(App.instance, "SelectedLabels", "[\"1\"]");
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fm.findFragmentByTag("POSITION_HOME").isVisible());
        assertFalse(fm.findFragmentByTag("POSITION_NEWS").isVisible());
        c.get().findViewById(R.id.navigation_dashboard).performClick();
        // Changing labels while the news tab is shown rebuilds it with the two selected channels
        // and keeps it visible.
        SPUtils.putString(App.instance, "SelectedLabels", "[\"2\",\"3\"]");
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment news = fm.findFragmentByTag("POSITION_NEWS");
        assertTrue(news.isVisible());
        assertEquals(2, ((TabLayout) news.getView().findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void recreatedMainShowsHomeAloneAndTheRestoredVideoPageKeepsItsUrl() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.navigation_notifications).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the home tab is shown and checked. The restored video fragment stays
        // hidden but keeps its URL.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = c.get().getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("POSITION_HOME").isVisible());
        BottomNavigationView navigation = (BottomNavigationView) c.get().findViewById(R.id.navigation);
        assertTrue(navigation.getMenu().findItem(R.id.navigation_home).isChecked());
        Fragment video = fm.findFragmentByTag("POSITION_VIDEO");
        assertFalse(video.isVisible());
        assertEquals(VIDEO, shadowOf(web(video)).getLastLoadedUrl());
    }
}
