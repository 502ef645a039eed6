/*
 * Covers the creation tab of HomeActivity. createrTab opens it on a category, the catalogue list
 * filters, searches and keeps favourites, and picking a template opens CreaterActivity. The form
 * test fills a template, streams the answer on ResultShowActivity and saves it once. It then
 * lists, shows and deletes the answer in the history screens, and checks that a second run sends
 * the same parameters. The last test spends the free uses first and expects the form to send the
 * user to ChargeActivity2.
 */
package com.landevia.xzzj.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.CreaterActivity;
import com.landevia.xzzj.activity.creater.HistoryRecordsActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.creater.ShowHistoryRecordsActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.adapter.HistoryRecordAdapter;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.widget.StreamEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Creation tab: catalogue, template form, streamed result, writing history. */
public class CreaterTabTest extends WritingSteps {

    private static HomeActivity createrTab(int showView) {
        // index 1 selects the creation tab and showView the category. With 0, position 3 is the
        // news template, the same position it has after choosing 全部.
        Intent intent = new Intent().putExtra("index", 1).putExtra("showView", showView);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor(() -> true);
        return home;
    }

    private static SortInfo row(ListView list, int i) {
        return (SortInfo) list.getAdapter().getItem(i);
    }

    @Test
    public void catalogueFiltersSearchesAndKeepsFavourites() {
        login("13800000011");
        HomeActivity home = createrTab(3);   // "媒体写作" = type 2
        ListView list = home.findViewById(R.id.m_creater_lv);
        // Only one template, 新闻稿, belongs to this category.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("新闻稿", row(list, 0).title);

        ((EditText) home.findViewById(R.id.m_search_et)).setText("视频");
        ListView found = home.findViewById(R.id.m_search_lv);
        assertEquals(View.VISIBLE, home.findViewById(R.id.m_search_ll).getVisibility());
        assertEquals("短视频脚本", row(found, 0).title);
        ((EditText) home.findViewById(R.id.m_search_et)).setText("无此模板");
        assertEquals(View.VISIBLE, home.findViewById(R.id.m_empty_search_ll).getVisibility());
        ((EditText) home.findViewById(R.id.m_search_et)).setText("");

        View item = list.getAdapter().getView(0, null, list);
        // Starring the only row makes it a favourite, so the 收藏 filter below still lists exactly
        // that template.
        item.findViewById(R.id.m_collect_iv).performClick();
        RecyclerView tags = home.findViewById(R.id.m_option_rv);
        // The tag RecyclerView is measured and laid out by hand so view holders exist for
        // positions 0 and 1.
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 1000);
        tags.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.m_name_tv).performClick();   // "收藏"
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("新闻稿", row(list, 0).title);
        // Tapping the star again removes the favourite. With the favourites filter still on, the
        // list empties once the change is applied.
        list.getAdapter().getView(0, null, list).findViewById(R.id.m_collect_iv).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);

        tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.m_name_tv).performClick();   // "全部"
        // Back on 全部, position 3 is the news template that the category filter showed alone.
        list.performItemClick(null, 3, 3);
        CreaterActivity form = next(home, CreaterActivity.class);
        assertEquals("新闻稿", ((TextView) form.findViewById(R.id.m_title_tv)).getText().toString());
    }

    @Test
    public void formRefusesEmptyFieldThenStreamsSavesAndListsTheResult() {
        login("13800000012");
        HomeActivity home = createrTab(0);
        ListView list = home.findViewById(R.id.m_creater_lv);
        list.performItemClick(null, 3, 3);   // 新闻稿: text + word-count table
        CreaterActivity form = next(home, CreaterActivity.class);
        LinearLayout rows = form.findViewById(R.id.layout);
        assertEquals(2, rows.getChildCount());

        form.findViewById(R.id.m_create_tv).performClick();
        assertEquals("请输入你想输入的内容！", ShadowToast.getTextOfLatestToast());
        // An empty first field is refused with a toast, and no screen starts.
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) rows.getChildAt(0).findViewById(R.id.m_input_et)).setText("市图书馆开放夜间阅览");
        form.findViewById(R.id.m_create_tv).performClick();
        ResultShowActivity result = next(form, ResultShowActivity.class);
        ParamsInfos sent = (ParamsInfos) result.getIntent().getSerializableExtra("key_index");
        // Each condition is sent wrapped in double quotes. The second is the table's 300字, left
        // unchanged.
        assertEquals(Arrays.asList("\"市图书馆开放夜间阅览\"", "\"300字\""), sent.conditions);
        assertEquals("201", sent.promptId);

        StreamEditText text = result.findViewById(R.id.m_result_tv);
        // The stream is over only when the text ends in 字。 and the view has stopped both typing
        // and sending. Checking earlier could catch a partial answer.
        waitFor(() -> text.getText().toString().endsWith("字。") && !text.isTyping() && !text.isSending());
        String answer = text.getText().toString();
        assertTrue(answer, answer.startsWith("关于「"));

        // The copied text must equal the whole answer.
        assertEquals(answer, copy(result.findViewById(R.id.m_copy_tv)));
        result.findViewById(R.id.m_save_tv).performClick();
        waitFor(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        // A second save of the same result is refused with its own toast.
        result.findViewById(R.id.m_save_tv).performClick();
        waitFor(() -> "请勿重复保存!".equals(ShadowToast.getTextOfLatestToast()));

        result.findViewById(R.id.m_right_tv).performClick();
        HistoryRecordsActivity history = next(result, HistoryRecordsActivity.class);
        RecyclerView records = history.findViewById(R.id.advanced_original_records_list);
        // The list fills after the screen opens, so both the data and a laid-out row are awaited
        // before the click.
        waitFor(() -> ((HistoryRecordAdapter) records.getAdapter()).getData().size() == 1 && records.getChildCount() > 0);
        records.getChildAt(0).performClick();
        ShowHistoryRecordsActivity shown = next(history, ShowHistoryRecordsActivity.class);
        TextView content = shown.findViewById(R.id.show_history_records_text);
        waitFor(() -> answer.equals(content.getText().toString()));

        // The delete uses the row of the history list that is still open, not the detail screen.
        records.getChildAt(0).findViewById(R.id.item_history_delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((HistoryRecordAdapter) records.getAdapter()).getData().isEmpty());
        // A fresh history screen reloads the records, proving the delete was stored and not only
        // removed from the adapter.
        HistoryRecordsActivity reopened = Robolectric.buildActivity(HistoryRecordsActivity.class).setup().get();
        waitFor(() -> true);
        assertTrue(((HistoryRecordAdapter) ((RecyclerView) reopened.findViewById(R.id.advanced_original_records_list)).getAdapter()).getData().isEmpty());

        form.findViewById(R.id.m_create_tv).performClick();   // again, back on the form: quoted once, as before
        // The start can follow asynchronous work, so it is peeked for before being popped.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        sent = (ParamsInfos) shadowOf(form).getNextStartedActivity().getSerializableExtra("key_index");
        assertEquals(Arrays.asList("\"市图书馆开放夜间阅览\"", "\"300字\""), sent.conditions);
    }

    @Test
    public void formIsRefusedOnceTheFreeUsesAreSpent() {
        login("13800000013");
        // Setting the used count to the limit spends the free uses before the tab opens.
        CommonSetting.instance().setAIWriteNum(String.valueOf(CommonSetting.instance().getAIWriteLimit()));
        HomeActivity home = createrTab(0);
        ListView list = home.findViewById(R.id.m_creater_lv);
        // The check proves the first row is laid out and visible below the tags.
        assertTrue(list.getChildCount() > 0 && list.getChildAt(0).getGlobalVisibleRect(new Rect())); // the first item on screen below the tags
        list.performItemClick(list.getChildAt(0), 0, 0);
        CreaterActivity form = next(home, CreaterActivity.class);
        ((EditText) ((LinearLayout) form.findViewById(R.id.layout)).getChildAt(0).findViewById(R.id.m_input_et)).setText("秋季运动会");
        form.findViewById(R.id.m_create_tv).performClick();
        // A spent quota gives the trial toast and then opens ChargeActivity2 instead of a result.
        assertEquals(form.getString(R.string.trial_procedure), ShadowToast.getTextOfLatestToast());
        next(form, ChargeActivity2.class);
    }
}
