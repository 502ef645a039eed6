/*
 * Runs a streaming chat screen. Text typed in the input box goes through handleClick and
 * sendMessage, which check busy state, login and a quota callback, then append a user item and a
 * shared loading placeholder. requestAnswer then builds a trimmed history JSON and opens a
 * server-sent event stream through ChatStreamManager. streamListener passes each event to
 * onStreamResult, which puts an assistant item in the placeholder's slot and hands the rest of
 * each chunk to StreamChatAdapter to type out. chatInfos is given to the adapter, while
 * requestInfos is a separate history sent to the server; delete and clear actions edit both and
 * save the adapter's messages through SPUtils under chatKey. Most edits are refused while
 * requesting is set or the adapter is typing.
 */
package com.landevia.xzzj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.toast.Toaster;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.activity.tools.FavoriteRecordsActivity;
import com.landevia.xzzj.adapter.AdapterListeners;
import com.landevia.xzzj.adapter.SendBottomAdapter;
import com.landevia.xzzj.adapter.StreamChatAdapter;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.network.ChatRequestV2;
import com.landevia.xzzj.network.bean.FavoriteRecords;
import com.landevia.xzzj.network.bean.SendBottomBean;
import com.landevia.xzzj.network.bean.StreamChatInfoV2;
import com.landevia.xzzj.network.bean.StreamInfo;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.network.interfaces.OnStreamChatListener;
import com.landevia.xzzj.callback.IntCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.CloseCallback;
import com.landevia.xzzj.FFmpegSession.ConsumeLimitHandler;
import com.landevia.xzzj.FFmpegSession.ScreenTrackable;
import com.landevia.xzzj.FFmpegSession.ActionCallback;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.ChatStreamManager;
import com.landevia.xzzj.data.CappedThreadPool;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.SlideRecyclerView;
import com.landevia.xzzj.popup.CustomPopupWindow;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.json.JSONException;
import org.json.JSONObject;

import com.landevia.xzzj.utils.AppLogger;

import okhttp3.sse.EventSource;

public class ChatFragment extends BaseFragment  implements ConsumeLimitHandler, ScreenTrackable, ActionCallback {
    private EditText inputEt;
    private TextView stopAnswerTv;
    private ImageView sendIv;
    private NestedScrollView nestedScrollView;
    private SlideRecyclerView recyclerView;
    private RecyclerView sendBottomRecycler;
    private StreamChatAdapter chatAdapter;
    /**
     * Rows shown by the adapter through setData, with items of role "user", "assistant" or the
     * "load" placeholder.
     */
    List<StreamInfo> chatInfos = new ArrayList<>();
    /**
     * History sent to the server. requestAnswer fills it from recent messages only when it is
     * empty, then sends and answers are added to it one by one, and buildRequestJson trims it in
     * place.
     */
    List<StreamInfo> requestInfos = new ArrayList<>();
    private String chatKey;
    /**
     * Set by requestAnswer and cleared by the stream listener's onClose and onFailed or by
     * stopAnswering; volatile because the listener callbacks write it while click handlers read
     * it.
     */
    private volatile boolean requesting = false;
    /**
     * Kept current by onScrollChanged and read by scrollIfAtBottom, so auto-scroll only happens
     * when the user has not scrolled away.
     */
    private boolean atBottom = true;
    /**
     * Upper bound on how many of the latest messages are copied into requestInfos when it is
     * empty.
     */
    private final int maxHistory = 20;
    /**
     * When the adapter holds more than this many messages, requestAnswer sends nothing and offers
     * to clear the chat.
     */
    private final int maxChatRecords = 500;
    /**
     * Stream of the answer in flight; cancelled by stopAnswering and onDestroy, nulled when the
     * listener reports close or failure.
     */
    private EventSource requestHandle;
    private String systemPrompt = "\u4f60\u662f\u4e91\u5e06\u79d1\u6280\u516c\u53f8\u7814\u53d1\u7684\u4eba\u5de5\u667a\u80fd\u52a9\u624b\uff0c\u540d\u5b57\u53eb\u5c0f\u5609\u3002";
    /**
     * Set by stopAnswering; cleared again when typing starts or a chunk arrives. While it is set,
     * a later close or failure also resets the adapter.
     */
    private boolean stopped = false;
    private View photoFetchView;
    /**
     * Replaced with an empty assistant item per request; its null content marks that no chunk has
     * arrived yet, which selects the first-chunk path and the network error on failure.
     */
    private StreamInfo answerInfo;
    /**
     * One placeholder object reused by every request and removed by identity, so at most one
     * loading row is expected at a time.
     */
    private StreamInfo loadingInfo;
    private SendBottomAdapter sendBottomAdapter;

    /**
     * Handles the bottom panel; positions follow the order built in buildSendBottomList: 0 opens
     * the image picker dialog, 1 opens favourites but first sends a logged-out user to login.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            switch (position) {
                case 0:
                    DialogUtils.showSelectImageDialog(requireActivity());
                    break;
                case 1:
                    if (!UserManager.getInstance().isLogin()) {
                        Toaster.show("\u8bf7\u5148\u767b\u5f55");
                        Utils.goLogin(requireContext());
                        return;
                    }
                    startActivity(new Intent(requireContext(), FavoriteRecordsActivity.class));
                    break;
            }
        }

    };

    /**
     * Looks up the views and wires the three click handlers; initRecycler depends on these fields,
     * so this runs first in onCreateView.
     */
    private void initViews(View view) {
        nestedScrollView = view.findViewById(R.id.nested_scrollview);
        recyclerView = view.findViewById(R.id.recycler_view);
        inputEt = view.findViewById(R.id.m_input_et);
        sendBottomRecycler = view.findViewById(R.id.send_bottom_recycler);
        sendIv = view.findViewById(R.id.m_send_iv);
        photoFetchView = view.findViewById(R.id.photo_fetch_iv);
        stopAnswerTv = view.findViewById(R.id.tv_stop_answer);

        sendIv.setOnClickListener(this::onSendClick);
        photoFetchView.setOnClickListener(this::onPhotoClick);
        stopAnswerTv.setOnClickListener(this::onStopClick);
    }

    /**
     * Fills the input with text saved under "crop_txt", reached from the "camera_sysc" refresh
     * event. With nothing saved it shows a toast and leaves the input unchanged, and in both cases
     * the cursor goes to the end of the text.
     */
    private void fillCropText() {
        String cropTxt = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(cropTxt)) {
            inputEt.setText(cropTxt);
        } else {
            showToast("\u672a\u8bc6\u522b\u5230\u6587\u5b57");
        }
        int length = inputEt.getText().toString().length();
        if (length < 0) {
            length = 0;
        }
        inputEt.setSelection(length);
    }

    /**
     * Runs 50 ms after a chunk arrives, so it first checks that the fragment is still attached
     * before touching the adapter.
     */
    private void appendAnswer(String fullAnswer) {
        if (isAdded() && getActivity() != null && !isDetached()) {
            if (chatAdapter != null) {
                // Appends to the last row, which is the answer item as long as nothing was added
                // after it while streaming.
                chatAdapter.addMessage(fullAnswer, chatAdapter.getItemCount() - 1);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadChatHistory() {
        // Reads the arguments from newInstance, optionally seeds a first exchange, and loads
        // stored history; it is also rerun after clearChat, so clearing restores the seeded
        // exchange.
        Bundle arguments = getArguments();
        String chatJson = null;
        TextBean textBean = null;

        // 初始化聊天记录
        if (arguments != null) {
            chatKey = arguments.getString("TITLE");
            // The default key "chat" is applied before the stored history is read, so a missing or
            // empty "TITLE" (the home entry) reads and writes the same key.
            if (StringUtil.isEmpty(chatKey)) {chatKey = "chat";}
            textBean = arguments.getParcelable("TEXT");

            chatJson = (String) SPUtils.getChat(chatKey, "[]");
            // Seeding only happens when the stored history is exactly "[]", so an existing
            // conversation is never overwritten. The seeded answer replaces the loading item after
            // 650 ms. Without "TEXT" (the home entry) there is no first exchange.
            if (textBean != null && !StringUtil.isEmpty(textBean.firstContent) && "[]".equals(chatJson)) {
                if (!StringUtil.isEmpty(textBean.firstAsk)) {
                    StreamInfo send = new StreamInfo("user");
                    send.setContent(textBean.firstAsk);
                    chatInfos.add(send);
                }

                // The same placeholder object is reused so replaceLoading can later remove it by
                // reference.
                if (loadingInfo == null) {loadingInfo = new StreamInfo("load");}
                chatInfos.add(loadingInfo);
                chatAdapter.notifyDataSetChanged();

                // Copy held in an effectively final local so the delayed Runnable can capture it.
                TextBean finalTextBean = textBean;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StreamInfo receive = new StreamInfo("assistant");
                        receive.setContent(finalTextBean.firstContent);
                        replaceLoading(receive);
                    }
                }, 650);
            }
        }

        if (chatJson != null && !"[]".equals(chatJson)) {
            // History is accepted only if its raw JSON contains the exact text "role":"user" with
            // no spaces, so a list of only assistant items is wiped back to "[]".
            if (!chatJson.contains("\"role\":\"user\"")) {
                SPUtils.putChat(chatKey, "[]");
                return;
            } else {
                // Seeding and loading never both happen, because seeding requires the stored value
                // to be exactly "[]" and this branch requires it not to be.
                chatInfos.addAll(GsonUtils.jsonToList(chatJson, StreamInfo.class));
                chatAdapter.notifyDataSetChanged();
                // The 200 ms delay lets the list lay out the restored rows before scrolling to the
                // last one.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                }, 200);
            }
        }

        // The bottom panel is filled here, after history loads, with the two fixed entries.
        sendBottomAdapter.setNewData(buildSendBottomList());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecycler() {

        // Bottom panel shown as a four-column grid that starts hidden and is toggled by the send
        // button.
        sendBottomAdapter = new SendBottomAdapter();
        sendBottomAdapter.setOnItemClickListener(itemClickListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 4);
        sendBottomRecycler.setLayoutManager(gridLayoutManager);
        sendBottomRecycler.setAdapter(sendBottomAdapter);

        chatAdapter = new StreamChatAdapter(requireContext());
        chatAdapter.setCloseCallback(new CloseCallback() {
            @Override
            public void onClose() {
                if (!requesting) { // 请求完成再保存
                    SPUtils.putChat(chatKey, GsonUtils.beanToJson(chatAdapter.getMessages()));
                }
            }
        });
        chatAdapter.setData(chatInfos);
        // The per-row delete button removes the row from both lists and saves at once, but only
        // when no answer is being requested or typed.
        chatAdapter.setChildClickListener(R.id.del_tv, new AdapterListeners.OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(RecyclerView adapter, View view, int position) {
                if (requesting || chatAdapter.isTyping()) {
                    showToast("\u521b\u4f5c\u4e2d\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5");
                    return;
                }

                // Reads the row object before it is removed from the adapter; List.remove(Object)
                // matches by equals and does nothing when the row never reached requestInfos.
                requestInfos.remove(chatInfos.get(position));
                chatAdapter.getMessages().remove(position);
                chatAdapter.notifyDataSetChanged();
                SPUtils.putChat(chatKey, GsonUtils.beanToJson(chatAdapter.getMessages()));
            }
        });
        // Long-press opens a popup anchored at the row's avatar view with delete, copy, clear-all
        // and favourite actions; returning false leaves the event to other handlers.
        chatAdapter.setItemLongClickListener(new AdapterListeners.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView adapter, View view, int position) {
                if (requesting || chatAdapter.isTyping()) {
                    showToast("\u521b\u4f5c\u4e2d\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5");
                    return false;
                }
                new CustomPopupWindow.PopupBuilder(requireContext(), R.layout.popup_copy_clear)
                        .setAnimationStyle(R.style.IOSAnimStyle)
                        .setOnClick(R.id.del_tv, (dialog,actionView) -> deleteItem(position, dialog, actionView) )
                        .setOnClick(R.id.copy_tv, (dialog,actionView) -> copyItem(position, dialog, actionView))
                        .setOnClick(R.id.del_all_tv, (dialog,actionView) -> clearAll(dialog, actionView))
                        .setOnClick(R.id.collect_tv, (dialog,actionView) -> collectItem(view, dialog, actionView))
                        .setHeight(80)
                        .showAsDropDown(view.findViewById(R.id.head_iv));
                return false;
            }

            // Checks busy state again because an answer may have started while the popup was open.
            private void deleteItem(int position, CustomPopupWindow dialog, View actionView) {
                if (requesting || chatAdapter.isTyping()) {
                    showToast("\u601d\u8003\u4e2d\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5");
                    return;
                }
                requestInfos.remove(chatInfos.get(position));
                chatAdapter.getMessages().remove(position);
                chatAdapter.notifyDataSetChanged();
                SPUtils.putChat(chatKey, GsonUtils.beanToJson(chatAdapter.getMessages()));
                dialog.dismiss();
                showToast("\u5220\u9664\u6210\u529f");
            }

            // Copies the row's model content, not its displayed text, and requires login first.
            private void copyItem(int position, CustomPopupWindow dialog, View view) {
                if (requesting || chatAdapter.isTyping()) {
                    showToast("\u601d\u8003\u4e2d\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(getActivity());
                    return;
                }
                StreamInfo item = chatAdapter.getItem(position);
                ClipboardHelper.getInstance(requireActivity())
                                .copyTextWithPermission(requireActivity(), item.getContent());
                dialog.dismiss();
            }

            // Clears every row and the request history through clearChat; unlike the other actions
            // it does not check busy state.
            private void clearAll(CustomPopupWindow dialog, View view) {
                clearChat();
                dialog.dismiss();
                showToast("\u6e05\u7a7a\u6210\u529f");
            }

            // Saves the row's on-screen text from content_tv as a favourite; the text is read on
            // the main thread before moving to the worker.
            private void collectItem(View view, CustomPopupWindow dialog, View actionView) {
                if (requesting || chatAdapter.isTyping()) {
                    showToast("\u601d\u8003\u4e2d\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(getActivity());
                    return;
                }
                final String text = ((TextView) view.findViewById(R.id.content_tv)).getText().toString();
                dialog.dismiss();
                // The database query and insert run on the capped pool; login is checked again
                // there, and a record with the same user and text is reported as a duplicate
                // instead of being inserted twice.
                CappedThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (UserManager.getInstance().isLogin()) {
                                String userId = UserManager.getInstance().userId;
                                if (AppDatabase.getDatabase().queryRecord(userId,text) == null) {
                                    FavoriteRecords favoriteRecords = new FavoriteRecords();
                                    favoriteRecords.userId = userId;
                                    favoriteRecords.record = text;
                                    AppDatabase.getDatabase().insert(favoriteRecords);
                                    showToast("\u6536\u85cf\u6210\u529f");

                                } else {
                                    showToast("\u8bf7\u52ff\u91cd\u590d\u6536\u85cf!");
                                }
                            } else {
                                showToast("\u8bf7\u5148\u767b\u5f55!");
                                Utils.goLogin(getActivity());
                            }
                        }
                    });
            }
            
        });
        // stackFromEnd keeps a short conversation pinned to the bottom, next to the input.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);

        // The tag records the icon state because an ImageView cannot report its current resource;
        // handleClick reads the tag only when the input is empty, so the send icon never needs a
        // tag.
        sendIv.setImageResource(R.mipmap.icon_add);
        sendIv.setTag(R.mipmap.icon_add);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    sendIv.setImageResource(R.mipmap.icon_send_chat);
                } else {
                    sendIv.setImageResource(R.mipmap.icon_add);
                    sendIv.setTag(R.mipmap.icon_add);
                }
            }
        });

        // onStart shows the stop button and clears stopped; onStop hides the button only if the
        // adapter has really finished typing.
        chatAdapter.setListener(new StreamChatAdapter.TypingListener() {
            @Override
            public void onStart() {
                stopAnswerTv.setVisibility(View.VISIBLE);
                stopped = false;
            }

            @Override
            public void onStop() {
                if (!chatAdapter.isTyping()) {stopAnswerTv.setVisibility(View.GONE);}
            }
        });

        // 跟踪键盘弹出和收起的事件
        KeyboardVisibilityEvent.setEventListener(requireActivity(), this::onKeyboardChanged);
        // Runs last because it needs both adapters and chatKey-dependent storage ready.
        loadChatHistory();
    }
    private void scrollNestedToBottom() {
        // Uses the scroll view's own height as the target offset, which points at or past the end
        // of short content.
        nestedScrollView.smoothScrollTo(0, nestedScrollView.getHeight());
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View contentView = v.getChildAt(0);
        // Remaining distance is content height minus viewport minus scrollY; for example 3000 −
        // 1800 − 1150 = 50, which is at most 100, so the view counts as at the bottom.
        atBottom = (contentView.getHeight() - v.getHeight() - scrollY) <= 100;
    }

    /**
     * Public check for the hosting screen: returns true and shows a toast while an answer is
     * requested or typed.
     */
    public boolean checkBusy() {
        if (requesting || chatAdapter.isTyping()) {
            showToast("\u601d\u8003\u4e2d\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5");
            return true;
        }
        return false;
    }

    /**
     * Called on every received chunk so the stop button stays visible while the answer streams in.
     */
    private void resetStopState() {
        stopAnswerTv.setVisibility(View.VISIBLE);
        stopped = false;
    }

    /**
     * txt becomes chatKey, the storage key for this chat, and an empty value falls back to "chat";
     * textBean holds the optional seeded exchange.
     */
    public static ChatFragment newInstance(String txt,TextBean textBean) {
        Bundle args = new Bundle();
        ChatFragment fragment = new ChatFragment();
        args.putString("TITLE", txt);
        args.putParcelable("TEXT", textBean);
        fragment.setArguments(args);
        return fragment;
    }

    private void onSendClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Needs more than 2000 ms since the last tap, an idle chat and a login; the row and the
     * request are only created inside the quota callback's onSuccess.
     */
    private void sendMessage(String txt) {
        if (Utils.isFastDoubleClick(2000)  || requesting || chatAdapter.isTyping()) {
            showToast("\u601d\u8003\u4e2d\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5");
            return;
        }

        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            return;
        }

        Utils.writeRequestHelp(requireActivity(), 1, new IntCallback() {
            @Override
            public void onSuccess(int helpTime) {
                StreamInfo sendInfo = new StreamInfo("user");
                sendInfo.setContent(txt);
                // The limit counts the serialized JSON of the item, quotes and escapes included,
                // and matches the length limit used in buildRequestJson.
                if (GsonUtils.beanToJson(sendInfo).length() > 2000) {
                    showToast("\u8bf7\u7cbe\u7b80\u63d0\u95ee\u5185\u5bb9\u540e\u91cd\u8bd5");
                    return;
                }
                // The user row and then the placeholder go in as separate inserts, so the
                // placeholder is the last row when the first chunk overwrites that position.
                chatInfos.add(sendInfo);
                chatAdapter.notifyItemInserted(chatInfos.size() - 1);
                if (loadingInfo == null) {loadingInfo = new StreamInfo("load");}
                chatInfos.add(loadingInfo);
                chatAdapter.notifyItemInserted(chatInfos.size() - 1);
                scrollToBottom();
                requestAnswer(sendInfo);
            }

            @Override
            public void onError(int error) {
                // Only error codes 3 and 5 get a message, and 5 also opens the VIP centre; any
                // other code is silently ignored.
                switch (error) {
                    case 3:
                        showToast(R.string.today_trial_procedure);
                        break;
                    case 5:
                        showToast(R.string.trial_procedure);
                        Utils.goVipCenter(requireContext(), 0);
                        break;
                }
            }
        });
    }

    /**
     * Shows the first character of "message" in the last row at once and adds the remainder 50 ms
     * later through updateAnswerText; releaseTimers runs first so earlier typing does not overlap.
     */
    private void parseStreamChunk(JSONObject response, StreamInfo streamInfo) throws JSONException {
        chatAdapter.releaseTimers();
        String result = response.getString("message");
        String firstChar = result.substring(0, 1);
        streamInfo.setContent(firstChar);
        chatAdapter.getMessages().set(chatAdapter.getItemCount() - 1, streamInfo);
        postDelayed(() -> updateAnswerText(result), 50);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void replaceLoading(StreamInfo chatInfo) {
        if (chatAdapter != null) {
            if (loadingInfo != null) {
                chatAdapter.remove(loadingInfo);
            }
            chatAdapter.add(chatInfo);
            chatAdapter.notifyDataSetChanged();
        }
    }


    private void onPhotoClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onStopClick(View v) {
        handleClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same attach guard as appendAnswer; the first character is dropped because it was already
     * placed in the row when the first chunk arrived.
     */
    private void updateLastResultDelayed(String result) {
        if (isAdded() && getActivity() != null && !isDetached()) {
            if (chatAdapter != null) {
                chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                chatAdapter.addMessage(result.substring(1), chatAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Saving the emptied list stores "[]", which is exactly the value that lets loadChatHistory
     * seed the first exchange again.
     */
    private void clearChat() {
        chatAdapter.getMessages().clear();
        requestInfos.clear();
        chatAdapter.notifyDataSetChanged();
        SPUtils.putChat(chatKey, GsonUtils.beanToJson(chatAdapter.getMessages()));
    }

    /**
     * Like updateLastResultDelayed but without the attach check.
     */
    private void updateAnswerText(String fullAnswer) {
        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
        chatAdapter.addMessage(fullAnswer.substring(1), chatAdapter.getItemCount() - 1);
    }

    /**
     * With empty input the send button toggles the bottom panel: the tag cycles from add to cancel
     * (panel shown, keyboard hidden when coming from add) and back to add (panel hidden). With
     * text it sends.
     */
    private void handleClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.m_send_iv) {
            String txt = inputEt.getText().toString().trim();
            if (StringUtil.isEmpty(txt)) {
                // The tag is always set in initRecycler before any click, so the int cast does not
                // meet null.
                if ((int) sendIv.getTag() == R.mipmap.icon_cancel) {
                    sendBottomRecycler.setVisibility(View.GONE);
                    sendIv.setImageResource(R.mipmap.icon_add);
                    sendIv.setTag(R.mipmap.icon_add);
                } else {
                    if((int) sendIv.getTag() == R.mipmap.icon_add){
                        hideSoftKeyboard(inputEt);
                    }
                    sendBottomRecycler.setVisibility(View.VISIBLE);
                    sendIv.setImageResource(R.mipmap.icon_cancel);
                    sendIv.setTag(R.mipmap.icon_cancel);
                }
            } else {
                // Network is checked before sendMessage, so an offline tap leaves the input text
                // in place.
                if (!Utils.isHasNet(BaseApplication.getInstance())) {
                    Toaster.show("\u8bf7\u68c0\u67e5\u7f51\u7edc");
                    return;
                }
                sendBottomRecycler.setVisibility(View.GONE);


                // 发送消息
                sendMessage(txt);
            }
        } else if (viewId == R.id.photo_fetch_iv) {
            DialogUtils.showSelectImageDialog(requireActivity());
        } else if (viewId == R.id.tv_stop_answer) {
            stopAnswering();
        }
    }

    /**
     * The index is taken before removal so notifyItemRemoved gets the old position; indexOf
     * returns -1 when the placeholder is already gone, and then no notification is sent.
     */
    private void showErrorAnswer(String error) {
        showToast(error);
        int loadingIndex = chatAdapter.getMessages().indexOf(loadingInfo);
        chatAdapter.getMessages().remove(loadingInfo);
        if (loadingIndex >= 0) {chatAdapter.notifyItemRemoved(loadingIndex);}
    }

    private void requestAnswer(StreamInfo sendInfo) {
        // Over the limit, a dialog asks to clear. Confirming clears and reseeds, and either choice
        // removes the placeholder, while the user row that was just added stays.
        if ((chatAdapter.getMessages() != null) && (chatAdapter.getMessages().size() > maxChatRecords)) {
            Utils.showTip(requireActivity()
                    , "\u804a\u5929\u8bb0\u5f55\u8fc7\u591a\uff0c\u5efa\u8bae\u6e05\u7a7a\u91cd\u7f6e\uff1f"
                    , "\u53d6\u6d88"
                    , "\u786e\u5b9a"
                    , new ItemClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            if (index == 1) {
                                clearChat();
                                loadChatHistory();
                            }
                            chatAdapter.getMessages().remove(loadingInfo);
                            chatAdapter.notifyDataSetChanged();
                        }
                    });
            return;
        }
        // Only an empty request history is rebuilt from the adapter: with 25 messages,
        // requireCount is 20 and indexes 5 to 24 are copied in order, skipping items flagged as
        // sensitive.
        if ((chatAdapter.getMessages() != null) && requestInfos.isEmpty()) {
            int size = chatAdapter.getMessages().size();
            int requireCount = Math.min(maxHistory, size);
            for (int i = requireCount; i > 0; i--) {
                StreamInfo sourceCopy = chatAdapter.getItem(size - i);
                if (!sourceCopy.isSensitiveWords()) {
                    requestInfos.add(sourceCopy);
                }
            }
        }
        // The placeholder may have been copied in with the recent messages and must not be sent.
        requestInfos.remove(loadingInfo);
        // When the history was just rebuilt, sendInfo is already its last entry, so it is added
        // only when missing.
        if (!sendInfo.equals(requestInfos.get(requestInfos.size() - 1))) {requestInfos.add(sendInfo);}
        // buildRequestJson changes requestInfos itself, so later sends build on the trimmed
        // history.
        String finalRequestJson = buildRequestJson();
        // Input is cleared and requesting set before the stream opens, so taps made during the
        // request are refused.
        chatAdapter.reset();
        inputEt.setText("");
        hideSoftKeyboard(inputEt);
        requesting = true;
        StreamInfo receiveInfo = new StreamInfo("assistant");

        // A fresh answer item with null content makes the next chunk take the first-chunk path in
        // onStreamResult.
        answerInfo = new StreamInfo("assistant");
        HashMap<String, Object> object = new HashMap<String, Object>();
        object.put("content",finalRequestJson);
        object.put("isnewformat",true);
        // Stores the stream handle so stopAnswering and onDestroy can cancel it; onSuccess later
        // replaces it with the handle passed to each event.
        this.requestHandle = ChatStreamManager.getInstance().streamBdNew(object, streamListener);
    }

    /**
     * Scrolls the list only when the last row is not already the last visible one, then posts the
     * outer scroll so it runs after that scroll has been laid out.
     */
    private void scrollToLatest() {
        int targetPosition = chatAdapter.getItemCount() - 1;
        int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findLastVisibleItemPosition();
        if (lastVisible != targetPosition) {
            recyclerView.scrollToPosition(targetPosition);
        }

        nestedScrollView.post(() -> scrollNestedToBottom());
    }

    /**
     * Trims requestInfos in three steps and returns its JSON. Example: roles user, user,
     * assistant, user lose the first user, giving user, assistant, user; three items is odd, so
     * nothing more is removed. With alternating roles, an odd count means the history starts with
     * the same role it ends with.
     */
    private String buildRequestJson() {
        // 1. 连续相同角色只保留最后一条
        for (int i = 0; i < requestInfos.size(); ) {
            if (i > 0 && requestInfos.get(i).getRole().equals(requestInfos.get(i - 1).getRole())) {
                // 找出相同角色连续段的结束位置
                int sameStart = i - 1;
                int sameEnd = i;
                while (sameEnd < requestInfos.size() &&
                        requestInfos.get(sameEnd).getRole().equals(requestInfos.get(i).getRole())) {
                    sameEnd++;
                }
                // 删除连续段中除最后一条外的记录
                requestInfos.subList(sameStart, sameEnd - 1).clear();
                if (sameEnd < requestInfos.size()) {
                    i = sameEnd;
                } else {
                    i++;
                }
            } else {
                i++;
            }
        }
        // 2. 超长时删除最早的一条
        String json = GsonUtils.beanToJson(requestInfos);
        // Past 2000 characters the oldest entry is dropped and the whole method runs again, so
        // every step is reapplied until the JSON fits or the list is empty.
        if (requestInfos.size() > 0 && json.length() >= 2000) {
            requestInfos.remove(0);
            json = buildRequestJson();
        }
        // 3. 条数为偶数时删除最早的一条
        if (requestInfos.size() > 0 && requestInfos.size() % 2 == 0) { requestInfos.remove(0); json = buildRequestJson();}
        AppLogger.d("mChatInfosRequest.size() = " + requestInfos.size());
        return json;
    }

    /**
     * Does nothing before the views exist; posting lets pending inserts lay out before scrolling.
     */
    private void scrollToBottom() {
        if (recyclerView == null) {return;}
        recyclerView.post(() -> scrollToLatest());
    }

    /**
     * Parses one event's data. A failed event removes the placeholder with a message chosen by its
     * code and text and then stops; a successful event with data streams text into the last row.
     */
    private void onStreamResult(EventSource handle, String id, String data) {
        try {
            StreamChatInfoV2 chatInfo = GsonUtils.jsonToBean(data, StreamChatInfoV2.class);
            if (chatInfo != null && !chatInfo.isSuccess()) {
                // For this code, users who are not VIP also get a dialog whose confirm button
                // opens ChargeActivity2.
                if ("200303".equals(chatInfo.code)) {
                    if (chatAdapter != null) {
                        showErrorAnswer("\u8bd5\u7528\u6b21\u6570\u5df2\u7528\u5c3d\uff01");
                    }
                    if (!ChargeManager.getInstance().isVip()) {
                        Utils.showTip(requireActivity()
                                , "\u63d0\u793a"
                                , "\u5269\u4f59\u6b21\u6570\u4e0d\u8db3\uff0c\u53ef\u9009\u62e9\u5f00\u901a\u4f1a\u5458\u751f\u6210\u5b8c\u6574\u4f5c\u54c1"
                                , "\u53d6\u6d88"
                                , "\u5f00\u901a\u4f1a\u5458"
                                , new ItemClickListener() {
                                    @Override
                                    public void onItemsClick(int index) {
                                        if (index == 1) {
                                            startActivity(new Intent(requireActivity(), ChargeActivity2.class));
                                        }
                                    }
                                });
                    }
                } else if (chatAdapter != null) {
                    if (chatInfo.msg.contains("\u653f\u6cbb\u654f\u611f")) {
                        showErrorAnswer("\u5bf9\u4e0d\u8d77\uff0c\u6211\u662f\u4eba\u5de5\u667a\u80fd\u5927\u6570\u636e\uff0c\u6211\u8fd8\u6ca1\u6709\u5b66\u4f1a\u56de\u7b54\u60a8\u7684\u95ee\u9898\uff0c\u6211\u8fd8\u6b63\u5728\u52aa\u529b\u5b66\u4e60\u4e2d\uff0c\u8bf7\u6392\u9664\u63d0\u95ee\u4e2d\u653f\u6cbb\u654f\u611f\u7684\u95ee\u9898\uff0c\u5426\u5219\u6709\u88ab\u5c01\u53f7\u7684\u98ce\u9669\uff01");
                    } else if ("AW-200100".equals(chatInfo.code) && chatInfo.data.getIllegalTexts() != null
                            && !chatInfo.data.getIllegalTexts().isEmpty()) {
                        showErrorAnswer(String.format("\u68c0\u6d4b\u5230\u654f\u611f\u8bcd[%s]\uff0c\u8bf7\u4fee\u6539\u540e\u91cd\u8bd5",
                                chatInfo.data.getIllegalTexts().get(0)));
                    } else {
                        showErrorAnswer(chatInfo.msg);
                    }
                }
                return;
            }
            // First chunk: answerInfo takes the first character, replaces the placeholder's slot
            // and joins requestInfos, and the rest follows 50 ms later. For "Hello", "H" shows at
            // once and "ello" is added after the delay; later chunks are appended whole after 50
            // ms.
            if (chatInfo != null) {
                StreamChatInfoV2.Data resultData = chatInfo.data;
                if (resultData != null) {
                    String result = resultData.getResult();
                    resetStopState();
                    if (answerInfo.getContent() == null) {
                        answerInfo.setContent(result.substring(0, 1));
                        chatAdapter.getMessages().set(chatAdapter.getItemCount() - 1, answerInfo);
                        requestInfos.add(answerInfo);
                        postDelayed(() -> updateLastResultDelayed(result), 50);
                    } else {
                        postDelayed(() -> appendAnswer(result), 50);
                    }
                    scrollToBottom();
                }
            }
        } catch (Exception e) {
            Log.e("ChatFragment", "\u89e3\u6790\u54cd\u5e94\u5931\u8d25", e);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // initViews must run before initRecycler; the RxBus registration here is undone in
        // onDestroy.
        View view = inflater.inflate(R.layout.fragment_chat, null);
        initViews(view);
        RxBus.get().register(this);
        initRecycler();
        return view;
    }

    @Override
    public void onDestroy() {
        // The stream is cancelled first so no callback reaches the adapter after the fragment is
        // gone.
        if (requestHandle != null) {
            requestHandle.cancel();
            requestHandle = null;
        }
        super.onDestroy();
        chatAdapter.releaseTimers();
        RxBus.get().unregister(this);
    }
    
    /**
     * Receives "refresh" events on the main thread and acts on the event's loginState field:
     * "SCROLL_BOTTOM" follows new content and "camera_sysc" fills the input from the recognised
     * text.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD
            , tags = {
            @Tag("refresh")
    })
    public void onRefresh(WorkSessionData event) {
        String sign = event.loginState;
        if ("SCROLL_BOTTOM".equals(sign)) {
            scrollIfAtBottom();
        } else if ("camera_sysc".equals(sign)) {
            fillCropText();
        }
    }

    /**
     * Public reset for the host: refused while busy, otherwise clears the chat and reseeds it from
     * the arguments.
     */
    public void resetChat() {
        if (requesting || chatAdapter.isTyping()) {
            showToast("\u601d\u8003\u4e2d\uff0c\u8bf7\u7a0d\u540e\u5c1d\u8bd5");
            return;
        }
        clearChat();
        loadChatHistory();
    }

    public void scrollIfAtBottom() {
        if (atBottom) {
            scrollToBottom();
        }
    }

    /**
     * Receives the stream's lifecycle. Close and failure both clear requesting and the handle, and
     * reset the adapter only after a user stop.
     */
    private OnStreamChatListener streamListener = new OnStreamChatListener() {

        @Override
        public void onClose() {
            requesting = false;
            requestHandle = null;
            chatAdapter.setFinished(false);
            if(stopped){
                chatAdapter.reset();
            }
        }

        @Override
        public void onFailed() {
            requesting = false;
            requestHandle = null;
            // The network error appears only when no chunk has arrived yet, so a stream that fails
            // partway keeps the text already shown.
            if (answerInfo != null && answerInfo.getContent() == null) {
                showErrorAnswer("\u8bf7\u68c0\u67e5\u7f51\u7edc");
            }
            chatAdapter.setFinished(false);
            if(stopped){
                chatAdapter.reset();
            }
        }

        @Override
        public void onSuccess(EventSource handle, String id, String data) {
            // Keeps the latest handle so stopAnswering can cancel the live stream.
            requestHandle = handle;
            onStreamResult(handle, id, data);
        }
    };

    /**
     * Stops an answer in progress: saves the rows as they stand, drops pending posts and typing
     * timers, detaches the listener and cancels the stream, so onClose and onFailed then see
     * stopped as true.
     */
    public void stopAnswering() {
        requesting = false;
        stopped = true;
        stopAnswerTv.setVisibility(View.GONE);
        SPUtils.putChat(chatKey, GsonUtils.beanToJson(chatAdapter.getMessages()));
        removeAllCallbacks();
        chatAdapter.releaseTimers();
        ChatRequestV2.getInstance().removeEventListener();
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        chatAdapter.setFinished(false);
        chatAdapter.reset();
    }

    /**
     * Builds the two bottom-panel entries; their order must match the positions handled by
     * itemClickListener.
     */
    public List<SendBottomBean> buildSendBottomList() {
        List<SendBottomBean> items = new ArrayList<>();
        int[] icons = new int[]{R.mipmap.icon_identify, R.mipmap.icon_collect_chat};
        String[] items_title = new String[]{"\u56fe\u7247\u8bc6\u522b", "\u6536\u85cf\u8bb0\u5f55"};
        for (int i = 0; i < 2; i++) {
            SendBottomBean personalBean = new SendBottomBean();
            personalBean.setSendBottomPic(icons[i]);
            personalBean.setSendBottomTitle(items_title[i]);
            items.add(personalBean);
        }
        return items;
    }


    /**
     * Opening the keyboard hides the panel, shows the send icon and scrolls down, then focuses the
     * input after 100 ms. Closing it with empty input restores the add icon and its tag.
     */
    private void onKeyboardChanged(boolean open) {

        if (open) { // 输入框延迟获取焦点
            sendIv.setImageResource(R.mipmap.icon_send_chat);
            sendBottomRecycler.setVisibility(View.GONE);
            scrollToBottom();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputEt.requestFocus();
                }
            }, 100);
        } else {
            if (inputEt.getText().length() <= 0) {
                sendIv.setImageResource(R.mipmap.icon_add);
                sendIv.setTag(R.mipmap.icon_add);
            }
        }
    }
}
