/*
 * Sets the icon view's drawable to null for the given emotion sample. The sample argument is not
 * read, so every call leaves the view empty.
 */
package com.landevia.xzzj.utils;

import android.widget.ImageView;

import com.landevia.xzzj.manager.bean.AnchorDetail;

/** The mark of an anchor's emotion sample in the emotion list; only the selected one has an icon. */
public final class EmotionUI {
    private EmotionUI() {
    }

    public static void updateEmotionIcon(ImageView icon, AnchorDetail.SampleBean sample) {
        icon.setImageDrawable(null);
    }
}
