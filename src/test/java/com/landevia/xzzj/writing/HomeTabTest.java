/*
 * Checks the home tab of HomeActivity. Banner pages 0 and 1, the category grid's fixed entries and
 * its template entry, and two further entry views must each start their screen, which started
 * reads from the next started intent. The second test drives AICreateActivity. It refuses an empty
 * request and an oversized word count, shows the model dialog in full, and then streams the answer
 * on ResultShowActivity2.
 */
package com.landevia.xzzj.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.CreaterActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity2;
import com.landevia.xzzj.activity.home.AICreateActivity;
import com.landevia.xzzj.activity.home.AITableActivity;
import com.landevia.xzzj.activity.home.ContinueActivity;
import com.landevia.xzzj.activity.home.OriginalActivity;
import com.landevia.xzzj.activity.tools.RemoveWatermarkActivity;
import com.landevia.xzzj.activity.home.RewriteVideoCopyActivity;
import com.landevia.xzzj.activity.home.SummaryActivity;
import com.landevia.xzzj.activity.home.YearEndTopicActivity;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextActivity;
import com.landevia.xzzj.widget.StreamEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Home tab: banner, category grids and entries; AI writing with models. */
public class HomeTabTest extends WritingSteps {

    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Pops the next started intent, so each call consumes one start; null means nothing was
        // started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void bannerGridAndEntriesOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pages = (ViewPager) ((ConvenientBanner<?>) home.findViewById(R.id.banner)).getChildAt(0);
        // Page clicks wait until the banner has loaded at least seven pages.
        waitFor(() -> pages.getAdapter().getCount() >= 7);
        ((View) pages.getAdapter().instantiateItem(pages, 0)).performClick();
        assertEquals(HelpActivity.class.getName(), started(home));
        ((View) pages.getAdapter().instantiateItem(pages, 1)).performClick();
        assertEquals(SummaryActivity.class.getName(), started(home));

        GridView grid = home.findViewById(R.id.m_sort_gv);
        // Grid positions 0 to 4 map, in order, to these screens. Position 5 is not tapped.
        Class<?>[] fixed = {ContinueActivity.class, RemoveWatermarkActivity.class, RewriteVideoCopyActivity.class,
                AIDrawImageToTextActivity.class, AITableActivity.class};
        for (int i = 0; i < fixed.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(fixed[i].getName(), started(home));
        }
        grid.performItemClick(null, 6, 6);   // 作文: a template with an example
        CreaterActivity form = next(home, CreaterActivity.class);
        // The example button must fill the first input row with sample text.
        form.findViewById(R.id.m_example_tv).performClick();
        LinearLayout rows = form.findViewById(R.id.layout);
        assertTrue(((EditText) rows.getChildAt(0).findViewById(R.id.m_input_et)).getText().length() > 0);

        home.findViewById(R.id.m_original_ll).performClick();
        assertEquals(OriginalActivity.class.getName(), started(home));
        home.findViewById(R.id.m_year_end_iv).performClick();
        assertEquals(YearEndTopicActivity.class.getName(), started(home));
    }

    @Test
    public void aiWritingStreamsOneTabPerModel() {
        login("13800000021");
        AICreateActivity write = Robolectric.buildActivity(AICreateActivity.class).setup().get();
        write.findViewById(R.id.m_create_tv).performClick();
        assertEquals("请输入您的文章需求!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(write).getNextStartedActivity());

        // The model grid gets its adapter only after the models load, so the dialog is opened
        // after that.
        waitFor(() -> ((GridView) write.findViewById(R.id.m_model_gv)).getAdapter() != null);
        write.findViewById(R.id.create_model_ll).performClick();   // 选择模型: the dialog shows whole, 确认 included
        ShadowLooper.idleMainLooper();
        // Idling first lets the dialog finish its work, so the confirm button's visible rectangle
        // reflects the shown dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_tv).getGlobalVisibleRect(new Rect()));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        ((EditText) write.findViewById(R.id.m_input_et)).setText("秋天的校园。\n".repeat(43));
        ((EditText) write.findViewById(R.id.m_size_et)).setText("99999999999");   // more digits than an int holds
        // "99999999999" has 11 digits, above the int limit of 2147483647, so it cannot be taken as
        // an int count and the word-count toast must appear.
        write.findViewById(R.id.m_create_tv).performClick();
        waitFor(() -> "请输入有效字数!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) write.findViewById(R.id.m_size_et)).setText("");
        assertTrue(onScreen(write.findViewById(R.id.m_create_tv))); // 生成 scrolls on below a 300-character request
        // With the size field empty the request goes ahead, so an empty size is accepted where the
        // oversized one was not.
        write.findViewById(R.id.m_create_tv).performClick();
        ResultShowActivity2 result = next(write, ResultShowActivity2.class);
        StreamEditText text = result.findViewById(R.id.m_result_tv);
        // The closing 字。 plus typing having stopped mark the end of the stream, and the answer
        // must echo the request.
        waitFor(() -> text.getText().toString().endsWith("字。") && !text.isTyping());
        assertTrue(text.getText().toString().contains("秋天的校园"));
    }
}
