/*
 * Exercises the favourites tab with Robolectric and the local API server. It covers the
 * not-logged-in state and the login screen, the user's list with its invalid-goods section, manage
 * mode with its selection counters and delete, pull refresh, error reload and the empty list.
 * start() logs in the given user when it is not null, builds an IndexActivity, shows
 * IndexCollectFragment, keeps its root view and idles the main looper. click(), clickRow() and
 * pull() each idle after acting, so the asserts read settled views.
 */
package com.valdenia.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.ApiServerRule;
import com.valdenia.shoppingguide.page.index.aindex.IndexActivity;
import com.valdenia.shoppingguide.page.personal.login.UserLoginActivity;
import com.valdenia.shoppingguide.util.common.LoginUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();
    private IndexActivity activity;
    private View root;

    /**
     * A null user skips login, leaving the tab in its not-logged-in state.
     */
    private void start(String user) {
        if (user != null) {
            LoginUtil.login(RuntimeEnvironment.getApplication(), user);
        }
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.showTab(IndexCollectFragment.class);
        // root ends as the view of the last IndexCollectFragment in the manager.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexCollectFragment) {
                root = f.getView();
            }
        }
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View v(int id) {
        return root.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private boolean shown(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    private RecyclerView list() {
        return (RecyclerView) v(R.id.swipe_target);
    }

    private void click(int id) {
        v(id).performClick();
        idle();
    }

    private void clickRow(int position) {
        // Works only for laid-out positions, as findViewHolderForAdapterPosition returns null for
        // the others.
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void pull() {
        // All four events share time t and x 100: a down at y 10, then two moves and an up at y
        // 300, making a 290 px downward pull on the refresh layout.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            v(R.id.swipeToLoadLayout).dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, i == 0 ? 10 : 300, 0));
        }
        idle();
    }

    private Intent nextLoginScreen() {
        // Drains the started-activity queue until a login intent comes up, dropping any others;
        // returns null once the queue is empty.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (UserLoginActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void notLoggedInOpensLoginOnceAndShowsNotLogin() {
        start(null);
        // Showing the tab a second time must not start a second login screen: the first lookup
        // finds one and the second finds none.
        activity.showTab(IndexCollectFragment.class);
        idle();
        assertNotNull(nextLoginScreen());
        assertNull(nextLoginScreen());
        assertTrue(shown(R.id.linear_not_login));
        assertFalse(shown(R.id.swipeToLoadLayout));
    }

    @Test
    public void loginShowsTheUsersFavourites() {
        start(null);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, nextLoginScreen()).setup().get();
        // With an empty name the login shows a toast and stays open. With a name it finishes, and
        // after idling the list shows 7 rows, 2 of them counted as invalid.
        login.findViewById(R.id.btn_user_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.edit_user_name)).setText("alice");
        login.findViewById(R.id.btn_user_login).performClick();
        assertTrue(login.isFinishing());
        idle();
        assertTrue(shown(R.id.swipeToLoadLayout));
        assertEquals(7, list().getAdapter().getItemCount());
        assertEquals("夏季新款连衣裙 女装", ((TextView) list().getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString());
        assertTrue(shown(R.id.linear_invalid_base));
        assertEquals("2", text(R.id.tv_collect_invalid_num));
    }

    @Test
    public void manageSelectsAndDeletes() {
        start("alice");
        click(R.id.linear_collect_manage);
        assertEquals("完成", text(R.id.tv_collect_manage));
        assertTrue(shown(R.id.linear_all_base));
        assertTrue(list().getChildAt(0).findViewById(R.id.cbx_collect_goods).isShown());
        // Select-all counts 6, and tapping it again clears the count to 0; the invalid box selects
        // 2, and tapping row 0 adds one, giving 3.
        click(R.id.checkbox_collect_all);
        assertEquals("6", text(R.id.tv_collect_all_num));
        click(R.id.checkbox_collect_all);
        assertEquals("0", text(R.id.tv_collect_all_num));
        click(R.id.checkbox_collect_invalid);
        clickRow(0);
        assertEquals("3", text(R.id.tv_collect_all_num));
        // Deleting leaves 4 rows and hides the invalid section; the later pull still gives 4, so
        // the deletion holds after reloading from the server.
        click(R.id.linear_collect_delete);
        assertEquals(4, list().getAdapter().getItemCount());
        assertFalse(shown(R.id.linear_invalid_base));
        pull();
        assertEquals(4, list().getAdapter().getItemCount());
        click(R.id.linear_collect_manage);
        assertEquals("管理", text(R.id.tv_collect_manage));
        assertFalse(shown(R.id.linear_all_base));
    }

    @Test
    public void selectionBoxesFollowTheSelectedGoods() {
        start("alice");
        click(R.id.linear_collect_manage);
        click(R.id.checkbox_collect_invalid);
        assertEquals("2", text(R.id.tv_collect_all_num));
        // Row 2 is one of the invalid goods: deselecting it drops the count to 1 and unchecks the
        // invalid box, and reselecting it checks the box again.
        clickRow(2);
        assertEquals("1", text(R.id.tv_collect_all_num));
        assertFalse(((CheckBox) v(R.id.checkbox_collect_invalid)).isChecked());
        clickRow(2);
        assertTrue(((CheckBox) v(R.id.checkbox_collect_invalid)).isChecked());
        // From select-all's 6, deselecting row 0 gives 5 and unchecks the select-all box; leaving
        // and re-entering manage mode clears the count to 0.
        click(R.id.checkbox_collect_all);
        clickRow(0);
        assertEquals("5", text(R.id.tv_collect_all_num));
        assertFalse(((CheckBox) v(R.id.checkbox_collect_all)).isChecked());
        click(R.id.linear_collect_manage);
        click(R.id.linear_collect_manage);
        assertEquals("0", text(R.id.tv_collect_all_num));
    }

    @Test
    public void refreshErrorReloadAndEmpty() throws Exception {
        start("alice");
        // With the server stopped the pull fails into the error layout; after a restart and reload
        // the 7 rows return.
        api.server.stop();
        pull();
        assertTrue(shown(R.id.linear_error_reload));
        System.setProperty("guide.api.url", api.server.start());
        click(R.id.btn_error_reload);
        assertTrue(shown(R.id.swipeToLoadLayout));
        assertEquals(7, list().getAdapter().getItemCount());
        // Logging in as another user reloads the list, which for bob is empty and shows the
        // empty-reminder row.
        LoginUtil.login(activity, "bob");
        idle();
        assertEquals("还没有收藏的商品哦~", ((TextView) list().getChildAt(0).findViewById(R.id.tv_empty_reminder)).getText().toString());
    }
}
