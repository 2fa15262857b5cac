/*
 * Wires the search icon and the keyboard's search action to one path. It takes the trimmed box
 * text, falls back to the hint when that text is empty, wraps the word in a Goods_Search_Hot_New,
 * and opens SearchResultActivity with this presenter's scope. The public constructor fixes the
 * scope at "all". The package constructor lets DtkSearchPresenterImpl pass "coupon" and override
 * search.
 */
package com.valdenia.shoppingguide.page.search.presenter;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valdenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valdenia.shoppingguide.page.search.AllSearchView;
import com.valdenia.shoppingguide.page.search.SearchResultActivity;
import com.valdenia.shoppingguide.util.common.KeyboardUtil;

/**
 * The search bar: the search icon and the keyboard's search action search the word in the box
 * (an empty box searches its hint word) in the results screen, over all goods.
 */
public class AllSearchPresenterImpl implements AllSearchPresenter {
    private final AllSearchView view;
    private final String scope;

    public AllSearchPresenterImpl(AllSearchView view) {
        this(view, "all");
    }

    AllSearchPresenterImpl(AllSearchView view, String scope) {
        this.view = view;
        this.scope = scope;
    }

    @Override
    public void setupViews() {
        view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox();
            }
        });
        view.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other actions return false so the edit text keeps its default handling; only the
                // search action is consumed.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                searchBox();
                return true;
            }
        });
    }

    private void searchBox() {
        String keyword = view.getSearchEditText().getText().toString().trim();
        CharSequence hint = view.getSearchEditText().getHint();
        // Example: box "  " with hint "shoes" trims to "", so the keyword becomes "shoes". With a
        // null hint the keyword stays empty and nothing is searched.
        if (keyword.isEmpty() && hint != null) {
            keyword = hint.toString();
        }
        if (!keyword.isEmpty()) {
            // search is virtual, so a subclass override also runs for box searches.
            search(word(keyword));
        }
    }

    @Override
    public void search(Goods_Search_Hot_New hotNew) {
        KeyboardUtil.setSoftInput(view.getSearchEditText(), 0);
        SearchResultActivity.start(view.getHostActivity(), hotNew.getName(), scope);
    }

    @Override
    public void searchClipboardKeyword(Goods_Search_Hot_New hotNew) {
        // The word is put in the box first, so the box shows what was searched.
        view.getSearchEditText().setText(hotNew.getName());
        search(hotNew);
    }

    /**
     * Wraps a plain word in the type that search takes; only the name is set.
     */
    static Goods_Search_Hot_New word(String name) {
        Goods_Search_Hot_New hotNew = new Goods_Search_Hot_New();
        hotNew.setName(name);
        return hotNew;
    }
}
