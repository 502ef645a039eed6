package com.landevia.xzzj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AITableActivity;
import com.landevia.xzzj.activity.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The AI table screen: a requirement streams back a markdown table (cmd 14038), which can be modified and exported. */
public class AITableTest extends ChatTestSupport {

    private static String text(AITableActivity act, int id) {
        return String.valueOf(((TextView) act.findViewById(id)).getText());
    }

    @Test
    public void requirementStreamsATableThatCanBeModified() {
        login("13800000031");
        refreshTrials();
        AITableActivity act = Robolectric.buildActivity(AITableActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.m_input_et)).setText("课程表");
        act.findViewById(R.id.m_create_tv).performClick();
        waitFor(() -> { System.err.println("DBG table [" + text(act, R.id.m_result_tv) + "] " + act.findViewById(R.id.m_second_btn).getVisibility() + " " + ShadowToast.getTextOfLatestToast()); return act.findViewById(R.id.m_second_btn).getVisibility() == View.VISIBLE && text(act, R.id.m_result_tv).contains("共3字"); });
        assertEquals("课程表", text(act, R.id.m_table_name));
        assertEquals(View.GONE, act.findViewById(R.id.m_create_ll).getVisibility());

        ((EditText) act.findViewById(R.id.m_modify_et)).setText("加一列备注");
        act.findViewById(R.id.m_reCreate_tv).performClick();
        waitFor(() -> text(act, R.id.m_result_tv).contains("加一列备注"));
        assertEquals("", text(act, R.id.m_modify_et));

        act.findViewById(R.id.m_export_table).performClick();
        assertEquals(PermissionActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyRequirementIsRefused() {
        login("13800000032");
        AITableActivity act = Robolectric.buildActivity(AITableActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.m_input_et)).setText("  ");
        act.findViewById(R.id.m_create_tv).performClick();
        assertEquals("请输入需求内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(act.findViewById(R.id.m_second_btn).getVisibility() != View.VISIBLE);
    }
}
