/*
 * Robolectric tests of two search rules: how DtkSearchPresenterImpl.relatedWords merges word
 * lists, and how KeywordCache orders saved history.
 */
package com.valdenia.shoppingguide.page.search.presenter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.valdenia.shoppingguide.cache.keyword.KeywordCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    @Test
    public void relatedWordsAreTheWordsHoldingTheTextOnceInListOrder() {
        // Words from all lists that contain the text are kept in first-seen order with duplicates
        // dropped; words without it are skipped.
        assertEquals(asList("西装", "女装", "套装"), DtkSearchPresenterImpl.relatedWords("装",
                asList("耳机", "西装"), asList("女装", "西装"), asList("套装", "女装", "零食")));
    }

    @Test
    public void historyIsNewestFirstWithEachWordOnce() {
        Context context = RuntimeEnvironment.getApplication();
        KeywordCache.addHistory(context, "耳机");
        KeywordCache.addHistory(context, "零食");
        KeywordCache.addHistory(context, "耳机");
        // Adding a word again moves it to the front instead of keeping a second copy.
        assertEquals(asList("耳机", "零食"), KeywordCache.getHistory(context));
    }
}
