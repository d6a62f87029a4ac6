/*
 * Hosts four bottom-navigation tabs (home, news, video, me) in one container and shows one
 * fragment at a time by hiding the rest. Each fragment is created the first time its tab is picked
 * and later found again by its tag. Creation also registers the push installation, syncs feedback
 * and loads the saved label selection. It also checks for an update at most once a day and clears
 * the Sonic web cache after a week. onResume rebuilds the news tab when the saved labels differ
 * from the last ones applied. Pressing back twice within two seconds ends the process.
 */
package com.quadania.dailynews;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.quadania.dailynews.api.UpdateAppUtil;
import com.quadania.dailynews.page.HomeFragment;
import com.quadania.dailynews.page.MyFragment;
import com.quadania.dailynews.page.VideoPageFragment;
import com.quadania.dailynews.utils.BottomNavigationViewHelper;
import com.quadania.dailynews.utils.Constants;
import com.quadania.dailynews.utils.StatusBarUtil;
import com.lcodecore.base.utils.SPUtils;
import com.lcodecore.base.utils.TimeUtils;
import com.tencent.sonic.sdk.SonicEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MainActivity extends BaseActivity {
    /**
     * These tab indexes go to setTabSelection; each tab's fragment tag is its constant's name
     * written as a string.
     */
    private static final int POSITION_HOME = 0;
    private static final int POSITION_NEWS = 1;
    private static final int POSITION_VIDEO = 2;
    private static final int POSITION_ME = 3;
    /**
     * Becomes true when another tab is picked. Selecting home passes it to the home listener, so
     * false means home was tapped while already showing.
     */
    private boolean isSelectChanged = false;
    private Fragment homeFragment, newsFragment, videoFragment, meFragment;
    private OnHomeClickListener homeClickListener;
    private int uiVisibility;
    /**
     * JSON array text of the label ids last applied to the news tab; onResume compares saved prefs
     * against it.
     */
    private String mSelectedLabels = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        // Home is shown at every create, so the bar keeps no selection across a recreation.
        navigation.setSaveEnabled(false);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        setLightStatusBar();//设置白色状态栏
        // Tabs restored after a recreation are found by tag, so that hideTab hides them too.
        FragmentManager fm = getSupportFragmentManager();
        newsFragment = fm.findFragmentByTag("POSITION_NEWS");
        videoFragment = fm.findFragmentByTag("POSITION_VIDEO");
        meFragment = fm.findFragmentByTag("POSITION_ME");
        setTabSelection(POSITION_HOME);
        // Read after setLightStatusBar, so the stored flags include the light status bar.
        uiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        initAction();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    if (homeClickListener != null) {
                        // The listener sees the old flag before it is reset and before home is
                        // shown again.
                        homeClickListener.onHomeClicked(isSelectChanged);
                    }
                    isSelectChanged = false;
                    setTabSelection(POSITION_HOME);
                    return true;
                case R.id.navigation_dashboard:
                    isSelectChanged = true;
                    setTabSelection(POSITION_NEWS);
                    return true;
                case R.id.navigation_notifications:
                    isSelectChanged = true;
                    setTabSelection(POSITION_VIDEO);
                    return true;
                case R.id.navigation_my:
                    isSelectChanged = true;
                    setTabSelection(POSITION_ME);
                    return true;
            }
            // Unknown ids return false, so the bar does not select that item.
            return false;
        }
    };

    /**
     * Each case looks its fragment up by tag before hideTab, so a restored instance is reused
     * instead of duplicated. hideTab hides every known tab, the target included; the later show or
     * add in the same transaction leaves only the target visible.
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        switch (index) {
            case POSITION_HOME:
                homeFragment = fm.findFragmentByTag("POSITION_HOME");
                hideTab(ft);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.container, homeFragment, "POSITION_HOME");
                } else {
                    ft.show(homeFragment);
                }
                break;
            case POSITION_NEWS:
                newsFragment = fm.findFragmentByTag("POSITION_NEWS");
                hideTab(ft);
                if (newsFragment == null) {
                    newsFragment = new HomeTabFragment();
                    ft.add(R.id.container, newsFragment, "POSITION_NEWS");
                } else {
                    ft.show(newsFragment);
                }
                break;
            case POSITION_VIDEO:
                videoFragment = fm.findFragmentByTag("POSITION_VIDEO");
                hideTab(ft);
                if (videoFragment == null) {
                    // Video is a web page fragment opened at a fixed URL.
                    videoFragment = VideoPageFragment.getInstance("http://cpu.baidu.com/wap/1033/YOUR_APP_ID?scid=14172");
                    ft.add(R.id.container, videoFragment, "POSITION_VIDEO");
                } else {
                    ft.show(videoFragment);
                }
                break;
            case POSITION_ME:
                meFragment = fm.findFragmentByTag("POSITION_ME");
                hideTab(ft);
                if (meFragment == null) {
                    meFragment = new MyFragment();
                    ft.add(R.id.container, meFragment, "POSITION_ME");
                } else {
                    ft.show(meFragment);
                }
                break;
        }
        ft.commit();
    }

    private void hideTab(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (newsFragment != null) {
            ft.hide(newsFragment);
        }
        if (videoFragment != null) {
            ft.hide(videoFragment);
        }
        if (meFragment != null) {
            ft.hide(meFragment);
        }
    }

    private void initAction() {
        // Saves this device's installation in the background. Tapping a push notification opens
        // MainActivity.
        AVInstallation.getCurrentInstallation().saveInBackground();
        PushService.setDefaultPushCallback(this, MainActivity.class);
        new FeedbackAgent(this).sync();

        String checkedIds = SPUtils.getString(this, "SelectedLabels");
        // With no saved labels, every tab in HomeTabFragment.mUrls is selected by index. With
        // three URLs, for example, the value is ["0","1","2"]. This default is kept only in
        // memory.
        if (TextUtils.isEmpty(checkedIds)) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < HomeTabFragment.mUrls.length; i++) {
                ids.add(i + "");
            }
            mSelectedLabels = new JSONArray(ids).toString();//默认标签
        } else {
            mSelectedLabels = checkedIds;
        }

        checkUpdate();

        cleanWebCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the saved labels changed since the last check, the news tab is torn down and rebuilt
        // so it picks up the new selection; it is added hidden unless it was the tab shown, so the
        // visible tab is unchanged.
        String checkedIds = SPUtils.getString(this, "SelectedLabels");
        // An empty saved value never triggers a rebuild, and neither does one equal to the labels
        // already applied.
        if (!TextUtils.isEmpty(checkedIds) && !mSelectedLabels.equals(checkedIds)) {
            mSelectedLabels = checkedIds;
            // 开启一个Fragment事务
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            newsFragment = getSupportFragmentManager().findFragmentByTag("POSITION_NEWS");
            // The news tab does not exist yet if it was never opened.
            boolean newsShown = newsFragment != null && !newsFragment.isHidden();
            if (newsFragment != null) {
                ft.remove(newsFragment);
            }
            newsFragment = new HomeTabFragment();
            ft.add(R.id.container, newsFragment, "POSITION_NEWS");
            if (!newsShown) {
                ft.hide(newsFragment);
            }
            ft.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled only by exit(); super is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private long exitTime = 0;

    private void exit() {
        // exitTime starts at 0, so the first press always shows the hint. A second press within
        // 2000 ms finishes the activity and kills the process; a later press restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    public void setOnHomeClickListener(OnHomeClickListener listener) {
        this.homeClickListener = listener;
    }

    public interface OnHomeClickListener {
        void onHomeClicked(boolean state);
    }

    private void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.statusBarTintColor(this, R.color.white);
            //设置 getWindow().getDecorView() 的 SystemUiVisibility 为 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (状态栏字体颜色变黑)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void checkUpdate() {
        // The once-a-day flag is keyed by date. Yesterday's key is deleted so old keys do not pile
        // up. Today's key is read and then set, so only the first run each day calls
        // UpdateAppUtil.
        SPUtils.remove(this, Constants.IS_UPDATE_SHOWN + TimeUtils.getStringYesterdayShort());
        boolean is_show = SPUtils.getBoolean(this, Constants.IS_UPDATE_SHOWN + TimeUtils.getStringDateShort());
        SPUtils.putBoolean(this, Constants.IS_UPDATE_SHOWN + TimeUtils.getStringDateShort(), true);
        if (!is_show) {
            UpdateAppUtil.checkUpdate(null);
        }
    }

    private void cleanWebCache() {
        // Stored in seconds. A value of 0 means the cache was never cleaned, and 60*60*24*7 =
        // 604800 s is the seven-day interval.
        long last_clean_time = SPUtils.getLong(App.instance, Constants.SONIC_CACHE_CLEAN_TIME);
        long now_time = System.currentTimeMillis() / 1000;
        if (last_clean_time == 0 || now_time - last_clean_time > 60 * 60 * 24 * 7) {
            SonicEngine.getInstance().cleanCache();
            SPUtils.putLong(App.instance, Constants.SONIC_CACHE_CLEAN_TIME, now_time);
        }
    }
}
