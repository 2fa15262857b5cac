/*
 * Stores the opened goods as one Gson JSON array under a single key of private shared preferences.
 * Each add reads the whole list, edits it and writes all of it back.
 */
package com.valdenia.shoppingguide.cache.footprint;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdenia.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The goods the user opened, newest first, kept on the device.
 */
public class FootprintCache {
    private static final String PREFS = "footprint";
    private static final String KEY = "goods";

    public static List<NormGoodsBean> getGoods(Context context) {
        // A missing key returns null here, which leads to an empty list below.
        String json = prefs(context).getString(KEY, null);
        List<NormGoodsBean> goods = json == null ? null
                : new Gson().<List<NormGoodsBean>>fromJson(json, new TypeToken<List<NormGoodsBean>>() {}.getType());
        // A null parse result is also replaced by a new empty list, so callers never receive null.
        return goods == null ? new ArrayList<NormGoodsBean>() : goods;
    }

    /** Puts the goods first; an earlier visit of the same goods is dropped. */
    public static void add(Context context, NormGoodsBean goods) {
        List<NormGoodsBean> list = getGoods(context);
        for (Iterator<NormGoodsBean> it = list.iterator(); it.hasNext(); ) {
            // Matches by id. For example, the stored list [B, A] with A added becomes [A, B].
            if (it.next().getId().equals(goods.getId())) {
                it.remove();
            }
        }
        list.add(0, goods);
        // apply updates the preferences in memory at once and writes to disk in the background, so
        // a getGoods that follows already sees the new list.
        prefs(context).edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
