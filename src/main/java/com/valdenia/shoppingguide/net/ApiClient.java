package com.valdenia.shoppingguide.net;

import com.valdenia.shoppingguide.model.AppConfig;
import com.valdenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valdenia.shoppingguide.page.index.ddq.bean.DdqRound;
import com.valdenia.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.valdenia.shoppingguide.page.index.home.bean.HomePickGoods;
import com.valdenia.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;

import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The guide API: one GET endpoint whose routes are told apart by the signed parameter r
 * (see RequestSigner). When the system property guide.api.url is set, create uses it instead of
 * the given base URL.
 */
public interface ApiClient {
    /**
     * Retrofit needs a base URL ending in "/"; ENDPOINT is resolved against it.
     */
    String BASE_URL = "http://api.guide.example/";
    /**
     * Every method calls this same path; only the signed query, r above all, tells them apart, so
     * each map passed in must come from RequestSigner.sign.
     */
    String ENDPOINT = "api";

    static ApiClient create(String baseUrl) {
        // Builds a new Retrofit and service on every call. RxJavaCallAdapterFactory.create() runs
        // a call on the subscribing thread, so callers add subscribeOn(Schedulers.io()).
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("guide.api.url", baseUrl))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiClient.class);
    }

    /** home/agg-class: the category tree. */
    @GET(ENDPOINT)
    Observable<ResponseCategoryPro> requestCategoryPro(@QueryMap Map<String, String> params);

    /** goods/list and user/collect: a page of goods. */
    @GET(ENDPOINT)
    Observable<ApiResponse<HomePickGoods>> requestGoodsList(@QueryMap Map<String, String> params);

    /** search/hot: the hot words. */
    @GET(ENDPOINT)
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> requestHotSearch(@QueryMap Map<String, String> params);

    /** app/config: the app's settings. */
    @GET(ENDPOINT)
    Observable<ApiResponse<AppConfig>> requestAppConfig(@QueryMap Map<String, String> params);

    /** user/collect-del: deletes the ids from the user's favourites. */
    @GET(ENDPOINT)
    Observable<ApiResponse<Object>> requestCollectDelete(@QueryMap Map<String, String> params);

    /** user/saving: the money a user saved with coupons. */
    @GET(ENDPOINT)
    Observable<ResponseGetCouponTimes> requestSaving(@QueryMap Map<String, String> params);

    /** ddq/rounds: the rounds of 咚咚抢. */
    @GET(ENDPOINT)
    Observable<ApiResponse<List<DdqRound>>> requestDdqRounds(@QueryMap Map<String, String> params);
}
