/*
 * An EditText that reports its total length to an optional listener after every text change,
 * including programmatic setText. setMaxLength limits how much can be entered.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** EditText that reports its character count on every change and can cap its length. */
public class ChineseNumberEditText extends AppCompatEditText {

    public interface OnEditListener {
        void onCountChanged(int count);
    }

    private OnEditListener listener;

    public ChineseNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once in the constructor; only afterTextChanged does anything, and it reads
        // the listener at call time, so the listener can be swapped or set to null later.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // s.length() counts UTF-16 chars, so a character outside the BMP counts as 2.
                    listener.onCountChanged(s.length());
                }
            }
        });
    }

    public void setOnEditListener(OnEditListener listener) {
        this.listener = listener;
    }

    public void setMaxLength(int maxLength) {
        // Replaces the whole filter array, so any other InputFilter set earlier is dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
