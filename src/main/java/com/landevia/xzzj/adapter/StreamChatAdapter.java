/*
 * Shows a chat as a RecyclerView list of StreamInfo entries and plays assistant replies with a
 * typewriter effect. Each entry's row is picked by its role: "user" rows show text and a photo,
 * "assistant" rows show text with a tappable colored code block, and any other entry gets an
 * animated placeholder row. Reply text reaches addMessage, which queues it and, when idle, scrolls
 * to the row, finds its holder and calls startTyping. One self-reposting Runnable then appends a
 * character per tick, works through the queue in order, writes the typed text back into the item
 * and posts an RxBus scroll event each step. The typing, finished and currentIndex flags and the
 * queue are shared by these paths, and reset or onLimit clears them.
 */
package com.landevia.xzzj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.image.ImageLoader;
import com.landevia.xzzj.FFmpegSession.ActionCallback;
import com.landevia.xzzj.FFmpegSession.ConsumeLimitHandler;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.CloseCallback;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.bean.StreamInfo;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.TextColorSizeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one typing run is allowed at a time: the typing flag, checked inside the synchronized
 * startTyping, turns away a second start while a run is still posting.
 */
public class StreamChatAdapter extends BaseListAdapter<StreamInfo> implements ConsumeLimitHandler, ActionCallback {
    /**
     * Used both before the first character and between characters, so a 200-character reply takes
     * about 200 × 50 = 10000 ms to type.
     */
    public static final long TYPING_DELAY_MS = 50;

    /**
     * Covers positions out of range, null items and roles other than user or assistant;
     * onCreateViewHolder maps it to the animated placeholder row.
     */
    private static final int TYPE_INVALID = -1;
    private static final int TYPE_ASSISTANT = 0; // 聊天，ai回复
    private static final int TYPE_USER = 1; // 聊天，自己回复

    /**
     * Must be set before typing starts, because startTyping and the end of a run call it without a
     * null check.
     */
    TypingListener listener;
    /**
     * Queue of reply text chunks, typed in insertion order into the same TextView; it only grows
     * until reset clears it, and currentIndex points into it.
     */
    private List<String> messages = new ArrayList<>();
    /**
     * Index in messages of the chunk being typed; it moves forward only when a chunk is done and a
     * later one is already queued.
     */
    private volatile int currentIndex = 0;
    private volatile boolean typing = false;
    /**
     * Set by reset and by setFinished; while true, addMessage may start a new run even if
     * currentIndex is not 0.
     */
    private volatile boolean finished = false;
    /**
     * The last chunk typed in full; a chunk equal to it is skipped rather than appended a second
     * time.
     */
    private String lastText = null;
    private CloseCallback closeCallback;

    public StreamChatAdapter(@NonNull Context context) {
        super(context);
    }

    private void refreshLastAssistant() {
        for (int i = 0; i < getItemCount(); i++) {
            if ("assistant".equals(getItem(i).getRole())) {
                RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(i);
                if (holder instanceof AssistantViewHolder) {
                    AssistantViewHolder vh = (AssistantViewHolder) holder;
                    int lastPosition = getItemCount() - 1;
                }

            }
        }
    }

    private void postScrollBottom() {
        RxBus.get().post("refresh", new WorkSessionData("SCROLL_BOTTOM"));
    }

    /**
     * Each step appends to whatever textView already shows, so earlier text stays in front. For a
     * queue ["Hi", "!"] the view shows H, then Hi, then Hi!, one tick apart, and each step copies
     * the view text into the item at position so a rebind shows the partial reply.
     */
    final synchronized void startTyping(int position, TextView textView) {
        if (typing) {
            return;
        }

        typing = true;
        listener.onStart();

        // The Runnable keeps its own cursor and reposts itself, so a run has one pending post at a
        // time until it ends.
        postDelayed(new Runnable() {
            int charIndex = 0; // 当前正在打印的字符的索引
            String fullText = messages.get(currentIndex); //fullText 当前完整的待输入文本

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Empty chunks and repeats of lastText leave the view alone and go straight to the
                // next chunk or to the end of the run.
                if (StringUtil.isEmpty(fullText) || fullText.equals(lastText)) {
                    advanceOrFinish();
                    postScrollBottom();
                    return;
                }

                // 1. 输出一个字符
                if (charIndex < fullText.length()) {
                    // Built from the view's whole text each tick, so the span is recomputed over
                    // everything typed so far.
                    String text = textView.getText().toString() + fullText.charAt(charIndex);

                    // For the text "ab```x", pre is 2 and there is no closing fence, so end
                    // becomes 6 and the span covers "```x"; the opening fence stays visible while
                    // typing. Only a fence after the first character starts a span.
                    int pre = text.indexOf("```");
                    if (pre > 0) {
                        int end = text.indexOf("```", pre + 3);
                        // With the opening fence typed and its closing one not yet, the span runs
                        // to the end of the text, so the code block is colored while it is still
                        // being typed.
                        if (end < 0) {
                            end = text.length();
                        }

                        new ArrayList<>();
                        String codeText = text.substring(pre, end);
                        ArrayList<TextColorSizeHelper.SpanInfo> spanInfos = new ArrayList<>();
                        // Tapping the colored part copies its text, opening fence included,
                        // through the clipboard helper and reports the click for tracking.
                        spanInfos.add(new TextColorSizeHelper.SpanInfo(codeText, com.dmcbig.mediapicker.utils.DensityUtil.sp2px(getContext(), 16f), Color.parseColor("#43B478"), new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                ClipboardHelper.getInstance(getContext()).copyTextWithPermission(getContext(), codeText);
                                GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                            }
                        }, false, false));
                        textView.setText(TextColorSizeHelper.getTextSpan(getContext(), text, spanInfos));
                    } else {
                        textView.setText(text);
                    }


                    // Skips the write-back when the list now has no entry at position.
                    if (position < getItemCount()) {
                        getItem(position).setContent(textView.getText().toString());
                    }
                    charIndex++;

                    postDelayed(this, TYPING_DELAY_MS); // 继续打印下一个字符
                    postScrollBottom();
                    return;
                }

                // Recorded before advancing so that an identical next chunk is skipped.
                lastText = fullText;
                advanceOrFinish();

                postScrollBottom();
            }

            private void advanceOrFinish() {
                if (currentIndex < messages.size() - 1) { // 2.1 打印完成后，如果还有多条消息，则打印下一条消息
                    currentIndex++;
                    charIndex = 0;
                    fullText = messages.get(currentIndex);
                    postDelayed(this, TYPING_DELAY_MS);
                } else { // 2.2 打印完成后，如果没有多条消息，则停止打印

                    // Cleared before the callbacks run, so the typing guard does not block a new
                    // start made from onClose or onStop.
                    typing = false;

                    if (position < getItemCount()) {
                        getItem(position).setContent(textView.getText().toString());
                    }

                    if (closeCallback != null) {
                        closeCallback.onClose();
                    }
                    listener.onStop();

                }
            }
        }, TYPING_DELAY_MS);

    }

    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= getItemCount()) {
            return TYPE_INVALID;
        }

        StreamInfo item = getItem(position);
        if (item == null) {
            return TYPE_INVALID;
        }

        // Role matching is exact and case-sensitive.
        if ("user".equals(item.getRole())) {
            return TYPE_USER;
        }
        if ("assistant".equals(item.getRole())) {
            return TYPE_ASSISTANT;
        }

        return TYPE_INVALID;
    }

    public synchronized void addMessage(String message, int position) {
        messages.add(message);
        // A run starts only when none is active and either the cursor is still at 0 or the adapter
        // is marked finished; otherwise the chunk just waits in the queue, and a running run
        // reaches it in advanceOrFinish.
        if (!typing && (currentIndex == 0 || finished)) {
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {

                    // Scrolling first gets the row laid out, and the inner post runs after that so
                    // the holder lookup can find it; if the holder is not an assistant row, no
                    // typing starts.
                    getRecyclerView().scrollToPosition(position);
                    getRecyclerView().post(new Runnable() {
                        @Override
                        public void run() {
                            RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(position);
                            if (holder instanceof AssistantViewHolder) {
                                startTyping(position, ((AssistantViewHolder) holder).contentView);
                            }

                            if (holder instanceof AnimViewHolder) {

                            }

                            if (holder instanceof UserViewHolder) {

                            }
                        }
                    });

                }
            });

        }
    }

    public void setListener(TypingListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the guard that startTyping checks; it neither starts nor stops a posted run.
     */
    public void setTyping(boolean typing) {
        this.typing = typing;
    }

    @Override
    public void onLimit() {
        // Runs the interface's default handling, then clears the queue and cursor and marks the
        // adapter finished, so the next addMessage can begin a fresh run.
        ConsumeLimitHandler.super.onLimit();
        reset();
    }

    public void scrollToBottom() {
        getRecyclerView().post(() -> {

            refreshLastAssistant();
        });
    }

    /** The chat entries shown, the same list that setData was given. */
    public List<StreamInfo> getMessages() {
        return getData();
    }

    public boolean isTyping() {
        return typing;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Leaves finished true, so with currentIndex back at 0 the next addMessage is allowed to start
     * typing right away.
     */
    public void reset() {
        messages.clear();
        currentIndex = 0;
        typing = false;
        finished = true;
        lastText = null;
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other view type, TYPE_INVALID included, gets the placeholder row.
        switch (viewType) {
            case TYPE_ASSISTANT:
                return new AssistantViewHolder();
            case TYPE_USER:
                return new UserViewHolder();
            default:
                return new AnimViewHolder();
        }
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    public interface TypingListener {

        void onStart();

        void onStop();
    }

    /**
     * Holds the TextView that startTyping writes into; bind redraws the stored content whenever
     * the row is rebound.
     */
    final class AssistantViewHolder extends BaseItemViewHolder {

        final TextView contentView;

        {

            contentView = findViewById(R.id.content_tv);
        }

        private AssistantViewHolder() {
            super(R.layout.item_chat_letf);
        }

        @Override
        public void bind(int position) {
            StreamInfo item = getItem(position);

            // For the content "ab```x```y", pre is 2 and end is 6, so codeText is "x" and the view
            // shows "abxy" with "x" colored and tappable; fences are removed from the whole shown
            // text.
            int pre = item.getContent().indexOf("```");
            if (pre > 0) {
                int end = item.getContent().indexOf("```", pre + 3);
                if (end < 0) {
                    end = item.getContent().length();
                }

                new ArrayList<>();
                String codeText = item.getContent().substring(pre, end).replaceAll("```", "");
                ArrayList<TextColorSizeHelper.SpanInfo> spanInfos = new ArrayList<>();
                spanInfos.add(new TextColorSizeHelper.SpanInfo(codeText, com.dmcbig.mediapicker.utils.DensityUtil.sp2px(getContext(), 16f), Color.parseColor("#43B478"), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        ClipboardHelper.getInstance(getContext()).copyTextWithPermission(getContext(), codeText);
                        GravityEngineAutoTrackHelper.trackViewOnClick(widget, "");
                    }
                }, false, false));
                contentView.setText(TextColorSizeHelper.getTextSpan(getContext(), item.getContent().replaceAll("```", ""), spanInfos));
                // The ClickableSpan receives taps only with this movement method set.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentView.setText(item.getContent());
            }
        }
    }

    final class AnimViewHolder extends BaseItemViewHolder {

        private final ImageView animView;
        private final AnimationDrawable drawable;

        {
            animView = findViewById(R.id.anim_iv);
            // The layout's image must hold an AnimationDrawable, or this cast throws when the
            // holder is built.
            drawable = (AnimationDrawable) animView.getDrawable();
        }

        private AnimViewHolder() {
            super(R.layout.item_chat_letf_anim);
        }

        @Override
        public void bind(int position) {
            // Stopping, rewinding to frame 0 and starting again makes a recycled row replay the
            // animation from its first frame.
            drawable.stop();
            drawable.selectDrawable(0);
            drawable.start();
        }
    }

    final class UserViewHolder extends BaseItemViewHolder {
        private final TextView contentView;
        private final ImageView headView;

        {
            contentView = findViewById(R.id.content_tv);
            headView = findViewById(R.id.head_iv);
        }

        private UserViewHolder() {
            super(R.layout.item_chat_right);
        }

        @Override
        public void bind(int position) {
            StreamInfo item = getItem(position);
            contentView.setText(item.getContent());
            // Every user row shows the photo held by UserManager, with a gray placeholder while it
            // loads.
            ImageLoader.with(getContext()).placeholder(R.mipmap.icon_head_gray).load(UserManager.getInstance().photo).into(headView);
        }
    }
}
