/*
 * Exposes the home page's views, its host Activity and the fragment itself through one interface.
 * IndexHomeFragment implements it and passes itself into the HomeCache constructor, so that code
 * can reach these views without depending on the fragment class.
 */
package com.valdenia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdenia.shoppingguide.ui.widget.DragFloatView;
import com.valdenia.shoppingguide.ui.widget.HackyViewPager;
import com.valdenia.shoppingguide.ui.widget.MyGridView;
import com.valdenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HomeTabHost {

    MyGridView getGridTodayDeploy();

    TextView getTvTitleSearchDesc();

    ImageView getImageFloatContent();

    DragFloatView getDragFloatViewBase();

    View getViewCutLineIndicator();

    Activity getHostActivity();

    /**
     * Lets code that holds only this interface use Fragment methods; the implementing fragment
     * returns itself.
     */
    Fragment asFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getCustomTabLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearFloatClose();
}
