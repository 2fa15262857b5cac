/*
 * Runs the personal tab: login state, the user's total saving, the versions from app/config, and
 * the pages, shop links, share text and downloads that depend on that config. initPageView must be
 * called first, because it sets the activity every other method uses and registers a listener that
 * redraws the login views and reloads the saving on any change in the login preferences.
 * loadPageData loads the saving (only when logged in) and the config. Until a config has arrived,
 * the url pages, the shop pages, sharing and the old-version update do nothing. Versions are
 * compared part by part as numbers through isNewer.
 */
package com.valdenia.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.valdenia.shoppingguide.model.AppConfig;
import com.valdenia.shoppingguide.net.ApiClient;
import com.valdenia.shoppingguide.net.ApiResponse;
import com.valdenia.shoppingguide.net.RequestSigner;
import com.valdenia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.valdenia.shoppingguide.page.index.aindex.IndexActivity;
import com.valdenia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.valdenia.shoppingguide.page.index.home.bean.ResponseGetCouponTimes;
import com.valdenia.shoppingguide.page.index.personal.IndexPersonalView;
import com.valdenia.shoppingguide.page.personal.login.UserLoginActivity;
import com.valdenia.shoppingguide.util.common.AppLogger;
import com.valdenia.shoppingguide.util.common.LoginUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The personal tab: login state, saved money (user/saving), the versions, pages, shop urls and
 * share text of app/config.
 */
public class PersonalPresenterImpl implements PersonalPresenter {
    private IndexPersonalView personalView;
    /**
     * Set in initPageView; null before it.
     */
    private Activity activity;
    /**
     * Set only by a successful app/config response; a failed reload keeps the last one.
     */
    private AppConfig config;
    /**
     * The versionName of the installed package; it stays null when the lookup fails.
     */
    private String installedVersion;
    /** A login or logout redraws the page (held here: the preferences keep listeners weakly). */
    private final SharedPreferences.OnSharedPreferenceChangeListener loginListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            onPageVisible();
            loadSaving();
        }
    };

    public PersonalPresenterImpl(IndexPersonalView personalView) {
        this.personalView = personalView;
    }

    /** True when version a is newer than version b, compared number by number ("1.10" > "1.9"). */
    public static boolean isNewer(String a, String b) {
        // Example: "1.10" against "1.9" splits into 1, 10 and 1, 9; the first parts tie, then 10 -
        // 9 > 0 gives true. A missing part counts as 0, so "2" and "2.0" are equal and give false;
        // a part that is not a number throws NumberFormatException.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    @Override
    public void initPageView() {
        activity = personalView.getActivity();
        try {
            installedVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error("PersonalPresenter-version->" + e);
        }
        personalView.getVersionNameOldView().setText("v" + installedVersion);
        personalView.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        // Registered after the views are set up, so a later login or logout can redraw them and
        // reload the saving.
        LoginUtil.getPrefs(activity).registerOnSharedPreferenceChangeListener(loginListener);
        onPageVisible();
    }

    @Override
    public void onPageVisible() {
        // The login row and the user name swap visibility; the name text is set even when it is
        // hidden.
        boolean login = LoginUtil.isLogin(activity);
        personalView.getLoginRegisterView().setVisibility(login ? View.GONE : View.VISIBLE);
        personalView.getUserNameView().setVisibility(login ? View.VISIBLE : View.GONE);
        personalView.getUserNameView().setText(LoginUtil.getUid(activity));
        personalView.getSaveMoneyBaseLayout().setVisibility(login ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadPageData() {
        // The saving loads apart from the config and returns at once when the user is logged out.
        loadSaving();
        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestSigner.encode("app/config"));
        ApiClient.create(ApiClient.BASE_URL).requestAppConfig(RequestSigner.sign(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<AppConfig>>() {
                    @Override
                    public void call(ApiResponse<AppConfig> response) {
                        // The screen closed before the answer came: its views are gone.
                        if (personalView.getVersionRemindOldView() == null) return;
                        // Only a good answer replaces the config; otherwise the version rows stay
                        // as they were.
                        if (response.getStatus() == 0 && response.getData() != null) {
                            config = response.getData();
                            showVersions();
                        }
                    }
                }, logError("app/config"));
    }

    private void loadSaving() {
        if (!LoginUtil.isLogin(activity)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestSigner.encode("user/saving"));
        // The logged-in uid is sent encoded, like the route.
        params.put("uid", RequestSigner.encode(LoginUtil.getUid(activity)));
        ApiClient.create(ApiClient.BASE_URL).requestSaving(RequestSigner.sign(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGetCouponTimes>() {
                    @Override
                    public void call(ResponseGetCouponTimes response) {
                        if (personalView.getSaveMoneyValueView() == null) return;
                        if (response.getStatus() == 0 && response.getData() != null) {
                            // Summed as a long over every total_saving entry: for example,
                            // coupon_num 3 and 5 show "8", and an empty list shows "0".
                            long saving = 0;
                            for (ResponseGetCouponTimes.DataBean.TotalSavingBean bean : response.getData().getTotal_saving()) {
                                saving += bean.getCoupon_num();
                            }
                            personalView.getSaveMoneyValueView().setText(String.valueOf(saving));
                        }
                    }
                }, logError("user/saving"));
    }

    private Action1<Throwable> logError(final String route) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AppLogger.error("PersonalPresenter-" + route + "->" + throwable);
            }
        };
    }

    /** The old row: the installed version, and app/config's version when newer; the pro row when its version is newer. */
    private void showVersions() {
        // Example: a config version of "1.3" against an installed "1.2" shows the remind view and
        // the new-version text; an equal or older version shows the up-to-date text.
        boolean oldNewer = isNewer(config.getVersion().getName(), installedVersion);
        personalView.getVersionRemindOldView().setVisibility(oldNewer ? View.VISIBLE : View.GONE);
        personalView.getVersionNotificationOldView().setText(oldNewer ? "新版本 v" + config.getVersion().getName() : "已是最新版本");
        // The pro row is also compared with the installed version of this app; its version name is
        // shown either way.
        personalView.getUpdateProLayout().setVisibility(isNewer(config.getPro_version().getName(), installedVersion) ? View.VISIBLE : View.GONE);
        personalView.getVersionNameProView().setText("v" + config.getPro_version().getName());
    }

    @Override
    public void toPersonalPage(int type) {
        // 20005 switches the tab of IndexActivity, so the host must be an IndexActivity; 20006
        // opens the browsed goods. Neither needs a config.
        if (type == 20005) {
            ((IndexActivity) activity).showTab(IndexCollectFragment.class);
        } else if (type == 20006) {
            activity.startActivity(new Intent(activity, BrowseGoodsActivity.class));
        } else if (config != null) {
            AppConfig.Pages pages = config.getPages();
            // 20007 opens the suggestion page, 20008 service and 20009 about; any other code opens
            // the help page.
            openUrl(type == 20007 ? pages.getSuggestion() : type == 20008 ? pages.getService() : type == 20009 ? pages.getAbout() : pages.getHelp());
        }
    }

    @Override
    public void toShopPage(int type) {
        if (config != null) {
            // 30001 opens the cart; any other code opens the orders page.
            openUrl(type == 30001 ? config.getPages().getCart() : config.getPages().getOrders());
        }
    }

    private void openUrl(String url) {
        // ACTION_VIEW leaves the url to whatever app handles it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void share() {
        if (config != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, config.getShare().getText());
            // The chooser lets the user pick the target app each time.
            activity.startActivity(Intent.createChooser(intent, "分享"));
        }
    }

    @Override
    public void updateOldVersion() {
        // Downloads only when app/config holds a newer version than the one installed.
        if (config != null && isNewer(config.getVersion().getName(), installedVersion)) {
            download(config.getVersion());
        }
    }

    @Override
    public void updateProVersion() {
        download(config.getPro_version());
    }

    private void download(AppConfig.Link version) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(version.getUrl()));
        // The system notification stays up after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The status layout names the version being fetched; nothing in this class hides it again.
        personalView.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        personalView.getDownloadStatusView().setText("正在下载 v" + version.getName());
    }
}
