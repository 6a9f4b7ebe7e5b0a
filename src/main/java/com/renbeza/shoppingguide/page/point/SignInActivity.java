/*
 * Shows a single code-built TextView with 签到 followed by the stored user id from UserUtil. No
 * layout file or server call is involved.
 */
package com.renbeza.shoppingguide.page.point;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.renbeza.shoppingguide.util.common.UserUtil;

/**
 * 签到页: 显示签到的用户
 */
public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("签到 " + UserUtil.getUserId(this));
        setContentView(text);
    }
}
