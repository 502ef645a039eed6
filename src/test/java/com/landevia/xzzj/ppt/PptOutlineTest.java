/*
 * Edits a streamed five-row outline through each row's edit dialog and checks what reaches the
 * template screen. It covers adding a chapter, the chapter limit, deletion rules and regenerating
 * the outline. nextStep consumes the recorded start intent, so it can be called again on the same
 * screen for a fresh result.
 */
package com.landevia.xzzj.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.PPTOutlineStreamActivity;
import com.landevia.xzzj.activity.home.SelectTemplateActivity;
import com.landevia.xzzj.adapter.PptOutlineTreeAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class PptOutlineTest extends PptSteps {

    /** Taps a chapter's edit icon and then the given action of the edit dialog. */
    private static void edit(RecyclerView rows, int row, int action) {
        // A row has a view only once it is laid out. Scrolling and then idling 100 ms lets
        // findViewByPosition return it.
        rows.scrollToPosition(row);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        click(rows.getLayoutManager().findViewByPosition(row).findViewById(R.id.iv_edit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(action));
    }

    /** Next: the template screen the outline screen asks for, with its outline id. */
    private static Intent nextStep(PPTOutlineStreamActivity outline) {
        click(outline.findViewById(R.id.tv_next));
        waitFor(() -> shadowOf(outline).peekNextStartedActivity() != null);
        // Taking the intent instead of peeking lets a later call see the next start.
        Intent intent = shadowOf(outline).getNextStartedActivity();
        assertEquals(SelectTemplateActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void addedChapterIsSavedBeforeTemplateChoice() {
        login("13900000401");
        PPTOutlineStreamActivity outline = outlineOf("数字经济");
        RecyclerView rows = outline.findViewById(R.id.recycler_view);
        PptOutlineTreeAdapter adapter = (PptOutlineTreeAdapter) rows.getAdapter();
        assertEquals("数字经济", adapter.getItem(0).getTitle());
        edit(rows, 1, R.id.tv_add);
        // The 5 streamed rows plus the added chapter make 6.
        assertEquals(6, adapter.getItemCount());
        Intent select = nextStep(outline);
        // The change flag is already cleared when the template screen starts, so the added chapter
        // was saved first.
        assertFalse(adapter.isDataChanged());
        assertEquals("数字经济", select.getStringExtra("MainIdea"));
    }

    @Test
    public void chapterLimitsAreKept() {
        login("13900000402");
        PPTOutlineStreamActivity outline = outlineOf("碳中和");
        RecyclerView rows = outline.findViewById(R.id.recycler_view);
        edit(rows, 4, R.id.tv_add);
        // The add at row 4 succeeded; this second add is refused by the chapter limit.
        edit(rows, 1, R.id.tv_add);
        assertEquals("最多添加 5 个章节", ShadowToast.getTextOfLatestToast());
        edit(rows, 1, R.id.tv_delete);
        // Row 1 has rows beneath it, so deleting it is refused.
        assertEquals("当前内容存在下属节点，无法删除", ShadowToast.getTextOfLatestToast());
        edit(rows, 5, R.id.tv_delete);
        // Deleting row 5 succeeds and brings the count back to 5.
        assertEquals(5, rows.getAdapter().getItemCount());
    }

    @Test
    public void regenerateAsksThenStreamsANewOutline() {
        login("13900000403");
        PPTOutlineStreamActivity outline = outlineOf("新能源");
        String first = nextStep(outline).getStringExtra("OutlineId");
        click(outline.findViewById(R.id.tv_regenerate));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        // The list first empties and then streams back to 5 rows, so the test waits for both
        // states in turn.
        waitFor(() -> ((RecyclerView) outline.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 0);
        waitFor(() -> ((RecyclerView) outline.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 5);
        // Regenerating must give a new outline id.
        assertNotEquals(first, nextStep(outline).getStringExtra("OutlineId"));
    }
}
