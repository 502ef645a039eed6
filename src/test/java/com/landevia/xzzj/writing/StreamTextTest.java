package com.landevia.xzzj.writing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.widget.StreamEditText;
import com.landevia.xzzj.widget.StreamEditTextV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The typing fields that show streamed results: what they end up showing. */
public class StreamTextTest extends AppTest {

    private static void typeFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void resultFieldShowsEachChunkOnceAndOnlyTheNewTextAfterAReset() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        StreamEditText field = new StreamEditText(screen);
        screen.setContentView(field);
        field.setTypingText(new String("好"));   // two equal chunks read from a stream, as two line breaks may be
        field.setTypingText(new String("好"));
        typeFor(1000);
        assertEquals("好好", field.getText().toString());

        field.reset();
        field.setTypingText("前面的回答还很长很长");
        typeFor(60);   // one slice typed
        field.reset();
        field.setTypingText("新的");
        typeFor(1000);
        assertEquals("新的", field.getText().toString());

        field.reset();
        field.setTypingText("看```a```中间```b```");
        typeFor(1000);
        assertEquals("[```a]", codeSpans(field));   // the prose between the blocks is no code
    }

    @Test
    public void plainFieldTypesAChunkOnceAndStopsTheOldTypingOnReset() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        StreamEditTextV2 field = new StreamEditTextV2(screen);
        screen.setContentView(field);
        field.reset();
        field.setTypingText("ab");
        typeFor(1000);
        field.setSend(false);   // as a result screen does when its stream closes
        field.setTypingText("cd");   // after the first run ended
        typeFor(1000);
        assertEquals("abcd", field.getText().toString());

        field.setTypingText("efgh");
        typeFor(110);   // two letters typed
        field.reset();
        field.setTypingText("xy");
        typeFor(1000);
        assertEquals("abcdefxy", field.getText().toString());

        field.reset();
        field.setTypingText("看```a```中间```b```");
        typeFor(1000);
        assertEquals("[```a]", codeSpans(field));
    }
}
