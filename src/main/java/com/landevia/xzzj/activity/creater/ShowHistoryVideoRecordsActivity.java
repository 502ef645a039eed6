/*
 * Displays one saved history record that holds two texts joined by a separator: an original text
 * and a rewrite result. The record is chosen by an integer id from the intent and is loaded
 * through AppDatabase for the logged-in user, as LiveData observed with this activity's lifecycle.
 * Each delivery splits the record and puts the two parts into separate text views. Two buttons
 * copy either part to the clipboard, and the back button finishes the screen.
 */
package com.landevia.xzzj.activity.creater;

import android.view.View;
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

public class ShowHistoryVideoRecordsActivity extends BaseActivity implements ActionCallback {

    /**
     * Same extra key string as in ShowHistoryRecordsActivity, carrying the record id as an int.
     */
    public static final String SHOW_HISTORY_RECORD_KEY = "KEY_SHOW_HISTORY_RECORD";

    private LinearLayout rootLayout;

    private TextView titleView;

    private View backView;

    private TextView copyTextView;

    private TextView videoCopyText;

    private TextView copyResultView;

    private TextView rewriteResultText;

    /**
     * Here plateCode holds the part before the separator and plateName the part after it.
     */
    String plateCode, plateName;

    /**
     * Raw stored record from the latest observer callback, before splitting.
     */
    String recordContent;

    /**
     * 处理点击事件。
     * @param view 被点击的视图
     */
    private void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.m_back_iv) {
            // The copy-result button copies the rewrite text, the copy-text button copies the
            // original text, and any other id is ignored.
            if (id != R.id.m_copy_result) {
                if (id == R.id.m_copy_text) {
                    ClipboardHelper.getInstance(this).copyTextWithPermission(this, videoCopyText.getText().toString());
                }
            } else {
                ClipboardHelper.getInstance(this).copyTextWithPermission(this, rewriteResultText.getText().toString());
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
     * 处理复制结果按钮点击。
     * @param view 被点击的视图
     */
    private void onCopyResultClick(View view) {
        onViewClicked(view);
        cn.gravity.android.aop.GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取当前用户的 key。
     * @return 用户 key，未登录时为空字符串
     */
    private String getRecordKey() {
        // The logged-in user's id scopes the lookup; an empty string means no user is logged in,
        // and then nothing is loaded.
        if (UserManager.getInstance().isLogin()) {
            return UserManager.getInstance().userId;
        }
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_history_video_records;
    }

    private void bindViews(View rootView) {
        rootLayout = (LinearLayout) rootView.findViewById(R.id.m_root_ll);
        titleView = (TextView) rootView.findViewById(R.id.m_title_tv);

        copyTextView = (TextView) rootView.findViewById(R.id.m_copy_text);
        copyResultView = (TextView) rootView.findViewById(R.id.m_copy_result);

        backView = rootView.findViewById(R.id.m_back_iv);
        videoCopyText = rootView.findViewById(R.id.m_video_copy_et);
        rewriteResultText = rootView.findViewById(R.id.m_rewrite_result_et);
        backView.setOnClickListener(view -> this.onBackClick(view));
        copyTextView.setOnClickListener(view -> this.onCopyTextClick(view));
        copyResultView.setOnClickListener(view -> this.onCopyResultClick(view));

    }

    /**
     * 处理复制文字按钮点击。
     * @param view 被点击的视图
     */
    private void onCopyTextClick(View view) {
        onViewClicked(view);
        cn.gravity.android.aop.GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        titleView.setText("历史记录");
        ImmersionBar.with(this).statusBarView(rootLayout)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true)
                .keyboardMode(16).init();
        // A missing extra yields the default -1, which skips loading.
        long intExtra = getIntent().getIntExtra(SHOW_HISTORY_RECORD_KEY, -1);
        if (intExtra != -1) {
            String key = getRecordKey();
            if (!key.isEmpty()) {
                // The observer re-runs on each change to the stored record; a null item keeps both
                // views as they were.
                AppDatabase.getDatabase().getFavRecord(key, intExtra).observe(this, new Observer<FavRecordData.FavRecordItem>() {
                    @Override
                    public void onChanged(FavRecordData.FavRecordItem favRecordItem) {
                        if (favRecordItem != null) {
                            recordContent = favRecordItem.record;
                            // 内容以 "@$#" 分隔为文案和改写结果两部分
                            int i = recordContent.indexOf("@$#");
                            plateCode = recordContent.substring(0, i);
                            plateName = recordContent.substring(i + 3);
                            videoCopyText.setText(plateCode);
                            rewriteResultText.setText(plateName);
                        }
                    }
                });
            }
        }
    }
}
