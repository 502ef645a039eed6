/*
 * Tests the tool chat screen: AIChatActivity is built from an intent whose title and TextBean
 * supply the opening question and answer, which appear as the first two rows. The tests cover a
 * recreated screen, a streamed answer kept in the chat preferences under the title, copying and
 * favouring a row through its menu, history restored on reopening, and a reset through a confirm
 * dialog. They also cover the home screen's write entry after a real SMS login, whose chat is kept
 * under "chat", and the path to ChargeActivity2 when trials are used up. A blank question must be
 * neither sent nor redirected.
 */
package com.landevia.xzzj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.home.AIChatActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.fragment.ChatFragment;
import com.landevia.xzzj.mine.LoginTest;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A tool's chat screen (AIChatActivity + ChatFragment), opened as the tools page opens it. */
public class AIChatScreenTest extends ChatTestSupport {

    /**
     * setup() drives the activity to resumed. For example, the title "诗人" puts "请作为诗人助手" in row 0
     * and firstContent in row 1.
     */
    private static ActivityController<AIChatActivity> screen(String title) {
        TextBean text = new TextBean();
        text.firstAsk = "请作为" + title + "助手";
        text.firstContent = "好的请开始你的提问";
        Intent intent = new Intent(BaseApplication.getInstance(), AIChatActivity.class).putExtra("TITLE", title).putExtra("TEXT", text);
        return Robolectric.buildActivity(AIChatActivity.class, intent).setup();
    }

    private AIChatActivity open(String title) {
        return screen(title).get();
    }

    /**
     * No pause comes before the send tap, so a test whose last tap may still be inside the
     * double-tap guard calls pause() first, as the home-entry test does.
     */
    private static void ask(AIChatActivity chat, String question) {
        ((EditText) chat.findViewById(R.id.m_input_et)).setText(question);
        chat.findViewById(R.id.m_send_iv).performClick();
    }

    @Test
    public void recreatedScreenKeepsItsOneChat() {
        // recreate() destroys and rebuilds the activity. The checks require the rebuilt screen to
        // show the opening exchange once (2 rows) and to hold exactly one ChatFragment.
        ActivityController<AIChatActivity> chat = screen("诗人").recreate();
        RecyclerView list = chat.get().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(1, chat.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ChatFragment).count());
    }

    @Test
    public void streamedAnswersAreKeptPerTitleFavouredAndReset() {
        // Rows are 0 and 1 for the opening exchange, 2 for the question and 3 for the answer. The
        // wait on the saved chat under "小说家" ends only once the full answer, ending in "字。", is
        // stored.
        login("13800000011");
        refreshTrials();
        AIChatActivity chat = open("小说家");
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor(() -> rowText(list, 1).equals("好的请开始你的提问"));
        assertEquals("请作为小说家助手", rowText(list, 0));

        ask(chat, "写一个开头");
        waitFor(() -> String.valueOf(SPUtils.getChat("小说家", "[]")).contains("字。"));
        assertTrue(rowText(list, 3).startsWith("关于「"));
        assertTrue(rowText(list, 3).endsWith("字。"));

        assertEquals(rowText(list, 3), copy(list, 3));
        menu(list, 3, R.id.collect_tv);
        String answer = rowText(list, 3);
        waitFor(() -> isFavourite(UserManager.getInstance().userId, answer));

        // A second screen with the same title must rebuild all 4 rows from what was saved for that
        // title.
        AIChatActivity again = open("小说家");
        RecyclerView kept = again.findViewById(R.id.recycler_view);
        waitFor(() -> kept.getAdapter().getItemCount() == 4);
        row(kept, 2);
        assertEquals("写一个开头", rowText(kept, 2));

        // The right-hand title button opens a confirm dialog, and its sure button starts the
        // reset.
        again.findViewById(R.id.m_right_tv).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        reset.findViewById(R.id.m_sure_tv).performClick();
        idle(1000); // the chat is cleared and its opening exchange shown again 650 ms later
        waitFor(() -> kept.getAdapter().getItemCount() == 2 && rowText(kept, 1).equals("好的请开始你的提问"));
        assertEquals("请作为小说家助手", rowText(kept, 0));
        // The reset must also remove the question from the saved chat, not only from the list.
        assertFalse(String.valueOf(SPUtils.getChat("小说家", "[]")).contains("写一个开头"));
    }

    @Test
    public void homeWriteEntryOpensTheChatAndTheFirstQuestionAfterALoginIsAnsweredAndKept() {
        // HomeActivity is created before the login, and the wait covers the AI-chat flag and write
        // limit that only become usable after signing in.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LoginTest.loginBySms("13800000014");
        waitFor(() -> GrayControl.getInstance().isShowAiChat() && CommonSetting.instance().getAIWriteLimit() > 0);
        home.findViewById(R.id.m_write_ll).performClick();
        // next() asserts that the home screen started AIChatActivity and builds it from that
        // intent.
        AIChatActivity chat = next(home, AIChatActivity.class);
        pause(); // the login's taps were not within the last 2 s
        ask(chat, "写一个开头");
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // On this entry there is no opening exchange: the question is row 0 and the answer row 1.
        waitFor(() -> rowText(list, 1).endsWith("字。"));
        assertEquals("写一个开头", rowText(list, 0));

        waitFor(() -> String.valueOf(SPUtils.getChat("chat", "[]")).contains("字。"));
        pause();
        // Opening the entry again must show the 2 rows saved under the "chat" key.
        home.findViewById(R.id.m_write_ll).performClick();
        RecyclerView kept = next(home, AIChatActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> kept.getAdapter().getItemCount() == 2);
        assertEquals("写一个开头", rowText(kept, 0));
    }

    @Test
    public void usedUpTrialsOpenTheVipCentre() {
        // Unlike the other tests that send, this one skips refreshTrials before opening the
        // screen.
        login("13800000012");
        AIChatActivity chat = open("购物建议");
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // Child count waits for the rows to be laid out, not only for the adapter to hold them.
        waitFor(() -> list.getChildCount() == 2);
        ask(chat, "买什么");
        // The send must start ChargeActivity2 at once, with no question or answer row added beyond
        // the opening 2.
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChargeActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyQuestionIsNotSent() {
        login("13800000013");
        refreshTrials();
        AIChatActivity chat = open("写作建议");
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 2);
        ask(chat, "   ");
        waitFor(() -> true);
        // A question of only spaces counts as empty, so it adds no row and starts no screen.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }
}
