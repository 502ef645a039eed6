/*
 * Shows a fixed screen: start opens it, and initView wires the title, the back arrow and the
 * unregister button. No account data is removed here.
 */
package com.landevia.xzzj.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

/**
 * 注销账号: explains what unregistering removes; the request goes to customer service.
 */
public class UnregisterActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UnregisterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        ((TextView) findViewById(R.id.m_title_tv)).setText("注销账号");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        // A tap only hands off to Utils.goService with argument 0. The screen itself stays open.
        findViewById(R.id.m_unregister_tv).setOnClickListener(v -> Utils.goService(0, this));
    }
}
