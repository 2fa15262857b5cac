/*
 * Lets a presenter reach the personal page's widgets and host activity without depending on the
 * fragment class. IndexPersonalFragment implements it by returning its bound fields, so results
 * are null while its views are unbound.
 */
package com.valdenia.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IndexPersonalView {
    /**
     * In the fragment this is met by Fragment.getActivity, which returns null while the fragment
     * is detached.
     */
    Activity getActivity();

    // 当前最新版本升级按钮
    LinearLayout getUpdateProLayout();

    // 老版本升级按钮
    LinearLayout getUpdateOldLayout();

    // 老版本号
    TextView getVersionNameOldView();

    // 老版本上新提醒
    TextView getVersionRemindOldView();

    // 老版本上新提示
    TextView getVersionNotificationOldView();

    // 新版本号
    TextView getVersionNameProView();

    // 新版本上新提醒
    TextView getVersionRemindProView();

    // 新版本上新提示
    TextView getVersionNotificationProView();

    // 新版本号布局
    LinearLayout getVersionNameProLayout();

    /**
     * The same share row that the fragment listens to for taps.
     */
    LinearLayout getShareLayout();

    // apk 下载状态布局
    LinearLayout getDownloadStatusLayout();

    // apk 下载状态文字
    TextView getDownloadStatusView();

    // 节约金额
    TextView getSaveMoneyValueView();

    // 用户头像 Logo
    ImageView getUserLogoView();

    // 登录 / 注册 按钮
    TextView getLoginRegisterView();

    // 用户名
    TextView getUserNameView();

    // 节约金额布局
    LinearLayout getSaveMoneyBaseLayout();
}
