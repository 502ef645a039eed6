/*
 * Checks the AI PPT entry screen's two ways in: a typed topic and a picked document. It also
 * checks what the screen refuses and where it sends the user. Each test logs in, opens the entry
 * from the home tab and presses the real views. It then reads the intents, toasts and dialogs that
 * Robolectric records. The pick helper walks through the upload dialog and the system picker, and
 * returns the submit view so each test decides whether to press it.
 */
package com.landevia.xzzj.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AIPPTActivity;
import com.landevia.xzzj.activity.home.PPTOutlineStreamActivity;
import com.landevia.xzzj.activity.mine.LoginActivity;
import com.landevia.xzzj.db.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PptEntryTest extends PptSteps {

    /** Opens the upload dialog, picks the file in the system picker and returns the dialog's submit view. */
    private static View pick(AIPPTActivity entry, File file) {
        click(entry.findViewById(R.id.m_document_ll));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.add_ll));
        Intent picker = shadowOf(entry).getNextStartedActivityForResult().intent;
        // startActivityForResult also records the picker among the ordinary started activities.
        // Draining it here means the later assertNull and peek checks only see what submit starts.
        shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Answers the picker with a file Uri, as a chooser would. Idling lets the dialog show the
        // chosen file, or the size toast, before its views are read.
        shadowOf(entry).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv);
    }

    @Test
    public void emptyTopicIsRefused() {
        login("13900000301");
        AIPPTActivity entry = openEntry();
        ((EditText) entry.findViewById(R.id.m_input_et)).setText("   ");
        click(entry.findViewById(R.id.m_make_iv));
        assertEquals("请输入主题!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void loggedOutTopicGoesToLogin() {
        login("13900000302");
        // Logging in first lets the server config load. Clearing the user afterwards leaves the
        // app configured but logged out.
        UserManager.getInstance().clear();
        AIPPTActivity entry = openEntry();
        ((EditText) entry.findViewById(R.id.m_input_et)).setText("人工智能");
        click(entry.findViewById(R.id.m_make_iv));
        // This is the positive button of the prompt shown instead of the outline screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedDocumentIsUploadedAndOutlined() throws Exception {
        login("13900000303");
        File doc = new File(Files.createTempDirectory("ppt").toFile(), "notes.txt");
        Files.write(doc.toPath(), "年度工作总结".getBytes(StandardCharsets.UTF_8));
        AIPPTActivity entry = openEntry();
        click(pick(entry, doc));
        // The upload answers asynchronously, so the test waits until a screen start is recorded
        // before taking it.
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        PPTOutlineStreamActivity outline = next(entry, PPTOutlineStreamActivity.class);
        String url = outline.getIntent().getStringExtra("key");
        // The body behind the "key" URL must be exactly the bytes written, which shows the upload
        // kept the file unchanged.
        assertEquals("年度工作总结", new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8));
        waitFor(() -> ((RecyclerView) outline.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 5);
    }

    @Test
    public void oversizeDocumentIsRefused() throws Exception {
        login("13900000304");
        File doc = new File(Files.createTempDirectory("ppt").toFile(), "big.pdf");
        try (RandomAccessFile f = new RandomAccessFile(doc, "rw")) {
            // 5 * 1024 * 1024 + 1 = 5,242,881 bytes, one byte over the limit. setLength sizes the
            // file without writing any content.
            f.setLength(5 * 1024 * 1024 + 1);
        }
        AIPPTActivity entry = openEntry();
        View submit = pick(entry, doc);
        assertEquals("文件大小不能超过5MB", ShadowToast.getTextOfLatestToast());
        // The chosen-file row stays hidden, so the refused file is not attached.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.add_ll2).getVisibility());
        click(submit);
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
