/*
 * Shows queued strings one character at a time, appending a character to the view every
 * TYPING_DELAY_MS on the UI thread. setTypingText adds to pendingTexts and posts startTyping when
 * no run is active. startTyping posts a self-rescheduling Runnable that walks the queue from
 * textIndex, moves to each later entry in turn, then clears typing, moves textIndex past the last
 * entry and calls onClose. Text from a fence of three backticks (after position 0) up to its
 * closing fence is styled green, at 16sp, and copies itself to the clipboard when tapped. Every
 * tick asks for a scroll to the bottom through RxBus.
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
import androidx.appcompat.widget.AppCompatTextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.FFmpegSession.ActionCallback;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.TextColorSizeHelper;
import com.landevia.xzzj.utils.TextColorSizeHelper.SpanInfo;

import com.landevia.xzzj.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class StreamEditTextV2 extends AppCompatTextView implements ActionCallback {

    /**
     * Receives onClose once the last queued entry has been typed.
     */
    private StreamListener listener;

    public interface StreamListener {
        default void onClose() {
        }

        default void onFailed() {
        }
    }

    /**
     * Used both before the first character and between ticks, so a 20-character entry takes about
     * twenty 50 ms ticks.
     */
    public static final long TYPING_DELAY_MS = 50;
    private final List<String> pendingTexts = new ArrayList<>();  // 等待显示的文本队列
    /**
     * After a run finishes this equals pendingTexts.size(), one past the last entry, so the next
     * added entry sits exactly at this index.
     */
    private volatile int textIndex = 0;  // 当前显示的文本索引
    private volatile boolean typing = false;  // 控制当前是否正在显示文字
    /**
     * Set by reset() so that the next setTypingText starts a run regardless of the index check;
     * only setSend clears it.
     */
    private volatile boolean send = false;
    private String lastText = null;
    private Runnable typingTask;  // the loop that is typing, removed by reset()

    /**
     * Returns an empty string instead of null when the view has no text.
     */
    public String getMMainText() {
        if (this.getText() != null) {
            return this.getText().toString();
        }
        return "";
    }

    public StreamEditTextV2(@NonNull Context context) {
        super(context);
    }

    public StreamEditTextV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamEditTextV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStreamListener(StreamListener listener) {
        this.listener = listener;
    }

    public void setSend(boolean w) {
        send = w;
    }

    public void setTyping(boolean w) {
        typing = w;
    }

    /**
     * Synchronized with startTyping so adding and starting do not interleave; the start itself is
     * posted to the UI thread. Example: after one entry is typed, textIndex is 1 and size becomes
     * 2 on add, so 1 == 2 - 1 and a run is posted.
     */
    public synchronized void setTypingText(String text) {
        pendingTexts.add(text);
        AppLogger.log(String.valueOf(pendingTexts.size()));
        if (!typing) {
            // A new run starts when the added entry is the next one to type (no run is waiting to
            // reach it) or after reset() set send; otherwise the posted run reaches it.
            if (textIndex == pendingTexts.size() - 1 || send) {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        startTyping(StreamEditTextV2.this);
                    }
                });
            }
        }
    }

    /**
     * Removing typingTask stops an unfinished run; the text already shown in the view is left as
     * it is.
     */
    public void reset() {
        pendingTexts.clear();
        removeCallbacks(typingTask);
        textIndex = 0;
        typing = false;
        send = true;
        lastText = null;
    }

    public boolean isSend() {
        return this.send;
    }

    public boolean isTyping() {
        return this.typing;
    }

    /**
     * Posts a "refresh" event carrying SCROLL_BOTTOM for whatever RxBus subscriber handles it.
     */
    private void scrollToBottom() {
        RxBus.get().post("refresh", new WorkSessionData("SCROLL_BOTTOM"));
    }

    /**
     * The guard keeps a second posted start from creating another loop while one runs. The
     * Runnable reads the entry at textIndex when it is created, before its first tick.
     */
    private synchronized void startTyping(TextView textView) {
        if (typing || pendingTexts.isEmpty()) return;
        typing = true;
        postDelayed(typingTask = new Runnable() {
            String currentText = pendingTexts.get(textIndex);
            // Position of the next character to append from currentText.
            int currentIndex = 0;

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // An entry that StringUtil reports as empty is skipped without typing anything.
                if (StringUtil.isEmpty(currentText)) {
                    if (textIndex < pendingTexts.size() - 1) {
                        textIndex++;
                        currentIndex = 0;
                        currentText = pendingTexts.get(textIndex);
                        postDelayed(this, TYPING_DELAY_MS);
                    } else {
                        typing = false;
                        // The next run starts after the entry just finished, not on it again.
                        textIndex++;
                        AppLogger.log("finish");
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                } else {
                    if (currentIndex < currentText.length()) {
                        AppLogger.log("currentIndex = " + currentIndex + ";text = " + currentText.charAt(currentIndex));
                        // Each tick rebuilds the whole text from what the view shows plus one
                        // character, so earlier entries stay and the span is recomputed each time.
                        String staText = textView.getText().toString() + currentText.charAt(currentIndex);
                        // Only the first fence is used, and a fence at index 0 leaves the text
                        // plain because startS must be greater than 0.
                        int startS = staText.indexOf("```");
                        if (startS > 0) {
                            int endS = staText.indexOf("```", startS + 3);

                            // Without its closing fence yet, the styled range runs to the end of
                            // the text typed so far and grows on each tick.
                            if (endS < 0) {
                                endS = staText.length();
                            }
                            List<SpanInfo> spanList = new ArrayList<>();
                            // The range includes the opening fence but not the closing one: for
                            // "ab```cd```", startS is 2, endS is 7 and spanText is "```cd".
                            final String spanText = staText.substring(startS, endS);
                            spanList.add(new SpanInfo(spanText,
                                    com.dmcbig.mediapicker.utils.DensityUtil.sp2px(getContext(), 16.0F),
                                    Color.parseColor("#43B478"), new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    // Copies spanText as captured on this tick, then shows a toast
                                    // and records the click.
                                    ClipboardHelper.getInstance(getContext()).copyTextWithPermission(getContext(), spanText);
                                    showToast("复制成功");
                                    GravityEngineAutoTrackHelper.trackViewOnClick(widget,"");
                                }
                            }, false, false));
                            textView.setText(TextColorSizeHelper.getTextSpan(getContext(), staText, spanList));
                        } else {
                            textView.setText(staText);
                        }
                        currentIndex++;
                        postDelayed(this, TYPING_DELAY_MS);
                    } else {
                        // The current entry is fully typed, so the run moves to the next queued
                        // entry if there is one, otherwise it ends.
                        if (textIndex < pendingTexts.size() - 1) {
                            textIndex++;
                            currentIndex = 0;
                            currentText = pendingTexts.get(textIndex);
                            postDelayed(this, TYPING_DELAY_MS);
                        } else {
                            typing = false;
                            textIndex++;
                            AppLogger.log("finish");
                            if (listener != null) {
                                listener.onClose();
                            }
                        }
                    }
                }
                // Runs after every tick, including the one that ends the run.
                scrollToBottom();
            }
        }, TYPING_DELAY_MS);
    }

}
