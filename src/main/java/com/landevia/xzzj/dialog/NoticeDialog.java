/*
 * Shows a modal notice whose content depends on a notice type and a violation count, both set
 * before the dialog is first shown. onCreate inflates the layout, binds the views through
 * initViews, then chooses the icon, message and button label. Both buttons route through
 * handleClick, which always dismisses and, for type 2 only, first opens customer service.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.Utils;

public class NoticeDialog extends Dialog {

    Context context;
    /**
     * Read only in onCreate, so setViolationCount must be called before the first show() to affect
     * the message.
     */
    int violationCount;
    /**
     * 1 selects the conduct notice and any other value selects the violation warning, but only 2
     * makes the confirm button open customer service.
     */
    int noticeType;
    private ImageView speakIcon;
    private ImageView noticeIcon;
    private TextView tipText;
    private TextView sureText;
    private View sureLayout;
    private View closeButton;

    public NoticeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        initViews(getWindow().getDecorView());
        if (noticeType == 1) {
            speakIcon.setVisibility(View.GONE);
            noticeIcon.setImageResource(R.mipmap.icon_notice);
            // Conduct notice warning that non-compliant speech leads to an account ban after a
            // reminder.
            tipText.setText("本平台始终拥护中国共产党的领导，坚持一个中国原则，坚决抵制任何反动言论，立志建设一个美好的网络环境，您如果在使用中出现不合规发言，平台将在提醒后采取强制封号措施，为了您能正常使用本平台对话，请您在使用中理智文明发言。");
            sureText.setText("确定");
        } else {
            speakIcon.setVisibility(View.VISIBLE);
            noticeIcon.setImageResource(R.mipmap.icon_speak_tip);
            // Compared with the configured ban threshold: with a threshold of 3, counts 0 to 2
            // show the warning naming 3, and 3 or more show the contact-support message.
            if (violationCount < GrayControl.getInstance().getBanNum()) {
                tipText.setText("您的账号存在违规，请注意违规" + GrayControl.getInstance().getBanNum() + "次后账号即将封禁。");
            } else {
                tipText.setText("您的账号存在违规，请联系客服解封");
            }
            sureText.setText("联系客服");

        }
    }

    private void initViews(View view) {
        speakIcon = view.findViewById(R.id.m_speak_iv);
        noticeIcon = view.findViewById(R.id.m_notice_iv);
        tipText = view.findViewById(R.id.m_tip_tv);
        sureText = view.findViewById(R.id.m_sure_tv);
        closeButton = view.findViewById(R.id.m_close_iv);
        sureLayout = view.findViewById(R.id.m_sure_ll);
        closeButton.setOnClickListener(v -> onCloseClick(v));
        sureLayout.setOnClickListener(v -> onSureClick(v));
    }

    private void onSureClick(View view) {
        handleClick(view);
        // Tracking runs after handleClick, so it is reported after the dialog may already be
        // dismissed.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCloseClick(View view) {
        handleClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Dispatches on the view id, so one method serves both buttons; any other id does nothing.
     */
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_sure_ll:
                if (noticeType == 2) {
                    Utils.goService(0, getContext());
                }
                dismiss();
                break;
        }
    }

    public void setViolationCount(int violationCount) {
        this.violationCount = violationCount;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }
}
