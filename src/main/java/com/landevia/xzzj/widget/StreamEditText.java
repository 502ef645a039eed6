/*
 * Plays queued text segments into this edit field a few characters at a time, as a typing effect,
 * rendering either plain text or Markdown through Markwon. setTypingText and appendTypingText add
 * each segment both to a playback queue and to a full Markdown buffer, then post schedulePrint if
 * nothing is typing. schedulePrint posts one Runnable that reposts itself every TYPING_DELAY_MS,
 * rebuilding the whole printed transcript on each tick and moving to the next queued segment when
 * one ends. The typing flag is shared by the appenders and the Runnable so that only one Runnable
 * prints at a time. reset removes that Runnable and clears every buffer.
 */
package com.landevia.xzzj.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.utils.DensityUtil;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.FFmpegSession.ActionCallback;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.TextColorSizeHelper;

import com.landevia.xzzj.utils.AppLogger;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.image.glide.GlideImagesPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * All setText and setMarkdown calls run inside Runnables posted to this view, so rendering happens
 * on the UI thread even if segments are appended from elsewhere.
 */
public class StreamEditText extends AppCompatEditText implements ActionCallback {

    /**
     * onClose fires when the last queued segment has finished printing; both methods default to
     * doing nothing.
     */
    public interface OnStreamListener {
        default void onClose() {}
        default void onFailed() {}
    }

    /**
     * The segment being printed is the one at printIndex, which stays 0 here, so segments are
     * consumed from the head; a finished segment stays queued until another one follows it.
     */
    private final List<String> pendingTexts = new ArrayList<>(); // 待播放的完整段落队列
    private volatile int printIndex = 0;                         // 当前播放的段落索引
    private volatile boolean typing = false;
    private volatile boolean sending = false;
    /**
     * Characters added per tick: at 5 every 50 ms, about 100 characters a second; it must be
     * positive or the index never moves.
     */
    private int wordCountPerPrint = 5;
    private OnStreamListener streamListener;
    private Markwon markwon = null;
    /**
     * Collects every appended segment whether or not it has been printed yet; getMarkDownText
     * returns it.
     */
    private StringBuilder markdownBuilder = new StringBuilder();
    /**
     * Holds everything printed so far across all segments, so each tick renders the whole
     * transcript rather than only the current segment.
     */
    private StringBuilder printedBuilder = new StringBuilder();
    /**
     * Compared by reference, not by equals, so only the exact String object that just finished is
     * treated as already printed.
     */
    private String lastText = null;
    private Runnable printTask; // the Runnable that is printing, removed by reset()
    public static final long TYPING_DELAY_MS = 50;

    public StreamEditText(@NonNull Context context) {
        super(context);
        initMarkwon();
    }

    public StreamEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initMarkwon();
    }

    public StreamEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarkwon();
    }

    /**
     * A separate Markwon instance is built for each view; the second GlideImagesPlugin loads
     * images through a Glide request manager tied to this view, and the zero heading break height
     * removes the rule drawn under headings.
     */
    private void initMarkwon() {
        markwon = Markwon.builder(BaseApplication.getInstance())
                .usePlugin(GlideImagesPlugin.create(BaseApplication.getInstance()))
                .usePlugin(GlideImagesPlugin.create(Glide.with(this)))
                .usePlugin(TablePlugin.create(getContext()))
                .usePlugin(new AbstractMarkwonPlugin() {
                    @Override
                    public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
                        builder.headingBreakHeight(0);
                    }
                })
                .build();
    }

    /**
     * Sent after each tick so that a subscriber to the refresh event can keep the newest text in
     * view.
     */
    private void postScrollToBottom() {
        RxBus.get().post("refresh", new WorkSessionData("SCROLL_BOTTOM"));
    }

    public String getMarkDownText() {
        return markdownBuilder.toString();
    }

    public int getWordCountPerPrint() {
        return wordCountPerPrint;
    }

    public void setOnStreamListener(OnStreamListener onStreamListener) {
        this.streamListener = onStreamListener;
    }

    /**
     * Renders the full result at once after 50 ms, bypassing the queue and the typing state; none
     * of the builders change.
     */
    public void setResult(final String result) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                StreamEditText.this.markwon.setMarkdown(StreamEditText.this, result);
            }
        }, 50);
    }

    public void setSend(boolean isSend) {
        this.sending = isSend;
    }

    public void setTyping(boolean isTyping) {
        this.typing = isTyping;
    }

    /**
     * 将文本加入段落队列，按非 Markdown 方式播放
     */
    public synchronized void setTypingText(String typingText) {
        // Stored twice: the queue drives playback, the builder keeps the raw text for
        // getMarkDownText.
        pendingTexts.add(typingText);
        markdownBuilder.append(typingText);
        AppLogger.log(pendingTexts.size() + "");
        // 若当前无段落在播放，则立即开始播放
        if (!typing) {
            if (printIndex == 0 || sending) {
                // The start is deferred with post, so two appends can both post before either
                // runs; schedulePrint checks typing again to keep only one Runnable.
                post(new Runnable() {
                    @Override
                    public void run() {
                        schedulePrint(StreamEditText.this, false);
                    }
                });
            }

        }
    }

    public void setWordCountPerPrint(int wordCountPerPrint) {
        this.wordCountPerPrint = wordCountPerPrint;
    }

    public boolean isSending() {
        return sending;
    }

    public boolean isTyping() {
        return typing;
    }

    /**
     * 追加一个完整段落到播放队列，若当前无段落播放则自动开始
     */
    public synchronized void appendTypingText(String text, boolean isMarkdown) {
        // isMarkdown only takes effect if this call starts playback, because the running Runnable
        // keeps the renderer chosen when it was created.
        pendingTexts.add(text);
        markdownBuilder.append(text);
        AppLogger.log(pendingTexts.size() + "");
        if (!typing) {
            if (printIndex == 0 || sending) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        schedulePrint(StreamEditText.this, isMarkdown);
                    }
                });
            }

        }
    }

    /**
     * 启动或继续下一个 Runnable 打字任务
     */
    private synchronized void schedulePrint(final TextView textView, boolean isMarkdown) {
        if (typing) {
            return;
        } // 正在播放中，不重复启动
        // Set before posting so that appends arriving during the delay do not start a second
        // Runnable.
        typing = true;
        postDelayed(printTask = new Runnable() {
            // Offset into the current segment; text is read from the queue head once, when the
            // Runnable is created.
            int index = 0;
            String text = pendingTexts.get(printIndex);

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // An empty segment, or the very segment that just finished (still queued), is
                // skipped without printing; an equal segment that arrived later is printed. If it
                // is the only one queued, playback ends and onClose fires.
                if(StringUtil.isEmpty(text) || text == lastText ){
                    // When playback restarts after finishing, the head is still the old finished
                    // segment; it matches lastText, so it is dropped here and the new segment
                    // starts without being printed twice.
                    if (pendingTexts.size() > 1) {
                        index = 0;
                        pendingTexts.remove(printIndex);
                        text = pendingTexts.get(printIndex);
                        postDelayed(this, TYPING_DELAY_MS);
                    } else {
                        typing = false;
                        AppLogger.log("finish");
                        if(streamListener != null){
                            streamListener.onClose();
                        }
                    }
                    postScrollToBottom();
                    return;
                }
                if (index < text.length()) {
                    AppLogger.log("currentIndex = " + index + ";text = " + text.charAt(index));

                    // For "Hello world" (11 characters) and a count of 5, ticks print "Hello", "
                    // worl" and "d"; on the fourth tick the index is 15, so the segment ends.
                    int endIndex = Math.min(index + wordCountPerPrint, text.length());
                    String word = printedBuilder.append(text.substring(index, endIndex)).toString();

                    if(!isMarkdown) {
                        // Only the first fence pair is handled, and a fence at position 0 is not
                        // highlighted; for "ab```x```" the start is 2, the end is 6, and the span
                        // text is "```x", which keeps the opening backticks but not the closing
                        // ones.
                        int startCodeIndex = word.indexOf("```");
                        if (startCodeIndex > 0) {
                            int endCodeIndex = word.indexOf("```", startCodeIndex + 3);
                            // Without its closing fence seen so far, the highlighted span runs to
                            // the end of the text printed so far. It is updated as more text arrives.
                            if (endCodeIndex < 0) {
                                endCodeIndex = word.length();
                            }
                            final String code = word.substring(startCodeIndex, endCodeIndex);
                            List<TextColorSizeHelper.SpanInfo> spanList = new ArrayList<>();
                            // The code is drawn at 16sp in green, and tapping it copies the code
                            // text to the clipboard.
                            spanList.add(new TextColorSizeHelper.SpanInfo(code, DensityUtil.sp2px(getContext(), 16), Color.parseColor("#43B478"),
                                    new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {
                                            ClipboardHelper.getInstance(getContext())
                                                    .copyTextWithPermission(getContext(), code);
                                            showToast("复制成功");
                                            GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                                        }
                                    }, false, false));
                            textView.setText(TextColorSizeHelper.getTextSpan(getContext(), word, spanList));
                        } else {
                            textView.setText(word);
                        }
                    }else {
                        // The whole transcript is parsed again on every tick, so unclosed Markdown
                        // shows as plain text until its closing marker has been printed.
                        markwon.setMarkdown(textView,word);
                    }

                    // The index may pass the segment length on the last chunk; the length check on
                    // the next tick then ends the segment.
                    index += wordCountPerPrint;
                    postDelayed(this, TYPING_DELAY_MS); // 延时下一次
                } else {
                    // Recorded so that this same segment, if it is still at the head when playback
                    // starts again, is skipped instead of printed again.
                    lastText = text;
                    // The finished segment is removed only when another one is waiting; the last
                    // one stays queued so that the skip check can recognise it later.
                    if (pendingTexts.size() > 1) {
                        index = 0;
                        pendingTexts.remove(printIndex);
                        text = pendingTexts.get(printIndex);
                        postDelayed(this, TYPING_DELAY_MS);
                    } else {
                        // Clearing typing lets the next append start a new Runnable, which resumes
                        // printing after the existing transcript.
                        typing = false;
                        AppLogger.log("finish");
                        if(streamListener != null){
                            streamListener.onClose();
                        }
                    }
                }
                // Runs after every printing tick, so the view follows the text as it grows.
                postScrollToBottom();
            }
        }, TYPING_DELAY_MS);
    }

    /**
     * 重置打字状态并清空队列与缓存
     */
    public void reset() {
        // Clears the queue, the flags and all buffers, so the next append starts a fresh
        // transcript. A Runnable already posted is removed, so it prints nothing more.
        removeCallbacks(printTask);
        pendingTexts.clear();
        printIndex = 0;
        typing = false;
        sending = false;
        // The view's current text is left as it is; the first tick after the next append replaces
        // it with the new transcript alone.
        printedBuilder.setLength(0);
        lastText = null;
        markdownBuilder.setLength(0);
    }

}
