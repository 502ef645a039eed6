package com.landevia.xzzj.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.List;

/** Gives parts of a text their own size, colour, click action, bold and underline. */
public final class TextColorSizeHelper {
    public static class SpanInfo {
        final String text;
        final int sizePx;
        final int color;
        final ClickableSpan clickSpan;
        final boolean bold;
        final boolean underline;

        public SpanInfo(String text, int sizePx, int color, ClickableSpan clickSpan, boolean bold, boolean underline) {
            this.text = text;
            this.sizePx = sizePx;
            this.color = color;
            this.clickSpan = clickSpan;
            this.bold = bold;
            this.underline = underline;
        }
    }

    private TextColorSizeHelper() {
    }

    /** Every occurrence of each SpanInfo's text gets its style. */
    public static SpannableString getTextSpan(Context context, String text, List<SpanInfo> infos) {
        SpannableString span = new SpannableString(text);
        for (SpanInfo info : infos) {
            if (StringUtil.isEmpty(info.text)) {
                continue;
            }
            for (int i = text.indexOf(info.text); i >= 0; i = text.indexOf(info.text, i + info.text.length())) {
                int end = i + info.text.length();
                span.setSpan(new AbsoluteSizeSpan(info.sizePx), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(info.color), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (info.clickSpan != null) {
                    span.setSpan(info.clickSpan, i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (info.bold) {
                    span.setSpan(new StyleSpan(Typeface.BOLD), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (info.underline) {
                    span.setSpan(new UnderlineSpan(), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return span;
    }
}
