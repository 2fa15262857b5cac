package com.valdenia.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the pages inside a pager (home lists, search pages): onCreateView calls initPresenter,
 * then initRootView; initView runs once the view is created and bound; the pager's visibility
 * hint calls onVisible (which loads the data) or onInvisible.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * One field per instance, set on each attach.
     */
    protected Activity mActivity;
    protected View rootView;
    /**
     * isPrepared is never set in this class; subclasses set it once their views are ready for
     * loadData.
     */
    protected boolean isUserVisible, isPrepared, isPageStarted;
    private boolean isViewCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        initRootView(inflater, container, savedInstanceState);
        // Set only after initRootView, so a visibility hint before this point only records the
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
            // Cleared after onInvisible, so the next visible hint calls loadData again.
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

    protected abstract void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected void loadData() {
    }

    protected void onVisible() {
        // loadData runs before the page counts as started.
        loadData();
        isPageStarted = true;
    }

    protected void onInvisible() {
    }
}
