/*
 * Runs a satisfaction survey in which the user gives a star rating and optional text, then submits
 * them as feedback. Listeners set up in initView keep score and content up to date. onViewClicked
 * checks the rating and the login state before submitFeedback sends a single feedback request. On
 * success the screen closes; on failure it stays open so the user can retry.
 */
package com.landevia.xzzj.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.BizFeedBackRequest;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

public class EvaActivity extends BaseActivity {
    private View backButton, submitButton;
    private LinearLayout rootLayout;
    private TextView titleView;
    private EditText inputView;
    private SimpleRatingBar ratingBar;
    private TextView limitView;

    /**
     * Both fields are set only by the listeners in initView. score stays null until the rating
     * changes, which blocks submission.
     */
    String content, score;

    private void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();

                break;

            case R.id.m_eva_tv:
                // Any rating change makes score non-empty, even 0.0, which becomes "0.0". So this
                // check only blocks the case where the user never touched the stars.
                if (StringUtil.isEmpty(score)) {
                    ToastUtils.show(this, "请给满意度打分!");
                } else {
                    // The login check runs before the loading dialog is shown, so a user who is
                    // sent to the login screen is not left with an open dialog.
                    if (!UserManager.getInstance().isLogin()) {
                        PreLoginActivity.launchFromActivity(this);
                        return;
                    }
                    showLoadingDialog("提交中...");
                    submitFeedback();
                }

                break;
        }
    }

    private void onBackClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        titleView = view.findViewById(R.id.m_title_tv);
        ratingBar = view.findViewById(R.id.m_eva_star);
        inputView = view.findViewById(R.id.m_input_et);
        limitView = view.findViewById(R.id.m_limit_tv);
        backButton = view.findViewById(R.id.m_back_iv);
        submitButton = view.findViewById(R.id.m_eva_tv);
        backButton.setOnClickListener(v -> onBackClicked(v));
        submitButton.setOnClickListener(v -> onSubmitClicked(v));
    }

    /**
     * The rating and the text are joined as score|content. For example, rating 4.0 with text "ok"
     * sends "4.0|ok". If no text was ever typed, content is null, and Java concatenation produces
     * "4.0|null".
     */
    private void submitFeedback() {
        // 提交用户反馈

        new BizFeedBackRequest(this).start("满意度测评", "满意度", score + "|" + content, "", "", new FailableCallback() {
            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                ToastUtils.show(EvaActivity.this, "满意度测评已提交!");
                finish();

            }

            @Override
            public void onFailed(String msg) {
                // The loading dialog is dismissed on both paths, but only success finishes the
                // screen. After a failure the user can submit again.
                ToastUtils.show(EvaActivity.this, "满意度提交失败!");
                dismissLoadingDialog();
            }
        });
    }

    private void onSubmitClicked(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eva;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        titleView.setText("满意度测评");
        Utils.setStatusBar(this, rootLayout);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The whole text is re-read on every change. The counter only displays the length
                // against 200; nothing here stops further input.
                content = inputView.getText().toString();
                limitView.setText(content.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // The float rating is turned into text by string concatenation, so 3.5 becomes
                // "3.5". This string is what goes in front of the "|" in the feedback payload.
                score = "" + rating;
            }

        });
    }
}
