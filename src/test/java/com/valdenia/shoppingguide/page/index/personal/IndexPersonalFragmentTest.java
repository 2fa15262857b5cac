/*
 * Robolectric tests of the personal tab of IndexActivity, run against ApiServerRule's local
 * server. They cover the login prompt, the user name and savings, rows that open pages or a share
 * chooser, the version rows and update download, the title bar fading, logout and version
 * comparison. start() can log a user in through LoginUtil before building the activity, then shows
 * the personal tab, keeps the tab's root view and drains the main looper. text(), shown() and
 * click() work on views found in that root. click() returns the next activity intent the activity
 * started, or null.
 */
package com.valdenia.shoppingguide.page.index.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.ApiServerRule;
import com.valdenia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.valdenia.shoppingguide.page.index.aindex.IndexActivity;
import com.valdenia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.valdenia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.valdenia.shoppingguide.page.index.personal.presenter.PersonalPresenterImpl;
import com.valdenia.shoppingguide.page.personal.login.UserLoginActivity;
import com.valdenia.shoppingguide.page.personal.setting.UserSettingActivity;
import com.valdenia.shoppingguide.util.common.LoginUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();
    private IndexActivity activity;
    /**
     * Root view of the personal fragment, read before idle(), so the fragment must already have
     * its view when showTab returns.
     */
    private View root;

    private void start(String user) {
        if (user != null) {
            // Logging in before the activity is built makes the tab start logged in; null starts
            // it logged out.
            LoginUtil.login(RuntimeEnvironment.getApplication(), user);
        }
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.showTab(IndexPersonalFragment.class);
        root = fragment(IndexPersonalFragment.class).getView();
        idle();
    }

    /**
     * Returns the first fragment of the activity that is an instance of tab, or null, which makes
     * callers such as start() throw NullPointerException.
     */
    private Fragment fragment(Class<?> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        // isShown() is true only when the view and all of its ancestors are visible, so a hidden
        // parent row also counts as not shown.
        return root.findViewById(id).isShown();
    }

    private Intent click(int id) {
        root.findViewById(id).performClick();
        idle();
        // Robolectric hands out each started intent once, so repeated clicks each get their own
        // intent, and a click that starts nothing gives null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensLoginOnceThenShowsNameAndSaving() {
        start(null);
        // Opening the tab logged out must start the login screen right away.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // Switching away and back must not start login a second time, and the logged-out prompt
        // must stay while the savings row stays hidden.
        activity.showTab(IndexDdqNewFragment.class);
        activity.showTab(IndexPersonalFragment.class);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shown(R.id.tv_personal_login_register));
        assertFalse(shown(R.id.linear_personal_save_money_base));
        // The login screen is built from the intent the tab started. Logging in there must update
        // the existing tab, including the savings value of 53 that the test expects from the
        // server.
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.edit_user_name)).setText("alice");
        screen.findViewById(R.id.btn_user_login).performClick();
        idle();
        assertFalse(shown(R.id.tv_personal_login_register));
        assertEquals("alice", text(R.id.tv_personal_user_name));
        assertEquals("53", text(R.id.tv_personal_save_money_value));
    }

    @Test
    public void rowsOpenTheirPages() {
        start("alice");
        // Drops any intent already queued, so that each click() below returns the clicked row's
        // own intent.
        shadowOf(activity).getNextStartedActivity();
        // Rows and path endings pair by index: row i must start an ACTION_VIEW intent whose data
        // is the shop base address followed by urls[i].
        int[] rows = {R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_about_us,
                R.id.linear_personal_help, R.id.linear_to_my_car, R.id.linear_to_my_order};
        String[] urls = {"suggestion", "service", "about", "help", "cart", "orders"};
        for (int i = 0; i < rows.length; i++) {
            Intent page = click(rows[i]);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("https://shop.guide.example/" + urls[i], page.getDataString());
        }
        assertEquals(UserSettingActivity.class.getName(), click(R.id.linear_personal_to_setting).getComponent().getClassName());
        assertEquals(BrowseGoodsActivity.class.getName(), click(R.id.linear_personal_foot).getComponent().getClassName());
        // The favorite row starts no activity; it must switch IndexActivity to the collect tab,
        // checked through the two fragments' visible hints.
        click(R.id.linear_personal_favorite);
        assertTrue(fragment(IndexCollectFragment.class).getUserVisibleHint());
        assertFalse(fragment(IndexPersonalFragment.class).getUserVisibleHint());
    }

    @Test
    public void shareSendsTheShareText() {
        start("alice");
        shadowOf(activity).getNextStartedActivity();
        // The share row must wrap an ACTION_SEND intent in a chooser, and the inner intent carries
        // the share text as EXTRA_TEXT.
        Intent chooser = click(R.id.linear_personal_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("好券好货，省钱购物: https://shop.guide.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void versionRowsAndUpdateDownload() {
        start("alice");
        // The installed version is expected as v1.0 and the pro row as v2.1.0. The old row must
        // report it is up to date, hide its reminder and enqueue nothing when clicked.
        assertEquals("v1.0", text(R.id.tv_personal_version_name_old));
        assertEquals("已是最新版本", text(R.id.tv_personal_version_name_notification_old));
        assertFalse(shown(R.id.tv_personal_version_name_remind_old));
        assertEquals("v2.1.0", text(R.id.tv_personal_version_name_pro));
        assertFalse(shown(R.id.linear_download_status));
        // Robolectric's shadow of DownloadManager counts the requests enqueued, so the counts
        // below show which click started a download.
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        click(R.id.linear_personal_update_old);
        assertEquals(0, shadowOf(dm).getRequestCount());
        // Only the pro row enqueues a request, for the APK named after version 2.1.0, and it shows
        // the download status row with that version.
        click(R.id.linear_personal_update_pro);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("https://shop.guide.example/download/guide-pro-2.1.0.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        assertTrue(shown(R.id.linear_download_status));
        assertEquals("正在下载 v2.1.0", text(R.id.tv_personal_app_update_download_status));
    }

    @Test
    public void scrollChangesTitleBarAndSettingsLogsOut() {
        start("alice");
        // Scrolling 1000 pixels down must make the title bar's ColorDrawable fully opaque (alpha
        // 255), and scrolling back to 0 must make it fully transparent (alpha 0).
        root.findViewById(R.id.scroll_personal).scrollTo(0, 1000);
        assertEquals(255, ((ColorDrawable) root.findViewById(R.id.linear_personal_title_base).getBackground()).getAlpha());
        root.findViewById(R.id.scroll_personal).scrollTo(0, 0);
        assertEquals(0, ((ColorDrawable) root.findViewById(R.id.linear_personal_title_base).getBackground()).getAlpha());
        Intent settings = click(R.id.linear_personal_to_setting);
        UserSettingActivity screen = Robolectric.buildActivity(UserSettingActivity.class, settings).setup().get();
        assertEquals("alice", ((TextView) screen.findViewById(R.id.tv_setting_user_name)).getText().toString());
        // Logout must finish the settings screen at once. idle() then lets the personal tab show
        // the logged-out state again, without the user name.
        screen.findViewById(R.id.btn_setting_logout).performClick();
        assertTrue(screen.isFinishing());
        idle();
        assertTrue(shown(R.id.tv_personal_login_register));
        assertFalse(shown(R.id.tv_personal_user_name));
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // Versions compare as dot-separated numbers, not as text: 1.10 is newer than 1.9 because
        // 10 > 9. 2.1 is not newer than 2.1.0, and 1.0 is not newer than 1.0.1.
        assertTrue(PersonalPresenterImpl.isNewer("1.10", "1.9"));
        assertFalse(PersonalPresenterImpl.isNewer("2.1", "2.1.0"));
        assertFalse(PersonalPresenterImpl.isNewer("1.0", "1.0.1"));
    }
}
