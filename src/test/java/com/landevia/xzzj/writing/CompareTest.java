/*
 * Checks CompareActivity. With one field empty it refuses. With both fields filled it shows a
 * similarity percentage, colours the marked text and raises the stored use count to 1. Once the
 * stored count equals GrayControl's trial times, a tap opens ChargeActivity2 and nothing else.
 */
package com.landevia.xzzj.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.CompareActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.utils.CommonSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Text compare: similarity and highlight within the free uses, then the VIP gate. */
public class CompareTest extends WritingSteps {

    @Test
    public void comparesWithinFreeUsesThenAsksForVip() {
        login("13800000071");
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class).setup().get();
        ((EditText) compare.findViewById(R.id.m_input1_et)).setText("春天来了，花开满园".repeat(12));
        compare.findViewById(R.id.m_compare_tv).performClick();
        assertEquals("请输入要比较文本", ShadowToast.getTextOfLatestToast());

        ((EditText) compare.findViewById(R.id.m_input2_et)).setText("春天到了，满园花香".repeat(12));
        compare.findViewById(R.id.m_compare_tv).performClick();
        TextView similarity = compare.findViewById(R.id.m_similarity_tv);
        TextView marked = compare.findViewById(R.id.m_txt_tv);
        // The highlight and the count update both arrive after the compare finishes, so the test
        // waits for both together.
        waitFor(() -> marked.getText() instanceof Spanned && CommonSetting.instance().getCompareTextNum() == 1);
        assertEquals(View.VISIBLE, compare.findViewById(R.id.m_compare_ll).getVisibility());
        assertTrue(onScreen(similarity)); // scrolled to, below the two texts
        // The message argument prints the actual text if it fails the pattern of digits and dots
        // followed by %.
        assertTrue(similarity.getText().toString(), similarity.getText().toString().matches("相似度：[0-9.]+%"));
        Spanned spans = (Spanned) marked.getText();
        assertTrue(spans.getSpans(0, spans.length(), ForegroundColorSpan.class).length > 0);

        // Setting the count straight to the trial limit spends all free uses without running more
        // compares.
        CommonSetting.instance().setCompareTextNum(String.valueOf(GrayControl.getInstance().getTrialTimes()));
        compare.findViewById(R.id.m_compare_tv).performClick();
        assertEquals(ChargeActivity2.class.getName(), shadowOf(compare).getNextStartedActivity().getComponent().getClassName());
        // The null check proves exactly one screen was started.
        assertNull(shadowOf(compare).getNextStartedActivity());
    }
}
