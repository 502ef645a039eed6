/*
 * Tests the year-end writing screens. The topic page refuses an empty request, sends its picture
 * and list entries to the creator screen with a fixed prompt id or title, and jumps to the home
 * screen's second tab for more. With text entered, the topic page sends a request whose answer
 * streams back. The one-key create screen takes its request from the intent and streams in the
 * same way. streams is the shared final check: it waits for a complete answer and then requires
 * the input to appear in it.
 */
package com.landevia.xzzj.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.CreaterActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.home.YearEndCreateActivity;
import com.landevia.xzzj.activity.home.YearEndTopicActivity;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.widget.StreamEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Year-end topic page, its category lists, "more", and one-key create. */
public class YearEndTest extends WritingSteps {

    /**
     * An answer counts as complete when the text ends with 字。 and the view is neither typing nor
     * sending; only then is the input looked for inside it.
     */
    private static void streams(ResultShowActivity result, String input) {
        StreamEditText text = result.findViewById(R.id.m_result_tv);
        waitFor(() -> text.getText().toString().endsWith("字。") && !text.isTyping() && !text.isSending());
        assertTrue(text.getText().toString().contains(input));
    }

    @Test
    public void topicPageWritesOpensTemplatesAndMore() {
        login("13800000051");
        YearEndTopicActivity topic = Robolectric.buildActivity(YearEndTopicActivity.class).setup().get();
        topic.findViewById(R.id.m_write_tv).performClick();
        assertEquals("请输入您的文章需求!", ShadowToast.getTextOfLatestToast());
        // With an empty request, the click shows a toast and starts no screen.
        assertNull(shadowOf(topic).getNextStartedActivity());

        topic.findViewById(R.id.m_img_1).performClick();
        assertEquals("196", next(topic, CreaterActivity.class).getIntent().getStringExtra("promptId"));
        ListView sorts = topic.findViewById(R.id.m_sort_gv);
        // performItemClick with a null view is enough to fire the list's item listener at position
        // 0. The first sort entry must open the creator with the title 年会策划方案.
        sorts.performItemClick(null, 0, 0);
        assertEquals("年会策划方案", next(topic, CreaterActivity.class).getIntent().getStringExtra("title"));

        topic.findViewById(R.id.m_more_tv).performClick();
        HomeActivity home = next(topic, HomeActivity.class);
        waitFor(() -> true);
        // After the jump, the home pager must be at index 1, the second tab, and the first
        // SortInfo in its creator list must be of type 1.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, ((SortInfo) ((ListView) home.findViewById(R.id.m_creater_lv)).getAdapter().getItem(0)).type);

        ((EditText) topic.findViewById(R.id.m_input_et)).setText("年终总结");
        topic.findViewById(R.id.m_write_tv).performClick();
        ResultShowActivity result = next(topic, ResultShowActivity.class);
        // The typed request is checked in two ways: the prompt id in the intent and, through
        // streams, the request text inside the answer.
        assertEquals("11001", ((ParamsInfos) result.getIntent().getSerializableExtra("key_index")).promptId);
        streams(result, "年终总结");
    }

    @Test
    public void oneKeyCreateStreams() {
        login("13800000052");
        YearEndCreateActivity create = Robolectric.buildActivity(YearEndCreateActivity.class,
                new Intent().putExtra("inputStr", "新年寄语。\n".repeat(50))).setup().get();
        assertTrue(onScreen(create.findViewById(R.id.m_create_tv))); // 生成 scrolls on below a 300-character request
        create.findViewById(R.id.m_create_tv).performClick();
        // The answer must contain 新年寄语, which shows that the request text reached the result
        // screen.
        streams(next(create, ResultShowActivity.class), "新年寄语");
    }
}
