/*
 * Builds the 9.9 tab's horizontal navigation row from a list of names, one text item per name, and
 * turns a tap into selecting the pager page at the same index.
 */
package com.valdenia.shoppingguide.page.index.nine.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.util.common.DensityUtil;

import java.util.List;

/**
 * The navigation row of the 9.9 tab: one item per tab; a tap selects that tab.
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private final Context context;
	/**
	 * Held by reference; an item's index must match the pager's page index for a tap to reach the
	 * right tab.
	 */
	private final List<String> names;
	private final ViewPager viewPager;

	public NineNavigationAdapter(Context context, List<String> names, ViewPager viewPager)
	{
		this.context = context;
		this.names = names;
		this.viewPager = viewPager;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		TextView item = new TextView(context);
		// Items take the width of their text and the full height of the row, with 14 dp of padding
		// on each side.
		item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));
		item.setPadding(DensityUtil.dp2px(14), 0, DensityUtil.dp2px(14), 0);
		item.setGravity(Gravity.CENTER);
		item.setTextColor(context.getResources().getColor(R.color.color_big_title));
		// ViewHolder is abstract, hence the empty anonymous subclass.
		return new RecyclerView.ViewHolder(item)
		{
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	{
		((TextView) holder.itemView).setText(names.get(position));
		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Uses the position captured at bind time, which stays correct as long as the
				// names list does not change.
				viewPager.setCurrentItem(position);
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return names.size();
	}
}
