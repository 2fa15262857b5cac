/*
 * Loads the 9.9 tab's categories (home/agg-class, type 0) and builds from them, once, a pager of
 * goods pages with a tab strip and a navigation row that share one names list. Each page is a
 * GoodsPageFragment limited to max_price 9.9; all pages are made up front and held, so getItem
 * returns the same instance. Every load answer ends the loading layout and the pull; once the
 * pager exists, further loads change nothing else. refresh sends a pull to the page shown, or
 * reloads the categories while there is no pager yet.
 */
package com.valdenia.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.valdenia.shoppingguide.adapter.GoodsPageLoader;
import com.valdenia.shoppingguide.net.ApiClient;
import com.valdenia.shoppingguide.net.RequestSigner;
import com.valdenia.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.valdenia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.valdenia.shoppingguide.page.index.nine.NineNewView;
import com.valdenia.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;
import com.valdenia.shoppingguide.ui.fragment.GoodsPageFragment;
import com.valdenia.shoppingguide.util.common.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NineNewPresenterImpl implements NineNewPresenter
{
	private final NineNewView view;

	public NineNewPresenterImpl(NineNewView view)
	{
		this.view = view;
	}

	@Override
	public void loadPageData(int type)
	{
		// 70002 shows the loading layout; any other type hides it.
		view.getLoadingLayout().setVisibility(type == 70002 ? View.VISIBLE : View.GONE);
		view.getErrorReloadLayout().setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<>();
		params.put("r", RequestSigner.encode("home/agg-class"));
		params.put("type", RequestSigner.encode("0"));
		ApiClient.create(ApiClient.BASE_URL).requestCategoryPro(RequestSigner.sign(params, view.getHostActivity()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResponseCategoryPro>()
				{
					@Override
					public void call(ResponseCategoryPro response)
					{
						// A non-zero status or missing data is handled like a network failure.
						if (response.getStatus() != 0 || response.getData() == null)
						{
							showError();
							return;
						}
						showTabs(response.getData());
					}
				}, new Action1<Throwable>()
				{
					@Override
					public void call(Throwable throwable)
					{
						AppLogger.error("NineNewPresenterImpl-home/agg-class->" + throwable);
						showError();
					}
				});
	}

	private void showError()
	{
		// The screen closed before the answer came: its views are gone.
		if (view.getLoadingLayout() == null) return;
		view.getLoadingLayout().setVisibility(View.GONE);
		// Also ends a pull, since refresh uses this load while there is no pager.
		view.getSwipeLayout().setRefreshing(false);
		view.getErrorReloadLayout().setVisibility(View.VISIBLE);
		view.getErrorReloadButton().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A retry is a first load again, with the loading layout.
				loadPageData(70002);
			}
		});
	}

	/** "全部" then one tab per top category, each a page of its goods of at most 9.9. */
	private void showTabs(List<ResponseCategoryPro.DataBean> categories)
	{
		if (view.getLoadingLayout() == null) return;
		view.getLoadingLayout().setVisibility(View.GONE);
		view.getSwipeLayout().setRefreshing(false);
		// Tabs are built once; a later successful load keeps them and ignores the new categories.
		if (view.getViewPager().getAdapter() != null)
		{
			return;
		}
		// names and pages are parallel lists: index 0 is the fixed first tab with cid 0, then one
		// entry per category in response order.
		final List<String> names = new ArrayList<>();
		final List<GoodsPageFragment> pages = new ArrayList<>();
		names.add("全部");
		pages.add(goodsPage("0"));
		for (ResponseCategoryPro.DataBean category : categories)
		{
			names.add(category.getName());
			pages.add(goodsPage(category.getCid()));
		}
		view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getSupportFragmentManager())
		{
			@Override
			public Fragment getItem(int position)
			{
				// Returns the held instance, so refresh reaches the fragment created for this
				// position.
				return pages.get(position);
			}

			@Override
			public int getCount()
			{
				return pages.size();
			}

			@Override
			public CharSequence getPageTitle(int position)
			{
				return names.get(position);
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object)
			{
				// The shown page drives the tab's float views, before it hears that it is shown.
				((GoodsPageFragment) object).setFloatViews(IndexNineNewFragment.getFloatButtonLayout(), IndexNineNewFragment.getFloatNumLayout(),
						IndexNineNewFragment.getFloatNumCurrentText(), IndexNineNewFragment.getFloatNumTotalText(), IndexNineNewFragment.getFloatToTopLayout());
				super.setPrimaryItem(container, position, object);
			}
		});
		view.getTabLayout().setViewPager(view.getViewPager());
		view.getNavigationRecycler().setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
		// The row gets the same names list as the pager, so a tap on item i selects page i.
		view.getNavigationRecycler().setAdapter(new NineNavigationAdapter(view.getHostActivity(), names, view.getViewPager()));
	}

	private static GoodsPageFragment goodsPage(String cid)
	{
		// max_price 9.9 is put into every page's parameters next to its cid.
		HashMap<String, String> params = new HashMap<>();
		params.put("cid", cid);
		params.put("max_price", "9.9");
		return GoodsPageFragment.newInstance(params);
	}

	@Override
	public void refresh()
	{
		ViewPager pager = view.getViewPager();
		// Without a pager the categories never loaded, so the pull reloads them without the
		// loading layout; otherwise the page shown reloads its goods and the callback ends the
		// pull.
		if (pager.getAdapter() == null)
		{
			loadPageData(70001);
			return;
		}
		((GoodsPageFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())).refresh(new GoodsPageLoader.Listener()
		{
			@Override
			public void onFirstPage(boolean ok)
			{
				// Skipped when the screen closed before the answer.
				if (view.getSwipeLayout() == null) return;
				view.getSwipeLayout().setRefreshing(false);
			}
		});
	}
}
