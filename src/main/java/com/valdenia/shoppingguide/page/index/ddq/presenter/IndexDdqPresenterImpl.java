/*
 * Fetches the ddq/rounds list and shows it as a pager with one goods page per round, tied to a tab
 * indicator. The rounds list is the state shared by the pager adapter, which reads it lazily, and
 * the response callback, which refills it and notifies both the pager and the indicator. The
 * adapter, the indicator binding and the retry button are set up only on the first loadData call.
 * Every call, a retry included, shows the loading layout and runs the request again. After a good
 * load the last started round is selected without animation.
 */
package com.valdenia.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.net.ApiClient;
import com.valdenia.shoppingguide.net.ApiResponse;
import com.valdenia.shoppingguide.net.RequestSigner;
import com.valdenia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.valdenia.shoppingguide.page.index.ddq.IndexDdqView;
import com.valdenia.shoppingguide.page.index.ddq.bean.DdqRound;
import com.valdenia.shoppingguide.ui.fragment.GoodsPageFragment;
import com.valdenia.shoppingguide.ui.widget.HackyViewPager;
import com.valdenia.shoppingguide.util.common.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The rounds of ddq/rounds in the indicator, one goods page per round (goods/list round), the last
 * started round selected.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqView view;
    /**
     * Filled only by a successful ddq/rounds response and kept as it was when a load fails; the
     * adapter's count, pages and titles all come from it.
     */
    private final List<DdqRound> rounds = new ArrayList<>();

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    /** The round to select: the last started one, or the first when none has started. */
    static int selectedRound(List<DdqRound> rounds) {
        // Starting at 0 makes an empty list, or one with no started round, select the first page.
        // Example: statuses 1, 1, 0 pick index 1; statuses 0, 0 pick index 0.
        int selected = 0;
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).getStatus() == 1) {
                selected = i;
            }
        }
        return selected;
    }

    @Override
    public void loadData() {
        final HackyViewPager viewpager = view.getViewpager();
        // A null adapter marks the first call; later calls, such as the retry button's, reuse the
        // adapter and listeners set here.
        if (viewpager.getAdapter() == null) {
            viewpager.setAdapter(new FragmentPagerAdapter(view.getSupportManager()) {
                @Override
                public Fragment getItem(int position) {
                    HashMap<String, String> params = new HashMap<>();
                    // Each page gets its round's time as the round parameter; the fragment is
                    // built when the pager first asks for that position.
                    params.put("round", rounds.get(position).getRound());
                    return GoodsPageFragment.newInstance(params);
                }

                @Override
                public int getCount() {
                    return rounds.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    DdqRound round = rounds.get(position);
                    // Two-line title: the time on top, then the started text for status 1 or the
                    // coming text for any other status.
                    return round.getRound() + "\n" + view.getHostActivity().getString(round.getStatus() == 1
                            ? R.string.ddq_round_started : R.string.ddq_round_coming);
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    // The tab's float counter follows the page shown.
                    if (object != null) {
                        ((GoodsPageFragment) object).setFloatViews(IndexDdqNewFragment.getRelativeFloatBtn(),
                                IndexDdqNewFragment.getLinearFloatBtnNum(), IndexDdqNewFragment.getTvFloatBtnNumCurrent(),
                                IndexDdqNewFragment.getTvFloatBtnNumTotal(), IndexDdqNewFragment.getLinearFloatBtnToTop());
                    }
                    super.setPrimaryItem(container, position, object);
                }
            });
            view.getRecIndicator().setViewPager(viewpager);
            view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
        // Loading is shown and the error layout hidden before each request, so a retry starts from
        // the loading state.
        view.getLinearLoading().setVisibility(View.VISIBLE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        // The route goes in encoded under r, and the whole map is signed with the host activity
        // before the request.
        params.put("r", RequestSigner.encode("ddq/rounds"));
        ApiClient.create(ApiClient.BASE_URL)
                .requestDdqRounds(RequestSigner.sign(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<DdqRound>>>() {
                    @Override
                    public void call(ApiResponse<List<DdqRound>> response) {
                        // The screen closed before the answer came: its views are gone.
                        if (view.getLinearLoading() == null) return;
                        view.getLinearLoading().setVisibility(View.GONE);
                        // A non-zero status or missing data keeps the previous rounds and shows
                        // the retry layout.
                        if (response.getStatus() != 0 || response.getData() == null) {
                            view.getLinearErrorReload().setVisibility(View.VISIBLE);
                            return;
                        }
                        // Cleared and refilled in place because the adapter reads this same list;
                        // both adapters are notified so the tabs and pages take the new count.
                        rounds.clear();
                        rounds.addAll(response.getData());
                        viewpager.getAdapter().notifyDataSetChanged();
                        view.getRecIndicator().getAdapter().notifyDataSetChanged();
                        // false jumps straight to the chosen round without a scroll animation.
                        viewpager.setCurrentItem(selectedRound(rounds), false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is logged and, if the views still exist, leads to the
                        // retry layout.
                        AppLogger.error("IndexDdq-ddq/rounds->" + throwable);
                        if (view.getLinearLoading() == null) return;
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    }
                });
    }
}
