package com.landevia.xzzj.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** Drops emoji and other characters outside the basic plane from typed text. */
public class TxtInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        String kept = EmojiFilter.filterEmoji(text);
        return kept.equals(text) ? null : kept;
    }
}
