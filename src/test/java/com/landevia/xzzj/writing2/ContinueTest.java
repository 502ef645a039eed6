/*
 * Tests the two continuation screens in the same way. create first taps with empty text to see the
 * refusal, then fills in the text and length and waits for a screen to start. The test checks the
 * ParamsInfos that was sent and builds the result screen from that intent. finishInto then waits
 * for the streamed answer, hands the result back to the calling screen, and checks that the
 * calling screen and the clipboard show the answer. The article screen is opened from the first
 * entry of the home grid, and its length field is also checked for capping.
 */
package com.landevia.xzzj.writing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity2;
import com.landevia.xzzj.activity.home.AIContinueActivity;
import com.landevia.xzzj.activity.home.ContinueActivity;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.widget.StreamEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Article continuation (文章续写, home grid promptId -1) and paragraph continuation (段落续写). */
public class ContinueTest extends Writing2Steps {

    private static final String TEXT = "清晨的湖面起了薄雾";
    /**
     * The expected answer for TEXT. The 9 is the length of TEXT, because 清晨的湖面起了薄雾 has nine
     * characters.
     */
    private static final String ANSWER = "关于「" + TEXT + "」：这是根据您的输入生成的回答，共9字。";

    /** Types the text and length, taps create, and checks that the empty text was refused first. */
    private static void create(Activity a, String length) {
        a.findViewById(R.id.m_create_tv).performClick();
        assertEquals("请输入您的文本内容!", ShadowToast.getTextOfLatestToast());
        // An empty text must not start any screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.m_input_et)).setText(TEXT);
        ((EditText) a.findViewById(R.id.m_size_et)).setText(length);
        a.findViewById(R.id.m_create_tv).performClick();
        // peekNextStartedActivity leaves the intent in place, so the test can take it afterwards
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
    }

    /** Waits for the streamed answer on the result screen, closes it and hands its result back to the caller. */
    private static void finishInto(Activity from, Activity result) {
        StreamEditText text = result.findViewById(R.id.m_result_tv);
        waitFor(() -> ANSWER.equals(text.getText().toString()) && !text.isTyping() && !text.isSending());
        result.finish();
        // Robolectric does not pass results between activities built separately, so the result
        // code and intent set by the result screen are handed back with receiveResult.
        shadowOf(from).receiveResult(result.getIntent(), shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // The calling screen must then show the same answer in its own result view before the copy
        // is checked.
        waitFor(() -> ANSWER.equals(((TextView) from.findViewById(R.id.m_result_tv)).getText().toString()));
        assertEquals(ANSWER, copy(from.findViewById(R.id.m_copy_tv)));
    }

    @Test
    public void articleIsContinuedToTheAskedLength() {
        login("13800000401");
        ContinueActivity a = openFromHome(0, ContinueActivity.class);
        create(a, "300");
        Intent intent = shadowOf(a).getNextStartedActivity();
        ParamsInfos sent = (ParamsInfos) intent.getSerializableExtra("key_index");
        // Article continuation sends promptId 30, and the typed length is its only condition.
        assertEquals("30", sent.promptId);
        assertEquals(Arrays.asList("300"), sent.conditions);
        finishInto(a, Robolectric.buildActivity(ResultShowActivity2.class, intent).setup().get());

        EditText length = a.findViewById(R.id.m_size_et);
        length.setText("1000");
        assertEquals("999", length.getText().toString());   // lengths over 999 are capped as typed
    }

    @Test
    public void paragraphIsContinued() {
        login("13800000402");
        AIContinueActivity a = Robolectric.buildActivity(AIContinueActivity.class).setup().get();
        // The length is left empty here, and a screen still starts, so paragraph continuation does
        // not need a length.
        create(a, "");
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("29", ((ParamsInfos) intent.getSerializableExtra("key_index")).promptId);
        // Paragraph results are shown on ResultShowActivity, while article results are shown on
        // ResultShowActivity2.
        finishInto(a, Robolectric.buildActivity(ResultShowActivity.class, intent).setup().get());
    }
}
