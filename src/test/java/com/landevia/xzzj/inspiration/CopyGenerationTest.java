/*
 * Checks AI copy generation: banner 7 opens AICopyGenerationActivity, an empty topic is refused
 * with a toast, and a typed topic opens GalleryFilmConfirmationActivity with key "1038" and a
 * ParamsInfos. That screen shows generated text containing the topic and returns the same text as
 * its result when applied.
 */
package com.landevia.xzzj.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.GalleryFilmConfirmationActivity;
import com.landevia.xzzj.activity.tools.AICopyGenerationActivity;
import com.landevia.xzzj.network.bean.ParamsInfos;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CopyGenerationTest extends InspirationBase {

    @Test
    public void topicStreamsACopyThatIsApplied() {
        login("13800000006");
        AICopyGenerationActivity act = Robolectric.buildActivity(AICopyGenerationActivity.class,
                bannerOpens(7, AICopyGenerationActivity.class)).setup().get();
        act.findViewById(R.id.tv_apply).performClick();
        // With no topic, only a toast appears and no screen is started.
        assertEquals("请输入主题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        ((EditText) act.findViewById(R.id.topics_et)).setText("雨夜侦探");
        act.findViewById(R.id.tv_apply).performClick();
        Intent confirm = shadowOf(act).getNextStartedActivity();
        assertEquals(GalleryFilmConfirmationActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("1038", confirm.getStringExtra("key"));
        // The third condition of the passed ParamsInfos is expected to be 不限.
        assertEquals("不限", ((ParamsInfos) confirm.getSerializableExtra("key_index")).conditions.get(2));

        GalleryFilmConfirmationActivity copy = Robolectric.buildActivity(GalleryFilmConfirmationActivity.class, confirm).setup().get();
        TextView text = copy.findViewById(R.id.et);
        // Apply turning selected is taken as the sign that the copy is complete, so the text is
        // read only after that.
        await(() -> copy.findViewById(R.id.tv_apply).isSelected());
        // The text itself is the failure message, so a mismatch shows what was generated.
        assertTrue(text.getText().toString(), text.getText().toString().contains("雨夜侦探"));
        copy.findViewById(R.id.tv_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(copy).getResultCode());
        // The result carries exactly the text on screen under "key".
        assertEquals(text.getText().toString(), shadowOf(copy).getResultIntent().getStringExtra("key"));
    }
}
