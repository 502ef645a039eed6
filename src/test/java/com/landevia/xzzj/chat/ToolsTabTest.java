/*
 * Tests the tools page of the tool tab. HomeActivity opens at index 3, and tv_more switches the
 * tab's ViewPager to page 1. The left list shows categories and the right list the tools of the
 * chosen category, both loaded from the backend and cached in SPUtils. Text typed into the search
 * field fills search_sort_rv and hides content_ll, and tapping a result starts AIChatActivity with
 * TITLE and a TextBean. A second test checks that the search field rejects text containing a
 * space.
 */
package com.landevia.xzzj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.home.AIChatActivity;
import com.landevia.xzzj.fragment.ChatAllFragment;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The tools page of the tool tab (ToolsFragment2): categories and tools from cmd 1018, search, open a tool. */
public class ToolsTabTest extends ChatTestSupport {

    private static String title(RecyclerView list, int position) {
        // Goes through row, so a position not yet laid out is scrolled into view first.
        return String.valueOf(((TextView) row(list, position).findViewById(R.id.title_tv)).getText());
    }

    @Test
    public void toolsLoadFilterSearchAndOpenTheirChat() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", 3)).setup().get();
        home.findViewById(R.id.tv_more).performClick();
        // Finds the tool tab's ChatAllFragment among the home screen's fragments.
        ChatAllFragment tab = (ChatAllFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatAllFragment).findFirst().get();
        // tv_more moved the tab to its second page, the tools page.
        assertEquals(1, ((ViewPager) tab.requireView().findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView left = home.findViewById(R.id.left_rv);
        RecyclerView right = home.findViewById(R.id.right_rv);
        // The first category holds two tools.
        waitFor(() -> right.getChildCount() == 2);
        assertEquals("写作", title(left, 1));
        assertTrue(String.valueOf(SPUtils.get("TOOLS_RIGHT_PAGE_DATA_KEY", "")).contains("AI绘画")); // cached for the next start

        // Choosing the third category narrows the right list to its single tool, AI绘画.
        row(left, 2).performClick();
        waitFor(() -> right.getChildCount() == 1);
        assertEquals("AI绘画", title(right, 0));

        ((EditText) home.findViewById(R.id.search_et)).setText("写作");
        RecyclerView found = home.findViewById(R.id.search_sort_rv);
        waitFor(() -> found.getChildCount() == 1);
        // While results are shown, the category and tool lists are hidden.
        assertEquals(View.GONE, home.findViewById(R.id.content_ll).getVisibility());
        found.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AIChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("AI写作", open.getStringExtra("TITLE"));
        // firstAsk is built from the tool's name and its description, here AI写作 and 一键成文.
        assertEquals("请作为AI写作助手：一键成文", ((TextBean) open.getParcelableExtra("TEXT")).firstAsk);
    }

    @Test
    public void searchRefusesSymbols() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", 3)).setup().get();
        EditText search = home.findViewById(R.id.search_et);
        search.setText("a b");
        // Text with a space is refused, so the field stays empty and the category and tool lists
        // stay visible.
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.content_ll).getVisibility());
    }
}
