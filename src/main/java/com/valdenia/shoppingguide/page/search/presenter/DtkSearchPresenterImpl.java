/*
 * Extends the all-goods search bar for the search page, with scope "coupon". setupViews adds the
 * hint from the opening hot word, the related words shown while typing, and a clear-history
 * control. loadData shows the history from KeywordCache and requests the hot words and categories,
 * filling hotWords and categoryNames; these also feed the related-word list. Every search made
 * through this presenter, from the box, a tag or a related word, is first added to the history,
 * because search is overridden and the base calls it.
 */
package com.valdenia.shoppingguide.page.search.presenter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.cache.keyword.KeywordCache;
import com.valdenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valdenia.shoppingguide.net.ApiClient;
import com.valdenia.shoppingguide.net.ApiResponse;
import com.valdenia.shoppingguide.net.RequestSigner;
import com.valdenia.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.valdenia.shoppingguide.page.search.DtkSearchView;
import com.valdenia.shoppingguide.util.common.AppLogger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The search page: the hint from the hot word it was opened with, the hot-word, category and
 * history tags, the related words while typing; a search is recorded in the history and shows
 * the goods with a coupon.
 */
public class DtkSearchPresenterImpl extends AllSearchPresenterImpl implements DtkSearchPresenter {
    /**
     * This field is kept beside the base's AllSearchView field to reach the page-only getters.
     */
    private final DtkSearchView view;
    /**
     * Taken once at construction. It is the context for the requests, KeywordCache and tag
     * inflation.
     */
    private final Activity activity;
    /**
     * Appended to by each successful search/hot answer, and read when related words are built.
     */
    private final List<String> hotWords = new ArrayList<>();
    /**
     * Appended to by each successful home/agg-class answer, and read when related words are built.
     */
    private final List<String> categoryNames = new ArrayList<>();

    public DtkSearchPresenterImpl(DtkSearchView view) {
        super(view, "coupon");
        this.view = view;
        this.activity = view.getHostActivity();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Without this extra the layout's own hint stays.
        Goods_Search_Hot_New hotNew = (Goods_Search_Hot_New) view.getActivityIntent().getSerializableExtra("intent_search_data_from");
        if (hotNew != null) {
            // When the box is empty, the base searchBox searches this hint.
            view.getSearchEditText().setHint(hotNew.getName());
        }
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText in searchClipboardKeyword.
                showRelativeWords(s.toString().trim());
            }
        });
        view.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The list adapter holds the plain strings from relatedWords, hence the cast.
                search(word((String) parent.getItemAtPosition(position)));
            }
        });
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeywordCache.clearHistory(activity);
                // Redraws the history tags from the cache after clearing.
                refreshData();
            }
        });
    }

    @Override
    public void loadData() {
        // The history comes from the local cache, so it shows before either network answer.
        refreshData();
        Map<String, Object> params = new HashMap<>();
        // Each value goes through RequestSigner.encode, and the whole map through
        // RequestSigner.sign, before the request.
        params.put("r", RequestSigner.encode("search/hot"));
        // The request runs on the io scheduler and its answer is delivered on the main thread,
        // where the tag views can be touched.
        ApiClient.create(ApiClient.BASE_URL).requestHotSearch(RequestSigner.sign(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ApiResponse<List<Goods_Search_Hot_New>> response) {
                        // The screen closed before the answer came: its views are gone.
                        if (view.getHotTagLayout() == null) return;
                        // Names are added only for status 0 with data. Any other answer still
                        // reaches showTags, so the box hides if no word has been added.
                        if (response.getStatus() == 0 && response.getData() != null) {
                            for (Goods_Search_Hot_New hotNew : response.getData()) {
                                hotWords.add(hotNew.getName());
                            }
                        }
                        showTags(view.getHotTagLayout(), view.getHotListLayout(), hotWords);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is only logged; the hot box keeps its current state.
                        AppLogger.debug("search/hot: " + throwable);
                    }
                });
        // The same map is reused: "r" is replaced and "type" is added for the category request.
        params.put("r", RequestSigner.encode("home/agg-class"));
        params.put("type", RequestSigner.encode("0"));
        ApiClient.create(ApiClient.BASE_URL).requestCategoryPro(RequestSigner.sign(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro response) {
                        // Same closed-screen check as in the hot-word answer.
                        if (view.getCategoryTagLayout() == null) return;
                        if (response.getStatus() == 0 && response.getData() != null) {
                            for (ResponseCategoryPro.DataBean category : response.getData()) {
                                categoryNames.add(category.getName());
                            }
                        }
                        showTags(view.getCategoryTagLayout(), view.getCategoryListLayout(), categoryNames);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLogger.debug("home/agg-class: " + throwable);
                    }
                });
    }

    @Override
    public void refreshData() {
        // Called by loadData, by the clear-history control and by outside callers of refreshData.
        showTags(view.getHistoryTagLayout(), view.getHistoryListLayout(), KeywordCache.getHistory(activity));
    }

    @Override
    public void search(Goods_Search_Hot_New hotNew) {
        // The word is recorded before the base opens the results screen.
        KeywordCache.addHistory(activity, hotNew.getName());
        super.search(hotNew);
    }

    /** Each word as a tag that searches itself; the box is hidden when there is none. */
    private void showTags(TagFlowLayout tags, LinearLayout box, final List<String> words) {
        // GONE when the list is empty, so an empty box takes no space.
        box.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        tags.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                // The tag is inflated against the flow layout for its layout params but not
                // attached; TagFlowLayout adds the returned view itself.
                TextView tag = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word);
                return tag;
            }
        });
        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, FlowLayout parent) {
                // words is the same list the adapter shows, so position picks the clicked tag's
                // word.
                search(word(words.get(position)));
                return true;
            }
        });
    }

    /** The related words of the text over the history page; an empty text shows the page again. */
    private void showRelativeWords(String text) {
        // An empty text keeps the old adapter and only hides the layout.
        if (!text.isEmpty()) {
            // Sources are taken in order: hot words, then categories, then history. Example: text
            // "shoe", hot [shoes], no categories and history [shoes, red shoe] give [shoes, red
            // shoe].
            view.getRelativeWordList().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                    relatedWords(text, hotWords, categoryNames, KeywordCache.getHistory(activity))));
        }
        view.getRelativeWordLayout().setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The words of the lists that contain the text, each once, in the order of the lists. */
    @SafeVarargs
    static List<String> relatedWords(String text, List<String>... lists) {
        // LinkedHashSet drops repeats and keeps the order in which words were first seen.
        Set<String> words = new LinkedHashSet<>();
        for (List<String> list : lists) {
            for (String word : list) {
                // A case-sensitive substring match. An empty text would match every word, but
                // showRelativeWords never passes one.
                if (word.contains(text)) {
                    words.add(word);
                }
            }
        }
        // Copied into a list for the ArrayAdapter.
        return new ArrayList<>(words);
    }
}
