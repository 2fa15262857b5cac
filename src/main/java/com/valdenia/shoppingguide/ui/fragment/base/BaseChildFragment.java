package com.valdenia.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tabs of IndexActivity: a lazily loaded page of a pager. onCreateView calls
 * initPresenter, then inflateViews; initView runs once the view is created and bound; the pager's
 * visibility hint calls onVisible or onInvisible.
 */
public abstract class BaseChildFragment extends Fragment {
    /**
     * A static field is shared by all child fragments and holds the activity of the one attached
     * last.
     */
    protected static Activity activity;
    protected View rootView;
    protected boolean isUserVisible, isPrepared, isViewCreated, isPageStarted;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        inflateViews(inflater, container, savedInstanceState);
        // Set only after inflation, so a visibility hint before this point only records the
        // visibility.
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // A page made visible before it was attached starts now.
        if (isUserVisible && !isPageStarted) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // A hint that arrives before attachment or before the view only records the
            // visibility; onViewCreated starts the page later.
            if (isAdded() && isViewCreated && !isPageStarted) {
                onVisible();
            }
        } else if (isPageStarted) {
            onInvisible();
            // Cleared after onInvisible, so the next visible hint starts the page again and
            // lazyLoad runs again.
            isPageStarted = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isPageStarted is left as it is, so a view made again while the page is still started
        // does not start it a second time.
        isViewCreated = false;
    }

    protected void initPresenter() {
    }

    protected abstract void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected void lazyLoad() {
    }

    protected void onVisible() {
        // lazyLoad runs before the page counts as started.
        lazyLoad();
        isPageStarted = true;
    }

    protected void onInvisible() {
    }
}
