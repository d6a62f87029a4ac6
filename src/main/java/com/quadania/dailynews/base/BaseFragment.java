package com.quadania.dailynews.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base: inflates setInflateId() into rootView and calls init() once the view is in the
 * activity; rootView is null again after the view is destroyed, so late callbacks can tell.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    public abstract int setInflateId();

    public abstract void init();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot false: the fragment manager adds the view to container itself.
        rootView = inflater.inflate(setInflateId(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so init() can rely on both rootView and the activity.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }
}
