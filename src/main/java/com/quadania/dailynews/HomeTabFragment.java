package com.quadania.dailynews;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.lcodecore.base.utils.SPUtils;
import com.quadania.dailynews.base.BaseFragment;
import com.quadania.dailynews.page.NewsPageFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * News tab: one page per channel chosen in the "SelectedLabels" preference (a JSON array of
 * channel indexes as strings); every channel when nothing usable is saved.
 */
public class HomeTabFragment extends BaseFragment {

    /**
     * mUrls and mTitles are parallel: index i is the same channel in both, and the saved indexes
     * point into them, so both must keep the same length and order.
     */
    public static String[] mUrls = {
            "http://cpu.baidu.com/wap/1022/YOUR_APP_ID?scid=14171",
            "http://cpu.baidu.com/wap/1022/YOUR_APP_ID?scid=14173",
            "http://cpu.baidu.com/wap/1022/YOUR_APP_ID?scid=14174",
            "http://cpu.baidu.com/wap/1022/YOUR_APP_ID?scid=14175",
            "http://cpu.baidu.com/wap/1022/YOUR_APP_ID?scid=14176",
            "http://cpu.baidu.com/wap/1022/YOUR_APP_ID?scid=14177"
    };
    public static String[] mTitles = {"推荐", "娱乐", "体育", "财经", "科技", "汽车"};

    @Override
    public int setInflateId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public void init() {
        // Fixed once the pager is built; the adapter maps tab positions through it, so a later
        // preference change shows only after init() runs again.
        final List<Integer> channels = selectedChannels();
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // position counts shown tabs, not channels: saved ["3","1"] makes tab 0 mUrls[3]
                // and tab 1 mUrls[1].
                return NewsPageFragment.getInstance(mUrls[channels.get(position)]);
            }

            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[channels.get(position)];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Valid indexes from the preference, in saved order; all channels when none is usable.
     */
    private List<Integer> selectedChannels() {
        List<Integer> channels = new ArrayList<>();
        String saved = SPUtils.getString(getActivity(), "SelectedLabels");
        if (!TextUtils.isEmpty(saved)) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    // getString also turns a numeric element into text, so [3] and ["3"] both
                    // work; a non-number throws and ends in the catch.
                    int index = Integer.parseInt(array.getString(i));
                    // An out-of-range index is skipped alone; the other entries still count.
                    if (index >= 0 && index < mUrls.length) {
                        channels.add(index);
                    }
                }
            } catch (Exception e) {
                // One unreadable element discards the whole list, so a half-read preference never
                // shows a partial set.
                channels.clear();
            }
        }
        // Covers a missing preference, an empty array, only out-of-range indexes, and a parse
        // failure alike.
        if (channels.isEmpty()) {
            for (int i = 0; i < mUrls.length; i++) {
                channels.add(i);
            }
        }
        return channels;
    }
}
