/*
 * Submits text prompts to the drawing screen. A real prompt leads to a detail screen for an image
 * the server generated; the picture can scroll fully into view and the prompt can be copied to the
 * clipboard. A prompt of only spaces is refused before any screen opens.
 */
package com.landevia.xzzj.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.AIDrawInfoActivity;
import com.landevia.xzzj.activity.inspiration.AIDrawSoleActivity;
import com.landevia.xzzj.network.bean.AiDrawInfo2;
import com.landevia.xzzj.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

public class TextToImageTest extends InspirationBase {

    /**
     * Opens the drawing screen, waits for the style and ratio lists from the server, picks the
     * second ratio, types the prompt and submits. The caller checks what follows.
     */
    private AIDrawSoleActivity openWithPrompt(String prompt) {
        AIDrawSoleActivity act = Robolectric.buildActivity(AIDrawSoleActivity.class, new Intent().putExtra("key", 0)).setup().get();
        RecyclerView styles = act.findViewById(R.id.style_rv);
        await(() -> styles.getAdapter() != null);
        RecyclerView ratios = act.findViewById(R.id.picture_scale_rv);
        await(() -> ratios.getAdapter() != null && ratios.getAdapter().getItemCount() == 2);
        BaseQuickAdapter<?, ?> ratio = (BaseQuickAdapter<?, ?>) ratios.getAdapter();
        // The item click listener is called directly, so the ratio choice does not depend on its
        // row being laid out.
        ratio.getOnItemClickListener().onItemClick(ratio, ratios, 1);
        ((EditText) act.findViewById(R.id.input_et)).setText(prompt);
        act.findViewById(R.id.submit_gv).performClick();
        return act;
    }

    @Test
    public void promptDrawsAnImageAndItsDetailCopiesThePrompt() throws Exception {
        login("13800000002");
        AIDrawSoleActivity act = openWithPrompt("月光下的小猫");
        Intent[] next = {null};
        // The detail screen starts once the drawing reply arrives.
        await(() -> (next[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(AIDrawInfoActivity.class.getName(), next[0].getComponent().getClassName());
        AiDrawInfo2 info = next[0].getParcelableExtra("key");
        assertTrue(info.getPic_url().startsWith(server.url() + "/files/draw"));
        BufferedImage drawn = ImageIO.read(new URL(info.getPic_url()));
        // 720x1280 is a 9:16 image.
        assertEquals("720x1280", drawn.getWidth() + "x" + drawn.getHeight());

        AIDrawInfoActivity detail = Robolectric.buildActivity(AIDrawInfoActivity.class, next[0]).setup().get();
        assertEquals("月光下的小猫", ((TextView) detail.findViewById(R.id.call_word_tv)).getText().toString());
        View picture = detail.findViewById(R.id.imageView);
        await(() -> picture.getHeight() > 300); // Glide has set the 9:16 picture's height
        // Asks the parents to bring the picture's last pixel row into view immediately, with no
        // animation.
        picture.requestRectangleOnScreen(new Rect(0, picture.getHeight() - 1, 1, picture.getHeight()), true);
        Rect shown = new Rect();
        int[] at = new int[2];
        picture.getLocationOnScreen(at);
        // The visible bottom equals the screen top plus the height only when the whole last row is
        // shown.
        assertTrue(picture.getGlobalVisibleRect(shown) && shown.bottom == at[1] + picture.getHeight()); // its last row scrolls on
        assertEquals(View.GONE, detail.findViewById(R.id.submit_gv).getVisibility());
        // The first_request_clipboard preference is set to false before the copy click. The test
        // then expects the prompt on the clipboard.
        SPUtils.put("first_request_clipboard", false);
        detail.findViewById(R.id.copy_gv).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("月光下的小猫", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void blankPromptIsRefused() {
        // A prompt of spaces only counts as blank. No login comes before this test.
        AIDrawSoleActivity act = openWithPrompt("   ");
        assertEquals("描述不能为空白内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
