/*
 * Collects a phone number and hands it to the registered listener only when it is non-blank and
 * passes PhoneValidator; otherwise a toast names the problem and the dialog stays open. onCreate
 * sets the layout and binds the views. Both buttons go through one id-based handler before the
 * click is tracked.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.DateUtils.PhoneValidator;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.StringUtil;

public class MobileInputDialog extends Dialog {
    private EditText phoneEdit;
    private View sureButton;
    private View closeButton;
    Context dialogContext;
    String phoneNumber;

    OnPhoneConfirmListener listener;
    public MobileInputDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.dialogContext = context;
    }

    private void onCloseClick(View view) {
        onButtonClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSureClick(View view) {
        onButtonClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The listener must be set before a valid number is confirmed, or a NullPointerException is
     * thrown. The dialog is dismissed only after the listener returns.
     */
    private void onButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.m_close_iv) {
            dismiss();
        } else if (id == R.id.m_sure_tv) {
            // The text is kept in phoneNumber as typed, and that same string is validated and
            // passed on.
            phoneNumber = phoneEdit.getText().toString();
            if (StringUtil.isEmptyTrim(phoneNumber)) {
                ToastUtils.show(dialogContext, "请输入您的联系电话!");
            } else if (!PhoneValidator.isValidPhone(phoneNumber)) {
                ToastUtils.show(dialogContext, "手机号格式不正确!");
            } else {
                listener.onPhoneConfirm(phoneNumber);
                dismiss();
            }
        }
    }

   private void bindViews(View root) {
        phoneEdit = root.findViewById(R.id.m_telephone_et);
        closeButton = root.findViewById(R.id.m_close_iv);
        sureButton = root.findViewById(R.id.m_sure_tv);
        closeButton.setOnClickListener(this::onCloseClick);
        sureButton.setOnClickListener(this::onSureClick);
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before bindViews, which searches the window's decor view and
        // would otherwise find no views.
        setContentView(R.layout.dialog_mobile);
        Window window = getWindow();
        View view = window.getDecorView();
        bindViews(view);
    }

    public void setListener(OnPhoneConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnPhoneConfirmListener {
        void onPhoneConfirm(String mobile);
    }
}
