/*
 * Shows a code-built TextView with 消息中心 followed by the event route carried in the launching
 * Intent. No layout file is used.
 */
package com.renbeza.shoppingguide.page.personal.msg;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 消息中心: 显示打开时带入的事件路径
 */
public class MessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply an IntentDataBean extra under the key "intentBean", since
        // getEventRoute is called on it directly.
        IntentDataBean intentBean = (IntentDataBean) getIntent().getSerializableExtra("intentBean");
        TextView text = new TextView(this);
        text.setText("消息中心 " + intentBean.getEventRoute());
        setContentView(text);
    }
}
