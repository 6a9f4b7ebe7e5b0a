/*
 * Takes a user name and, when it is non-blank after trimming, records it as the logged-in user
 * through UserUtil.login and closes. Other screens read login state through UserUtil.
 */
package com.renbeza.shoppingguide.page.personal.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.util.common.UserUtil;

/**
 * Stand-in for the sign-in service (not rebuilt here): a plain screen whose button records a local
 * login under the typed user name (UserUtil) and closes.
 */
public class UserLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // Declared final so the anonymous click listener can read it.
        final EditText edtName = (EditText) findViewById(R.id.edt_login_name);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input of only spaces counts as empty and shows the prompt
                // instead of logging in.
                String name = edtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(UserLoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                UserUtil.login(UserLoginActivity.this, name);
                // finish() runs only after a login has been recorded, so an empty name keeps the
                // screen open.
                finish();
            }
        });
    }
}
