/*
 * Tests the AI table screen, where a typed requirement streams back a markdown table that Markwon
 * renders into m_result_tv. table reads the cells of each TableRowSpan by reflection and joins
 * them with '|', so assertions can match a whole cell. generate waits both for the second button
 * and for the cell 共N字, which appears once the table is complete. Other tests cover regenerating
 * with a modify text, the VIP-only export to an .xlsx file, refusal once the trials are spent, and
 * an empty requirement.
 */
package com.landevia.xzzj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AITableActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.db.UserManager;

import androidx.appcompat.app.AlertDialog;

import io.noties.markwon.ext.tables.TableRowSpan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.backend.BackendServer;

/** The AI table screen: a requirement streams back a markdown table (cmd 14038), which can be modified and exported. */
public class AITableTest extends ChatTestSupport {

    private static String text(AITableActivity act, int id) {
        // String.valueOf turns the CharSequence, styled or not, into a plain String for
        // comparison.
        return String.valueOf(((TextView) act.findViewById(id)).getText());
    }

    /** The cells of the markdown table the result view shows, each followed by '|'. */
    private static String table(AITableActivity act) {
        // Starting with '|' closes every cell on both sides: cells A and B give "|A|B|", so
        // contains("|X|") matches only a whole cell X.
        StringBuilder cells = new StringBuilder("|");
        Spanned shown = (Spanned) ((TextView) act.findViewById(R.id.m_result_tv)).getText();
        try {
            // The cells list is read through reflection, with access forced by setAccessible.
            Field field = TableRowSpan.class.getDeclaredField("cells");
            field.setAccessible(true);
            // Each row span of the rendered text adds its cells in list order.
            for (TableRowSpan row : shown.getSpans(0, shown.length(), TableRowSpan.class)) {
                for (TableRowSpan.Cell cell : (List<TableRowSpan.Cell>) field.get(row)) {
                    cells.append(cell.text()).append('|');
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test as an assertion instead of escaping as a checked
            // exception.
            throw new AssertionError(e);
        }
        return cells.toString();
    }

    /** Types the requirement, taps create and waits for the streamed table. */
    private static AITableActivity generate(String requirement) {
        AITableActivity act = Robolectric.buildActivity(AITableActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.m_input_et)).setText(requirement);
        act.findViewById(R.id.m_create_tv).performClick();
        // For 课程表, which has 3 characters, this waits for a cell reading 共3字.
        waitFor(() -> act.findViewById(R.id.m_second_btn).getVisibility() == View.VISIBLE
                && table(act).contains("|共" + requirement.length() + "字|"));
        return act;
    }

    @Test
    public void requirementStreamsATableThatCanBeModifiedButExportNeedsVip() {
        login("13800000031");
        refreshTrials();
        AITableActivity act = generate("课程表");
        // The table's name is the requirement text.
        assertEquals("课程表", text(act, R.id.m_table_name));
        // The create area is hidden once a table has been generated.
        assertEquals(View.GONE, act.findViewById(R.id.m_create_ll).getVisibility());

        ((EditText) act.findViewById(R.id.m_modify_et)).setText("加一列备注");
        // Regenerates using the modify text; the new table holds that text as a cell of its own.
        act.findViewById(R.id.m_reCreate_tv).performClick();
        waitFor(() -> table(act).contains("|加一列备注|"));
        // The modify input is cleared after it is sent.
        assertEquals("", text(act, R.id.m_modify_et));

        // Without VIP, export shows a toast and opens the charge screen instead of writing a file.
        act.findViewById(R.id.m_export_table).performClick();
        assertEquals("导出表格需要开通会员", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity2.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipExportsTheTableToAnExcelFile() throws Exception {
        login("13800000033");
        // Marks the user as VIP on BackendServer; the app only learns of it through the next login
        // reply.
        BackendServer.setVip(UserManager.getInstance().userId, true);
        login("13800000033"); // the login reply carries the VIP state
        AITableActivity act = generate("成绩单");
        act.findViewById(R.id.m_export_table).performClick();
        // For a VIP user, export first offers a list dialog; its first entry is chosen next.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        String saved = "保存成功，路径：";
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(saved));
        // The saved path is the toast text after its prefix.
        File file = new File(ShadowToast.getTextOfLatestToast().substring(saved.length()));
        assertTrue(file.getName().endsWith("成绩单.xlsx"));
        // Reads the file back as UTF-8 text and looks for a markdown row holding the requirement.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("| 1 | 成绩单 |"));
    }

    @Test
    public void spentTrialsCloseTheLoadingDialog() {
        login("13800000034");
        refreshTrials();
        // Sets the used count equal to the limit, so no trials are left.
        CommonSetting.instance().setAIWriteNum(String.valueOf(CommonSetting.instance().getAIWriteLimit()));
        AITableActivity act = Robolectric.buildActivity(AITableActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.m_input_et)).setText("课程表");
        act.findViewById(R.id.m_create_tv).performClick();
        // The refusal shows the trial toast, and the loading dialog opened by the tap is no longer
        // showing.
        assertEquals(act.getString(R.string.trial_procedure), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyRequirementIsRefused() {
        login("13800000032");
        AITableActivity act = Robolectric.buildActivity(AITableActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.m_input_et)).setText("  ");
        act.findViewById(R.id.m_create_tv).performClick();
        assertEquals("请输入需求内容！", ShadowToast.getTextOfLatestToast());
        // No table was produced, so the second button has not been shown.
        assertTrue(act.findViewById(R.id.m_second_btn).getVisibility() != View.VISIBLE);
    }
}
