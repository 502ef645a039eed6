/*
 * Displays one saved history record, chosen by an integer id passed in the intent, and lets the
 * user copy its text. The record is looked up through AppDatabase for the logged-in user's id and
 * observed as LiveData tied to this activity's lifecycle. The text view is refreshed whenever the
 * stored record changes. When the id extra is missing or no user is logged in, no record is
 * loaded.
 */
package com.landevia.xzzj.activity.creater;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.FFmpegSession.ActionCallback;
import com.landevia.xzzj.R;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.FavRecordData;
import com.landevia.xzzj.db.UserManager;

public class ShowHistoryRecordsActivity extends BaseActivity implements ActionCallback {

    /**
     * Intent extra key that carries the record id as an int.
     */
    public static final String SHOW_HISTORY_RECORD_KEY = "KEY_SHOW_HISTORY_RECORD";

    private LinearLayout rootLayout;

    private TextView titleView;

    private View backView;

    private TextView contentText;

    private View recordsButton;

    private Button actionButton;

    /**
     * 处理点击事件。
     * @param view 被点击的视图
     */
    private void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.m_back_iv) {
            if (id == R.id.show_history_records_btn) {
                // Copies whatever the text view currently shows, so it is the loaded record once
                // the observer has delivered it.
                ClipboardHelper.getInstance(this).copyTextWithPermission(this, contentText.getText().toString());
            }
        } else {
            finish();
        }
    }

    /**
     * 处理返回按钮点击。
     * @param view 被点击的视图
     */
    private void onBackClick(View view) {
        onViewClicked(view);
        cn.gravity.android.aop.GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取当前用户的 key。
     * @return 用户 key，未登录时为空字符串
     */
    private String getRecordKey() {
        // The logged-in user's id scopes the record lookup; an empty string signals that no user
        // is logged in.
        if (UserManager.getInstance().isLogin()) {
            return UserManager.getInstance().userId;
        }
        return "";
    }

    /**
     * 处理复制记录按钮点击。
     * @param view 被点击的视图
     */
    private void onRecordsClick(View view) {
        onViewClicked(view);
        cn.gravity.android.aop.GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_history_records;
    }

    private void bindViews(View rootView) {
        rootLayout = (LinearLayout) rootView.findViewById(R.id.m_root_ll);
        contentText = (TextView) rootView.findViewById(R.id.show_history_records_text);
        titleView = (TextView) rootView.findViewById(R.id.m_title_tv);

        backView = rootView.findViewById(R.id.m_back_iv);
        recordsButton = rootView.findViewById(R.id.show_history_records_btn);
        backView.setOnClickListener(view -> this.onBackClick(view));
        recordsButton.setOnClickListener(view -> this.onRecordsClick(view));

    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        titleView.setText("历史记录");
        ImmersionBar.with(this).statusBarView(rootLayout)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true)
                .keyboardMode(16).init();
        // A missing extra yields the default -1, which skips loading entirely.
        long intExtra = getIntent().getIntExtra(SHOW_HISTORY_RECORD_KEY, -1);
        if (intExtra != -1) {
            String key = getRecordKey();
            // With no logged-in user, the view keeps its layout text and no query runs.
            if (!key.isEmpty()) {
                // The observer runs again on every change to the stored record and stops when the
                // activity is destroyed; a null item leaves the current text unchanged.
                AppDatabase.getDatabase().getFavRecord(key, intExtra).observe(this, new Observer<FavRecordData.FavRecordItem>() {
                    @Override
                    public void onChanged(FavRecordData.FavRecordItem favRecordItem) {
                        if (favRecordItem != null) {
                            contentText.setText(favRecordItem.record);
                        }
                    }
                });
            }
        }
    }
}
