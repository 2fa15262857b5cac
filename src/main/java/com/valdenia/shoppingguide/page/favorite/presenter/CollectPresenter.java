/*
 * Connects the favourites widgets to a CollectListAdapter. init must run first, because it sets
 * the activity and the adapter that every other method uses. loadCollectList checks the login,
 * fetches user/collect in one signed request and shows one state layout. The manage flag lives
 * here and is pushed to the adapter by showManage, which also clears the selection and refreshes
 * the counts. Header check boxes, row taps and a successful delete all end in updateSelectedNum,
 * so the count and the two boxes follow the adapter's selection.
 */
package com.valdenia.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.valdenia.shoppingguide.adapter.CollectListAdapter;
import com.valdenia.shoppingguide.model.NormGoodsBean;
import com.valdenia.shoppingguide.net.ApiClient;
import com.valdenia.shoppingguide.net.ApiResponse;
import com.valdenia.shoppingguide.net.RequestSigner;
import com.valdenia.shoppingguide.page.favorite.ICollectView;
import com.valdenia.shoppingguide.page.index.home.bean.HomePickGoods;
import com.valdenia.shoppingguide.page.personal.login.UserLoginActivity;
import com.valdenia.shoppingguide.util.common.AppLogger;
import com.valdenia.shoppingguide.util.common.LoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The favourites tab: the not-login layout, or the user's favourites (user/collect) with their
 * loading, error and empty states; manage mode selects goods and deletes them (user/collect-del).
 */
public class CollectPresenter implements ICollectPresenter {
    private final ICollectView collectView;
    private Activity activity;
    private CollectListAdapter adapter;
    /**
     * Survives reloads: each successful load calls showManage with the current value.
     */
    private boolean manage;
    /** A login or logout reloads (held here: the preferences keep listeners weakly). */
    private final SharedPreferences.OnSharedPreferenceChangeListener loginListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Runs on any change to the login preferences. Type 70001 skips the loading layout, so
            // the current layout stays up until the answer arrives.
            loadCollectList(70001);
        }
    };

    public CollectPresenter(ICollectView collectView) {
        this.collectView = collectView;
    }

    @Override
    public void init() {
        activity = collectView.getHostActivity();
        // The callback runs after each row tap in manage mode, so the count and the boxes follow
        // the taps.
        adapter = new CollectListAdapter(activity, new Runnable() {
            @Override
            public void run() {
                updateSelectedNum();
            }
        });
        // With this tip set and no favourites, the list's last row is the empty row instead of the
        // footer.
        adapter.setEmptyTip("还没有收藏的商品哦~");
        // A linear manager shows one goods per row. The grid span lookup from attachTo is not used
        // here.
        collectView.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(activity));
        collectView.getRecyclerGoodsList().setAdapter(adapter);
        LoginUtil.getPrefs(activity).registerOnSharedPreferenceChangeListener(loginListener);
        collectView.getLinearNotLogin().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        collectView.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCollectList(70002);
            }
        });
        collectView.getLinearCollectManage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every switch of manage mode, on or off, clears the selection in showManage.
                manage = !manage;
                showManage();
            }
        });
        collectView.getCheckboxCollectAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the listener runs, the box already holds its new state, so that state
                // decides between selecting every goods and selecting none.
                adapter.select(adapter.getData(), collectView.getCheckboxCollectAll().isChecked());
                updateSelectedNum();
            }
        });
        collectView.getCheckboxCollectInvalid().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking removes only the invalid goods from the selection. With no invalid
                // goods and nothing selected, a tap leaves num at 0, and updateSelectedNum clears
                // the box again.
                adapter.select(adapter.getInvalid(), collectView.getCheckboxCollectInvalid().isChecked());
                updateSelectedNum();
            }
        });
        collectView.getLinearCollectDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
    }

    @Override
    public void loadCollectList(int type) {
        // When the user is not logged in, no request is sent, and the not-login layout replaces
        // the list.
        if (!LoginUtil.isLogin(activity)) {
            showState(collectView.getLinearNotLogin());
            return;
        }
        // Only type 70002, the reload button, shows the loading layout while the request runs.
        if (type == 70002) {
            showState(collectView.getLinearLoading());
        }
        ApiClient.create(ApiClient.BASE_URL)
                .requestGoodsList(params("user/collect", null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<HomePickGoods>>() {
                    @Override
                    public void call(ApiResponse<HomePickGoods> response) {
                        // The screen closed before the answer came: its views are gone.
                        if (collectView.getSwipeToLoadLayout() == null) return;
                        // Stops the pull-to-refresh spinner after both a success and an error.
                        collectView.getSwipeToLoadLayout().setRefreshing(false);
                        if (response.getStatus() != 0 || response.getData() == null) {
                            showState(collectView.getLinearErrorReload());
                            return;
                        }
                        List<NormGoodsBean> list = response.getData().getList();
                        // A null list becomes empty, so the adapter shows the empty row with the
                        // tip.
                        adapter.setData(list == null ? new ArrayList<NormGoodsBean>() : list);
                        // The favourites arrive in one answer with no page parameter, so the
                        // footer is set to status 2, the end status that GoodsPageLoader also
                        // uses.
                        adapter.setFooterStatus(2);
                        showState(collectView.getSwipeToLoadLayout());
                        // Called after setData, so the invalid count comes from the new list and
                        // the old selection is cleared.
                        showManage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLogger.error("CollectPresenter-user/collect->" + throwable);
                        if (collectView.getSwipeToLoadLayout() == null) return;
                        collectView.getSwipeToLoadLayout().setRefreshing(false);
                        showState(collectView.getLinearErrorReload());
                    }
                });
    }

    /**
     * Each value is Base64-encoded with RequestSigner.encode; sign then adds t and the sign. When
     * ids is null, the ids parameter is left out entirely.
     */
    private Map<String, String> params(String route, String ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestSigner.encode(route));
        params.put("uid", RequestSigner.encode(LoginUtil.getUid(activity)));
        if (ids != null) {
            params.put("ids", RequestSigner.encode(ids));
        }
        return RequestSigner.sign(params, activity);
    }

    /** Shows one of the list, loading, error and not-login layouts; the manage control goes with the list. */
    private void showState(View shown) {
        // The manage control shows only with the list layout.
        boolean list = shown == collectView.getSwipeToLoadLayout();
        for (View view : new View[]{collectView.getSwipeToLoadLayout(), collectView.getLinearLoading(),
                collectView.getLinearErrorReload(), collectView.getLinearNotLogin()}) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
        collectView.getLinearCollectManage().setVisibility(list ? View.VISIBLE : View.GONE);
        if (!list) {
            // The invalid and all header bars belong to the list, so other states hide them. The
            // list state leaves them to showManage.
            collectView.getLinearInvalidBase().setVisibility(View.GONE);
            collectView.getLinearAllBase().setVisibility(View.GONE);
        }
    }

    /** Manage mode (or not) with nothing selected; the invalid header shows while there are invalid goods. */
    private void showManage() {
        adapter.setManage(manage);
        collectView.getTvCollectManage().setText(manage ? "完成" : "管理");
        // For example, with 3 invalid goods the invalid header shows with the count 3. The invalid
        // and all selection bars show only in manage mode.
        int invalid = adapter.getInvalid().size();
        collectView.getLinearInvalidBase().setVisibility(invalid > 0 ? View.VISIBLE : View.GONE);
        collectView.getTvCollectInvalidNum().setText(String.valueOf(invalid));
        collectView.getLinearInvalidCbx().setVisibility(manage ? View.VISIBLE : View.GONE);
        collectView.getLinearAllBase().setVisibility(manage ? View.VISIBLE : View.GONE);
        updateSelectedNum();
    }

    /** The selected count; a box is checked while all of its goods are selected. */
    private void updateSelectedNum() {
        int num = adapter.getSelected().size();
        collectView.getTvCollectAllNum().setText(String.valueOf(num));
        // With 5 goods and 5 selected, the all box is checked. With no goods, the box stays
        // unchecked even though 0 equals 0.
        collectView.getCheckboxCollectAll().setChecked(num > 0 && num == adapter.getData().size());
        // The invalid box is checked when the selection is not empty and includes every invalid
        // goods.
        collectView.getCheckboxCollectInvalid().setChecked(num > 0 && adapter.getSelected().containsAll(adapter.getInvalid()));
    }

    private void deleteSelected() {
        // The selection is copied when the user taps, so the removal after the answer uses these
        // goods even if the selection changes in the meantime.
        final List<NormGoodsBean> deleted = new ArrayList<>(adapter.getSelected());
        List<String> ids = new ArrayList<>();
        for (NormGoodsBean goods : deleted) {
            // Ids are joined with commas, so ids 12 and 34 are sent as the single value 12,34
            // before encoding.
            ids.add(goods.getId());
        }
        ApiClient.create(ApiClient.BASE_URL)
                .requestCollectDelete(params("user/collect-del", TextUtils.join(",", ids)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<Object>>() {
                    @Override
                    public void call(ApiResponse<Object> response) {
                        // Only status 0 removes the goods locally. Any other status leaves the
                        // list and the selection as they were.
                        if (response.getStatus() == 0) {
                            // Changes the adapter's list in place. The setManage call in
                            // showManage then redraws the rows, clears the selection and recounts
                            // the invalid goods.
                            adapter.getData().removeAll(deleted);
                            showManage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is only logged: the list, the selection and the layout
                        // stay as they were.
                        AppLogger.error("CollectPresenter-user/collect-del->" + throwable);
                    }
                });
    }
}
