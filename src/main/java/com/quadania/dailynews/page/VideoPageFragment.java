/*
 * Reuses all of NewsPageFragment's behaviour and changes only the layout it inflates.
 */
package com.quadania.dailynews.page;

import com.quadania.dailynews.R;

public class VideoPageFragment extends NewsPageFragment {

    @Override
    public int setInflateId() {
        return R.layout.fragment_video_page;
    }
}
