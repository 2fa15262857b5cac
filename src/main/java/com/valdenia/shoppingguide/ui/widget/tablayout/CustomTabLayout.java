package com.valdenia.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.util.common.DensityUtil;

/**
 * A scrolling strip of tabs for a ViewPager: one text per page title; a tap shows its page, and the
 * selected tab is marked and scrolled into view.
 */
public class CustomTabLayout extends HorizontalScrollView
{
	private final LinearLayout tabs;
	private ViewPager viewPager;
	private float selectedTextSize = 14, normalTextSize = 14;
	private int scrollOffset;

	public CustomTabLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** Text sizes in sp of the selected and the other tabs. */
	public void setTabTextSize(float selected, float normal)
	{
		selectedTextSize = selected;
		normalTextSize = normal;
		updateTabs();
	}

	/** Pixels added to the scroll that centres the selected tab. */
	public void setScrollOffset(int offset)
	{
		scrollOffset = offset;
	}

	public void setViewPager(ViewPager pager)
	{
		viewPager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				updateTabs();
				View tab = tabs.getChildAt(position);
				smoothScrollTo(tab.getLeft() + scrollOffset - (getWidth() - tab.getWidth()) / 2, 0);
			}
		});
		tabs.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
		{
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(DensityUtil.dp2px(12), 0, DensityUtil.dp2px(12), 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					viewPager.setCurrentItem(position);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		updateTabs();
	}

	private void updateTabs()
	{
		for (int i = 0; i < tabs.getChildCount(); i++)
		{
			TextView tab = (TextView) tabs.getChildAt(i);
			boolean selected = i == viewPager.getCurrentItem();
			tab.setSelected(selected);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
			tab.setTextColor(getResources().getColor(selected ? R.color.color_price : R.color.color_big_title));
		}
	}
}
