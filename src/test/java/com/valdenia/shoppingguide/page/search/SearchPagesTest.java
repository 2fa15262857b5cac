/*
 * Robolectric tests of the search screen GoodsSearchProActivity and its results screen
 * SearchResultActivity, with ApiServerRule serving the data. open() builds the search activity
 * with a Goods_Search_Hot_New extra and returns its DtkSearchFragment. Each call builds a new
 * activity and replaces controller, so page() and opened() always work on the latest one. A search
 * is detected through the next started activity, which opened() reads back as keyword/scope.
 * History kept by KeywordCache outlasts each activity within a test, and the history and clear
 * checks rely on that.
 */
package com.valdenia.shoppingguide.page.search;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.ApiServerRule;
import com.valdenia.shoppingguide.adapter.GoodsListAdapter;
import com.valdenia.shoppingguide.cache.keyword.KeywordCache;
import com.valdenia.shoppingguide.model.NormGoodsBean;
import com.valdenia.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchPagesTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<GoodsSearchProActivity> controller;

    private DtkSearchFragment open() {
        // The name of the hot word passed in is expected to become the search box hint.
        Goods_Search_Hot_New hot = new Goods_Search_Hot_New();
        hot.setName("耳机");
        controller = Robolectric.buildActivity(GoodsSearchProActivity.class,
                new Intent(app, GoodsSearchProActivity.class).putExtra("intent_search_data_from", hot)).setup();
        return page(DtkSearchFragment.class);
    }

    /**
     * Returns the first fragment of the given type, or null when the activity has none.
     */
    private <T> T page(Class<T> type) {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child is cast to TextView, so a child of another type throws
            // ClassCastException.
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** The keyword of the results screen that the page opened, with its scope. */
    private String opened() {
        // Each search must start SearchResultActivity. The keyword and scope extras are joined
        // with a slash, so a keyword K with scope coupon gives K/coupon. With nothing started,
        // next is null and this throws.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("keyword") + "/" + next.getStringExtra("scope");
    }

    private void type(DtkSearchFragment dtk, String text) {
        // Only sets the text; the related-word list and visibility changes are expected to follow
        // from the text change alone.
        dtk.edtSearchKeyword.setText(text);
    }

    @Test
    public void showsHintHotWordsCategoriesAndHistory() {
        DtkSearchFragment dtk = open();
        // The first search runs in a separate activity, so the reopened page must show it as its
        // history.
        type(dtk, "T恤");
        dtk.edtSearchKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        dtk = open();
        assertEquals("耳机", dtk.edtSearchKeyword.getHint().toString());
        // Hot and category words, in the order the test server is expected to supply them.
        assertEquals(asList("连衣裙", "耳机", "零食", "收纳", "卫衣"), texts(dtk.flowlayoutSearchHot));
        assertEquals(asList("女装", "男装", "美食", "数码", "居家"), texts(dtk.flowlayoutSearchCategory));
        assertEquals(asList("T恤"), texts(dtk.flowlayoutSearchHistory));
        assertEquals(View.VISIBLE, dtk.linearHistoryList.getVisibility());
    }

    @Test
    public void typingShowsRelatedWordsAndAnEmptyBoxTheHistoryPage() {
        DtkSearchFragment dtk = open();
        type(dtk, "耳");
        assertEquals(View.VISIBLE, dtk.layout_search_word_relative.getVisibility());
        // Typing one character must list exactly the one hot word that contains it.
        assertEquals(1, dtk.list_relative_search_word.getCount());
        assertEquals("耳机", dtk.list_relative_search_word.getItemAtPosition(0));
        // Emptying the box must hide the related words and show the history scroll view again.
        type(dtk, "");
        assertEquals(View.GONE, dtk.layout_search_word_relative.getVisibility());
        assertTrue(dtk.searchHistoryScrollview.isShown());
    }

    @Test
    public void searchesRecordHistoryAndOpenTheResultsPageByPage() {
        DtkSearchFragment dtk = open();
        type(dtk, "款");
        dtk.edtSearchKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searches from the box, a hot word, a related word and the search icon all open results
        // with scope coupon. With the box empty, the icon searches the hint word.
        assertEquals("款/coupon", opened());
        dtk.flowlayoutSearchHot.getChildAt(0).performClick();
        assertEquals("连衣裙/coupon", opened());
        type(dtk, "装");
        ListView related = dtk.list_relative_search_word;
        // performItemClick needs a view, built here from the adapter. Item 1 of the related list
        // is expected to be the second category word.
        related.performItemClick(related.getAdapter().getView(1, null, related), 1, 1);
        assertEquals("男装/coupon", opened());
        type(dtk, "");
        dtk.linearRightIconSearch.performClick();
        assertEquals("耳机/coupon", opened());
        // Pause and resume must reload the history newest first, so the four searches come back in
        // reverse order.
        controller.pause().resume();
        assertEquals(asList("耳机", "男装", "连衣裙", "款"), texts(dtk.flowlayoutSearchHistory));

        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("keyword", "款").putExtra("scope", "coupon")).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recycler_search_result);
        List<NormGoodsBean> goods = ((GoodsListAdapter) list.getAdapter()).getData();
        // The results page first loads 10 goods. Scrolling to the end must fetch the next page for
        // 12 in all, and each item must hold the keyword and have a coupon above 0.
        assertEquals(10, goods.size());
        list.scrollToPosition(goods.size());
        ShadowLooper.idleMainLooper();
        assertEquals(12, goods.size());
        for (NormGoodsBean item : goods) {
            assertTrue(item.getTitle().contains("款") && item.getCoupon() > 0);
        }
    }

    @Test
    public void clearHistoryEmptiesItAlsoAfterARestart() {
        DtkSearchFragment dtk = open();
        // A category click is a search too, so the history is not empty after the reload.
        dtk.flowlayoutSearchCategory.getChildAt(0).performClick();
        controller.pause().resume();
        assertEquals(View.VISIBLE, dtk.linearHistoryList.getVisibility());
        dtk.linearClearHistory.performClick();
        assertEquals(View.GONE, dtk.linearHistoryList.getVisibility());
        assertEquals(0, dtk.flowlayoutSearchHistory.getChildCount());
        // A freshly opened page must also have no history, so clearing must reach the stored
        // history and not only the view.
        assertEquals(0, open().flowlayoutSearchHistory.getChildCount());
    }

    @Test
    public void allGoodsPageAsksOnceAboutANewClipboardText() {
        // Resets the remembered keyword, so the clipboard word differs from it and counts as new.
        KeywordCache.setLastKeyword("");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "T恤"));
        open();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewpager_search);
        // Moving to page 1, the all-goods page, must ask about the clipboard word in a dialog with
        // OK and Cancel.
        pager.setCurrentItem(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("T恤", shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(android.R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(android.R.string.cancel), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Confirming must search the clipboard word with scope all.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("T恤/all", opened());

        // Leaving and returning to the page and resuming must not ask again: the latest dialog
        // must still be the same one.
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        controller.pause().resume();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // A keyword set directly on the all-goods page searches at once with scope all.
        page(AllSearchFragment.class).setKeywordAndSearch("耳机");
        assertEquals("耳机/all", opened());
    }

    @Test
    public void backFinishesAndTheResultsShowTheNetworkErrorWithTheServerDown() {
        // The back button must finish the search activity.
        open().linear_left_back.performClick();
        assertTrue(controller.get().isFinishing());

        // With the server stopped, the results page must show its network-error footer and
        // message.
        api.server.stop();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("keyword", "T恤").putExtra("scope", "all")).setup().get();
        assertTrue(results.findViewById(R.id.linear_foot_view_error).isShown());
        assertEquals("网络似乎不太顺畅,请检查网络", ((TextView) results.findViewById(R.id.tv_load_error)).getText().toString());
    }
}
