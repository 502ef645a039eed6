/*
 * Tests the AI chat page that HomeActivity shows when started with "index" 3. A typed question
 * must appear as row 0 and its streamed answer as row 1, the input must clear, and both the answer
 * and the send button must be on screen. The answer row's menu is then used to copy, favour and
 * clear, and a later question checks that fenced code in the answer renders as tappable spans.
 * Sending with an empty input must open the bottom menu instead, and a signed-out user must be
 * sent to LoginActivity with nothing added.
 */
package com.landevia.xzzj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.LoginActivity;
import com.landevia.xzzj.adapter.StreamChatAdapter;
import com.landevia.xzzj.db.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The AI chat page of the home screen's tool tab (ChatAllFragment > AIChatFragment). */
public class AIChatTabTest extends ChatTestSupport {

    /**
     * The "index" extra 3 selects the tool tab that holds the chat page.
     */
    private HomeActivity openToolTab() {
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", 3)).setup().get();
    }

    @Test
    public void typedQuestionGetsStreamedReplyToCopyFavourAndClear() throws InterruptedException {
        login("13800000001");
        HomeActivity home = openToolTab();
        EditText input = home.findViewById(R.id.m_input_et);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        input.setText("今天天气");
        home.findViewById(R.id.m_send_iv).performClick();
        // Waiting for the adapter to stop typing as well as for the final "字。" ensures the whole
        // streamed answer is on screen before its text is compared.
        waitFor(() -> rowText(list, 1).endsWith("字。") && !((StreamChatAdapter) list.getAdapter()).isTyping());
        assertEquals("今天天气", rowText(list, 0));
        // The answer echoes the question and its length: "今天天气" is 4 characters.
        assertEquals("关于「今天天气」：这是根据您的输入生成的回答，共4字。", rowText(list, 1));
        assertEquals("", input.getText().toString());
        assertTrue(list.getChildAt(1).getGlobalVisibleRect(new Rect()) && home.findViewById(R.id.m_send_iv).getGlobalVisibleRect(new Rect())); // the answer and 发送 on screen

        String answer = rowText(list, 1);
        assertEquals(answer, copy(list, 1));
        menu(list, 1, R.id.collect_tv);
        waitFor(() -> isFavourite(UserManager.getInstance().userId, answer));
        // Clearing through the menu must empty the list, leaving 0 rows.
        menu(list, 1, R.id.del_all_tv);
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        Thread.sleep(2000);   // past the send button's guard against a double tap
        // The answer echoes the question, so these fences reach the answer row's rendering.
        input.setText("看```a```中间```b```");
        home.findViewById(R.id.m_send_iv).performClick();
        waitFor(() -> rowText(list, 1).endsWith("字。") && !((StreamChatAdapter) list.getAdapter()).isTyping());
        assertEquals("[a]", codeSpans(list.getChildAt(1).findViewById(R.id.content_tv)));   // shown without fences; the text between the blocks is no code
    }

    @Test
    public void emptyMessageOpensTheMenuInsteadOfSending() {
        login("13800000002");
        HomeActivity home = openToolTab();
        home.findViewById(R.id.m_send_iv).performClick();
        waitFor(() -> true);
        // The bottom menu becomes visible and no row is added.
        assertEquals(View.VISIBLE, home.findViewById(R.id.send_bottom_recycler).getVisibility());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void loggedOutQuestionOpensLogin() {
        UserManager.getInstance().clear();
        HomeActivity home = openToolTab();
        ((EditText) home.findViewById(R.id.m_input_et)).setText("你好");
        home.findViewById(R.id.m_send_iv).performClick();
        // The question is not kept: the login screen opens and the list stays empty.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
