/*
 * Robolectric tests of the rewrite page, its advanced setup screen and the banned-word check,
 * driven by clicks and by what the server sends back. Each test logs in with its own number,
 * builds the activity directly and reads toasts, started intents and result intents through
 * Robolectric shadows.
 */
package com.landevia.xzzj.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.ResultShowActivity2;
import com.landevia.xzzj.activity.home.AdvancedSetupActivity;
import com.landevia.xzzj.activity.home.CheckWordsActivity;
import com.landevia.xzzj.activity.home.OriginalActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.widget.StreamEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Smart rewrite, its advanced setup (result 99) and the banned-word check. */
public class RewriteTest extends WritingSteps {
    private static final String TEXT = "这款保温杯采用双层真空结构，六小时保温效果稳定，杯盖密封不漏水，适合通勤、旅行和办公室日常使用，是秋冬季节的贴心伴侣。";

    @Test
    public void rewriteStreamsWithAdvancedSetupApplied() {
        login("13800000031");
        OriginalActivity page = Robolectric.buildActivity(OriginalActivity.class).setup().get();
        page.findViewById(R.id.m_hign_original_ll).performClick();
        // With the input still empty, the click only shows a toast and starts no result screen.
        assertEquals("请输入文案!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        waitFor(() -> true);
        page.findViewById(R.id.advanced_setup_tv).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        // The setup screen must be started for a result, with request code 99.
        assertEquals(99, asked.requestCode);
        AdvancedSetupActivity setup = Robolectric.buildActivity(AdvancedSetupActivity.class, asked.intent).setup().get();
        View readers = ((RecyclerView) setup.findViewById(R.id.reader_rv)).getChildAt(0);
        readers.findViewById(R.id.ll2).performClick(); // 职场人 joins 学生, then 学生 is let go
        waitFor(() -> !readers.getParent().isLayoutRequested()); // the list lays its rows out again
        readers.findViewById(R.id.ll).performClick();
        // ok_tv closes the setup with a result whose "key" list holds the chosen readers.
        setup.findViewById(R.id.ok_tv).performClick();
        ShadowActivity shadowSetup = shadowOf(setup);
        assertEquals("职场人", shadowSetup.getResultIntent().getStringArrayListExtra("key").get(1));
        // Robolectric does not carry the result between separately built activities, so it is
        // handed to the rewrite page here with the code and intent the setup set.
        shadowOf(page).receiveResult(asked.intent, shadowSetup.getResultCode(), shadowSetup.getResultIntent());
        // The returned setup must show on the page as three entries in this list.
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.original_extra_function2)).getAdapter().getItemCount());

        ((EditText) page.findViewById(R.id.m_input_et)).setText(TEXT + TEXT);
        View high = page.findViewById(R.id.m_hign_original_ll);
        assertTrue(onScreen(high)); // scrolled to, below the form
        high.performClick();
        // With text in place the click opens the result screen, and the typed text travels as
        // content in key_index.
        ResultShowActivity2 result = next(page, ResultShowActivity2.class);
        assertEquals("1019", result.getIntent().getStringExtra("key"));
        assertEquals(TEXT + TEXT, ((ParamsInfos) result.getIntent().getSerializableExtra("key_index")).content);
        StreamEditText text = result.findViewById(R.id.m_result_tv);
        // The result arrives as a stream; the test waits until the text ends with 字。 and the view
        // has stopped typing, then for the originality figure to end in %.
        waitFor(() -> text.getText().toString().endsWith("字。") && !text.isTyping());
        TextView originality = result.findViewById(R.id.m_originality_tv);
        waitFor(() -> originality.getText().toString().endsWith("%"));
    }

    @Test
    public void highRewriteMeetsTheTrialLimitWithoutVip() {
        login("13800000033");
        OriginalActivity page = Robolectric.buildActivity(OriginalActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.m_input_et)).setText(TEXT);
        // The trial limit comes from the settings: with a limit of 3, clicks one to three each
        // open a result and the fourth is refused.
        int limit = CommonSetting.instance().getOriginalLimit();
        for (int used = 1; used <= limit; used++) {
            page.findViewById(R.id.m_hign_original_ll).performClick();
            next(page, ResultShowActivity2.class);
            int counted = used;
            // counted copies used because the lambda needs an effectively final value; each round
            // waits for the stored count to reach it before the next click.
            waitFor(() -> CommonSetting.instance().getOriginalNum() == counted); // the server's count, read again after the result
        }
        page.findViewById(R.id.m_hign_original_ll).performClick();
        // Past the limit without VIP the page shows the trial toast and opens ChargeActivity2
        // instead.
        assertEquals("试用次数已用完，开通会员可继续使用", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity2.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkMarksTheWordsTheServerFlags() {
        login("13800000032");
        // Eighteen copies of one line make the text long enough to push 检测 below the first screen.
        Intent open = new Intent().putExtra("input", "本店商品全网第一，品质绝对可靠。\n".repeat(18));
        CheckWordsActivity check = Robolectric.buildActivity(CheckWordsActivity.class, open).setup().get();
        assertTrue(onScreen(check.findViewById(R.id.m_check_tv))); // 检测 scrolls on below a long text
        check.findViewById(R.id.m_check_tv).performClick();
        // The server's answer is awaited through the sensitive-word toast.
        waitFor(() -> "检测到敏感词汇!".equals(ShadowToast.getTextOfLatestToast()));
        Spanned marked = (Spanned) ((EditText) check.findViewById(R.id.m_input_et)).getText();
        ForegroundColorSpan[] red = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
        // Exactly two red spans are expected, and the first must cover 第一.
        assertEquals(2, red.length);
        assertEquals("第一", marked.subSequence(marked.getSpanStart(red[0]), marked.getSpanEnd(red[0])).toString());

        ((EditText) check.findViewById(R.id.m_input_et)).setText("");
        check.findViewById(R.id.m_check_tv).performClick();
        assertEquals("请输入文案!", ShadowToast.getTextOfLatestToast());
    }
}
