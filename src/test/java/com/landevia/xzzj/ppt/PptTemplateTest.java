/*
 * Covers the template gallery on the entry screen and the template choice screen. It checks
 * category count, paging from 20 to 25 items, the preview a gallery tap opens, and the refusal to
 * submit without a choice. Paging is driven through the refresh layout or pullUp, and each step
 * waits for the adapter's count before acting.
 */
package com.landevia.xzzj.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AIPPTActivity;
import com.landevia.xzzj.activity.home.PPTPreviewActivity;
import com.landevia.xzzj.activity.home.SelectTemplateActivity;
import com.landevia.xzzj.data.GrayControl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PptTemplateTest extends PptSteps {

    @Test
    public void galleryShowsCategoriesAndPagesOfTemplates() {
        login("13900000501");
        AIPPTActivity entry = openEntry();
        ViewPager pager = entry.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        // The pager shows three categories.
        assertEquals(3, pager.getAdapter().getCount());
        RecyclerView grid = entry.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) entry.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        waitFor(() -> grid.getAdapter().getItemCount() == 25);

        click(grid.getChildAt(2));
        PPTPreviewActivity preview = next(entry, PPTPreviewActivity.class);
        // The third child opens the preview with "0" appended to the preview URL and template id
        // 3.
        assertEquals(GrayControl.getInstance().getPptPreviewUrl() + "0", preview.getIntent().getStringExtra("PPTUrl"));
        assertEquals(3, preview.getIntent().getIntExtra("TemplateId", 0));
        // Position 24 is the last of the 25 loaded templates.
        grid.scrollToPosition(24);
        ShadowLooper.idleMainLooper();
        View last = grid.findViewHolderForAdapterPosition(24).itemView;
        assertTrue(onScreen(last)); // the last row, scrolled to
    }

    @Test
    public void submitWithoutATemplateIsRefused() {
        login("13900000502");
        Intent intent = new Intent().putExtra("OutlineId", "outline1").putExtra("MainIdea", "人工智能");
        SelectTemplateActivity select = Robolectric.buildActivity(SelectTemplateActivity.class, intent).setup().get();
        RecyclerView grid = select.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        pullUp(grid);
        // Waiting for the full 25 shows the refusal comes from having no choice, not from a list
        // still loading.
        waitFor(() -> grid.getAdapter().getItemCount() == 25);
        click(select.findViewById(R.id.submit_tv));
        assertEquals("请选择模板", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal.
        assertFalse(select.isFinishing());
    }
}
