/*
 * setViewPager wires both directions. A page-change listener stores the selected index and rebinds
 * every tab, and each tab's click moves the pager without animation. The adapter reads titles and
 * count from the pager's adapter on each bind, so the pager must have an adapter before tabs are
 * bound. Each call to setViewPager adds another listener and keeps the earlier ones.
 */
package com.valdenia.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.util.common.DensityUtil;

/**
 * A row of tabs for a ViewPager: one tab per page showing the page title, the tab of the page
 * shown selected and scrolled into view; a tap on a tab shows its page.
 */
public class RecyclerIndicatorView extends RecyclerView {
    private ViewPager viewPager;
    /**
     * Index of the tab drawn as selected; it starts at 0 and changes only through onPageSelected.
     */
    private int selected;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    /** Shows the pages of this pager and keeps in step with it; notify the adapter when they change. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                // Rebinds every tab because both the old and the new selected tab need new
                // colours.
                getAdapter().notifyDataSetChanged();
                // Brings the selected tab into view without centring it.
                scrollToPosition(position);
            }
        });
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tab = new TextView(getContext());
                // Every tab has a fixed width of 72 dp, whatever the length of its title.
                tab.setLayoutParams(new LayoutParams(DensityUtil.dp2px(72), LayoutParams.MATCH_PARENT));
                tab.setGravity(Gravity.CENTER);
                // Empty anonymous subclass because RecyclerView.ViewHolder is abstract.
                final ViewHolder holder = new ViewHolder(tab) {
                };
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because the holder is reused for
                        // other positions; false jumps straight to the page.
                        viewPager.setCurrentItem(holder.getAdapterPosition(), false);
                    }
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView tab = (TextView) holder.itemView;
                tab.setText(viewPager.getAdapter().getPageTitle(position));
                // The selected tab gets white text on the price colour; the others get
                // title-coloured text on a transparent background.
                tab.setSelected(position == selected);
                tab.setTextColor(getResources().getColor(position == selected ? R.color.color_white : R.color.color_big_title));
                tab.setBackgroundColor(position == selected ? getResources().getColor(R.color.color_price) : Color.TRANSPARENT);
            }

            @Override
            public int getItemCount() {
                // The tab count follows the pager adapter's count as read at each layout pass.
                return viewPager.getAdapter().getCount();
            }
        });
    }
}
