/*
 * Builds a reusable confirm dialog with a title, a message and up to two buttons, all set through
 * setters before it is shown. The setters only store values in fields. onCreate, which Dialog runs
 * on the first show, reads those fields once to fill, hide and style the views, so changes made
 * after that are not reflected. Each button click runs the caller's listener, then dismisses the
 * dialog, then reports the click to GravityEngineAutoTrackHelper. A button appears only if its
 * setter was called, and the divider appears only when both buttons are visible.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

/**
 * 通用确认弹框
 */
public class ConfirmDialog extends Dialog {

    private Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private boolean showPositive;
    private boolean showNegative;
    private RelativeLayout titleLayout;
    RelativeLayout messageLayout;
    private TextView titleView;
    private TextView messageView;
    private View dividerView;
    private TextView negativeView;
    private TextView positiveView;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * Applied to the message layout only when a message is shown. It stays Gravity.CENTER unless
     * setGravity is called before the first show.
     */
    int gravity = Gravity.CENTER;
    /**
     * Drawable resource ID for the positive button. 0 leads to setBackgroundResource(0), which
     * removes any background.
     */
    int positiveBackground;
    /**
     * Color resource ID, not a color value, because it is resolved with ContextCompat.getColor. 0
     * falls back to R.color.theme_color.
     */
    int positiveTextColor;


    public ConfirmDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Width is the screen width from Utils.getScreenW minus 30, in the pixels setLayout takes.
        // Height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - 30, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleLayout = findViewById(R.id.titleLayout);
        messageLayout = findViewById(R.id.msgLayout);
        titleView = findViewById(R.id.title);
        // With no title the title row is removed, and the message block gets 30dp top and bottom
        // margins instead. The cast requires the message layout to sit in a LinearLayout.
        if (title==null||TextUtils.isEmpty(title.toString())) {
            titleLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)messageLayout.getLayoutParams();
            params.width=ViewGroup.LayoutParams.MATCH_PARENT;
            params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            params.topMargin= Utils.dip2px(context,30);
            params.bottomMargin= Utils.dip2px(context,30);
            messageLayout.setLayoutParams(params);
        } else {
            titleView.setText(title);
        }

        messageView = findViewById(R.id.message);
        if (message==null||TextUtils.isEmpty(message.toString())) {
            messageLayout.setVisibility(View.GONE);
        } else {
            messageLayout.setGravity(gravity);
            messageView.setText(message);
        }

        dividerView = findViewById(R.id.line);
        negativeView = findViewById(R.id.negative);
        // An empty or null negative label hides both the button and the divider, even if
        // setNegativeButton was called.
        if (negativeText==null||TextUtils.isEmpty(negativeText.toString())) {
            negativeView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            negativeView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            negativeView.setText(negativeText);
        }
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(negativeListener != null){
                    negativeListener.onClick(v);
                }
                // The listener runs before dismiss, so it runs while the dialog is still showing.
                // The dialog then closes whatever the listener did, unless the listener throws.
                dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });

        positiveView = findViewById(R.id.positive);
        positiveView.setBackgroundResource(positiveBackground == 0 ? 0 : positiveBackground);
        positiveView.setTextColor(ContextCompat.getColor(context,positiveTextColor == 0 ? R.color.theme_color : positiveTextColor));
        // Unlike the negative button, a null or empty positive label does not hide the button; it
        // is shown with empty text.
        positiveView.setText(positiveText == null ? "" : positiveText);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(positiveListener != null){
                    positiveListener.onClick(v);
                }
                dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });

        // These checks run last, so they override the visibility set above. For example, if only
        // setPositiveButton was called, showNegative is false, and both the negative button and
        // the divider are removed.
        if (!showPositive) {
            positiveView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (!showNegative) {
            negativeView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets title, can be null
     */
    public ConfirmDialog setTitleText(CharSequence title){
        this.title = title;
        return this;
    }

    /**
     * Sets message, can be null
     */
    public ConfirmDialog setMessage(CharSequence message){
        this.message = message;
        return this;
    }

    /**
     * Sets positive text , can be null ;show positive
     */
    public ConfirmDialog setPositiveButton(CharSequence text, final View.OnClickListener listener){
        // Marks the button for display. Text and listener may be null; the button then shows empty
        // text, and tapping it only dismisses the dialog.
        this.showPositive = true;
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /**
     * Sets positive text /background/color , can be null ;show positive
     */
    public ConfirmDialog setPositiveButtonStyled(CharSequence text, int background,int textColor, final View.OnClickListener listener){
        this.showPositive = true;
        this.positiveText = text;
        this.positiveBackground = background;
        this.positiveTextColor = textColor;
        this.positiveListener = listener;
        return this;
    }

    /**
     * Sets message gravity  default center
     */
    public void setGravity(int gravity){
        // Not chainable like the other setters. It must be called before the first show to take
        // effect.
        this.gravity = gravity;
    }

    /**
     * Sets negative text ，show negative
     */
    public ConfirmDialog setNegativeButton(CharSequence text, final View.OnClickListener listener){
        // Sets the display flag, but onCreate still hides the button if the text is null or empty.
        this.showNegative = true;
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }
}
