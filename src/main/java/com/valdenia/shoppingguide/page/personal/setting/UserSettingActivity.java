/*
 * Shows the user id that LoginUtil.getUid returns. The logout button calls LoginUtil.logout and
 * then closes the screen.
 */
package com.valdenia.shoppingguide.page.personal.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.util.common.LoginUtil;

/**
 * Settings: the logged-in user and a logout.
 */
public class UserSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        ((TextView) findViewById(R.id.tv_setting_user_name)).setText(LoginUtil.getUid(this));
        findViewById(R.id.btn_setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs before finish, so the stored login is handled while this activity is
                // still alive.
                LoginUtil.logout(UserSettingActivity.this);
                finish();
            }
        });
    }
}
