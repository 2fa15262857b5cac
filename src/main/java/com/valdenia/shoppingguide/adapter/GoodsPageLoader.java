/*
 * Builds each goods/list request from the stored params plus the page and size, Base64-encodes the
 * values, signs them and runs the call on an io thread, handling the answer on the main thread.
 * The page, loading and end fields are shared between the scroll listener and the answer handlers.
 * A scroll that shows the last row starts the next page only after a first page has arrived and
 * while nothing is loading and the end has not been reached. The same scroll listener feeds
 * updatePosition, which has no effect until bindFloatViews has been called.
 */
package com.valdenia.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdenia.shoppingguide.model.NormGoodsBean;
import com.valdenia.shoppingguide.net.ApiClient;
import com.valdenia.shoppingguide.net.ApiResponse;
import com.valdenia.shoppingguide.net.RequestSigner;
import com.valdenia.shoppingguide.page.index.home.bean.HomePickGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fills a GoodsListAdapter from goods/list page by page: the first page replaces the goods, the
 * next one loads when the list is scrolled to its end, and the footer tells loading, error and
 * end. It also drives a list's float counter: position/total while the list is away from the top,
 * with a control that scrolls back.
 */
public class GoodsPageLoader {
    /**
     * The default number of goods per page. A page that returns fewer goods than the page size
     * marks the end of the list.
     */
    public static final int PAGE_SIZE = 20;
    /** The float counter shows from this position on. */
    public static final int AWAY_FROM_TOP = 6;

    public interface Listener {
        /** The first page arrived (ok) or failed. */
        void onFirstPage(boolean ok);
    }

    private final Activity activity;
    private final RecyclerView recyclerView;
    private final GridLayoutManager layoutManager;
    private final GoodsListAdapter adapter;
    /**
     * Only request parameters; the page and size are added for each request. Their order does not
     * matter, because RequestSigner.sign sorts the keys.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Stays 0 until the first page has arrived, and the scroll trigger waits for a value above 0.
     * After that it holds the last page that loaded without error.
     */
    private int page;
    private int pageSize = PAGE_SIZE;
    /**
     * loading stops a second request while one is running; end stops paging after a short page.
     */
    private boolean loading, end;
    private View floatBtn, floatNum, floatToTop;
    private TextView tvCurrent, tvTotal;

    public GoodsPageLoader(Activity activity, RecyclerView recyclerView, GridLayoutManager layoutManager, GoodsListAdapter adapter) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        // The span lookup is set before the adapter is attached, so the first layout already gives
        // the footer the full width.
        adapter.attachTo(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int last = GoodsPageLoader.this.layoutManager.findLastVisibleItemPosition();
                updatePosition(last);
                // For example, with 20 goods the item count is 21, so when position 20 (the
                // footer) becomes visible, page + 1 is requested without a listener.
                if (!loading && !end && page > 0 && last >= GoodsPageLoader.this.adapter.getItemCount() - 1) {
                    load(page + 1, null);
                }
            }
        });
    }

    /** A request parameter of goods/list, in plain text (it is encoded when sent). */
    public GoodsPageLoader param(String key, String value) {
        // A second call with the same key replaces the earlier value.
        params.put(key, value);
        return this;
    }

    /** Goods per page, PAGE_SIZE unless set. */
    public GoodsPageLoader pageSize(int size) {
        pageSize = size;
        return this;
    }

    public void loadFirstPage(Listener listener) {
        // Clears the end flag so that paging can resume after a new first page. The page number is
        // only reset when the answer arrives.
        end = false;
        load(1, listener);
    }

    private void load(final int next, final Listener listener) {
        loading = true;
        // Status 0 is set while a request runs; the answer replaces it with 1, 2 or 4.
        adapter.setFooterStatus(0);
        Map<String, Object> query = new HashMap<>();
        // The route goes in first, so a param with the key r would replace it. Page and size are
        // put after the params, so they override params with the same keys.
        query.put("r", RequestSigner.encode("goods/list"));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.put(entry.getKey(), RequestSigner.encode(entry.getValue()));
        }
        query.put("page", RequestSigner.encode(String.valueOf(next)));
        query.put("size", RequestSigner.encode(String.valueOf(pageSize)));
        // sign adds the time t and the MD5 sign over the sorted parameters before the map is sent
        // as the query.
        ApiClient.create(ApiClient.BASE_URL)
                .requestGoodsList(RequestSigner.sign(query, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<HomePickGoods>>() {
                    @Override
                    public void call(ApiResponse<HomePickGoods> response) {
                        // Cleared before the checks, so that both an error and a success allow the
                        // next request.
                        loading = false;
                        // A nonzero status or missing data is handled like a network failure:
                        // footer status 4, and onFirstPage(false) for a first page.
                        if (response.getStatus() != 0 || response.getData() == null) {
                            showError(listener);
                            return;
                        }
                        List<NormGoodsBean> list = response.getData().getList();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Page 1 replaces the list, which covers reloads; later pages append.
                        if (next == 1) {
                            adapter.setData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // Only a page that arrives without error advances the page. After an error
                        // the page stays the same, so the next scroll that reaches the footer asks
                        // for the same page again.
                        page = next;
                        // With the default size of 20, a page of 13 goods sets end and footer
                        // status 2; a page of 20 keeps paging with status 1.
                        end = list.size() < pageSize;
                        adapter.setFooterStatus(end ? 2 : 1);
                        // Only loadFirstPage passes a listener, so this callback fires once, for
                        // page 1.
                        if (listener != null) {
                            listener.onFirstPage(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = false;
                        showError(listener);
                    }
                });
    }

    private void showError(Listener listener) {
        // Status 4 is the error footer. The page number and end flag stay as they were.
        adapter.setFooterStatus(4);
        if (listener != null) {
            listener.onFirstPage(false);
        }
    }

    /** The float counter: its frame, the position/total part, the two texts and the to-top control. */
    public void bindFloatViews(View floatBtn, View floatNum, TextView tvCurrent, TextView tvTotal, View floatToTop) {
        this.floatBtn = floatBtn;
        this.floatNum = floatNum;
        this.tvCurrent = tvCurrent;
        this.tvTotal = tvTotal;
        this.floatToTop = floatToTop;
        floatToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top without animation and then hides the counter at once, since no
                // scroll event may follow.
                recyclerView.scrollToPosition(0);
                updatePosition(0);
            }
        });
    }

    /** Shows position/total while the list is away from the top, and nothing near it. */
    public void updatePosition(int position) {
        // floatBtn stands for all the float views, because bindFloatViews sets them all together.
        if (floatBtn == null) {
            return;
        }
        boolean away = position >= AWAY_FROM_TOP;
        floatBtn.setVisibility(away ? View.VISIBLE : View.GONE);
        floatNum.setVisibility(away ? View.VISIBLE : View.GONE);
        floatToTop.setVisibility(away ? View.VISIBLE : View.GONE);
        // The position is 0-based and capped at the goods count. With 20 goods and the footer at
        // position 20 visible, it shows 20/20 rather than 21/20.
        tvCurrent.setText(String.valueOf(Math.min(position + 1, adapter.getData().size())));
        tvTotal.setText(String.valueOf(adapter.getData().size()));
    }
}
