// Stand-in for the sign-in service, which is not rebuilt: the typed user name is kept on the
// device as the logged-in user.
package com.valdenia.shoppingguide.page.personal.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.util.common.LoginUtil;

/**
 * The login screen.
 */
public class UserLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        final EditText editName = (EditText) findViewById(R.id.edit_user_name);
        findViewById(R.id.btn_user_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed first, so a name of spaces only counts as empty: a toast
                // asks for a name and the screen stays open.
                String name = editName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(UserLoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The screen closes only after LoginUtil.login has been given the trimmed name.
                LoginUtil.login(UserLoginActivity.this, name);
                finish();
            }
        });
    }
}
