/*
 * Adds only the inflater's (Context, AttributeSet) constructor to AppCompatTextView, so lyrics are
 * shown through the ordinary setText.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Lyrics area of the music player: shows the lyric text it is given. */
public class LrcView extends AppCompatTextView {

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
