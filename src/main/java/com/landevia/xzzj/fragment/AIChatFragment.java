/*
 * Runs a streaming AI chat screen. A typed message, a suggestion chip or a preset prompt goes to
 * sendUserMessage, which appends the user entry and a "load" placeholder to displayedInfos (the
 * adapter's data) and calls requestChatReply. requestChatReply trims historyInfos into a JSON
 * context and opens an event stream whose events reach streamChatListener and then
 * onStreamSuccess, which fills one assistant StreamInfo that the adapter types out. The volatile
 * requesting flag and chatAdapter.isTyping() together gate new sends, row menus and tool launches,
 * while historyInfos is saved under the "chat_data" preference group after deletes, clears and
 * adapter close. onCreateView must bind views and register for RxBus "refresh" events before
 * setupChatList wires the lists, and onDestroy unregisters and cancels any open stream.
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
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AIChatActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.activity.tools.FavoriteRecordsActivity;
import com.landevia.xzzj.adapter.SendBottomAdapter;
import com.landevia.xzzj.adapter.AdapterListeners;
import com.landevia.xzzj.adapter.StreamChatAdapter;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.FavRecordData;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.callback.CloseCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.network.ChatRequestV2;
import com.landevia.xzzj.network.bean.FavoriteRecords;
import com.landevia.xzzj.network.bean.SendBottomBean;
import com.landevia.xzzj.network.bean.StreamChatInfoV2;
import com.landevia.xzzj.network.bean.StreamInfo;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.network.bean.ToolsBean;
import com.landevia.xzzj.network.interfaces.OnStreamChatListener;
import com.landevia.xzzj.popup.CustomPopupWindow;
import com.landevia.xzzj.FFmpegSession.TransferCallback;
import com.landevia.xzzj.FFmpegSession.ScreenTrackable;
import com.landevia.xzzj.data.ChatStreamManager;
import com.landevia.xzzj.data.CappedThreadPool;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.json.JSONException;
import org.json.JSONObject;

import com.landevia.xzzj.utils.AppLogger;

import okhttp3.sse.EventSource;

public class AIChatFragment extends BaseFragment implements TransferCallback, ScreenTrackable {

    /**
     * Size of the window used to seed historyInfos on the first request: at most the last 20
     * adapter messages become the context.
     */
    private final int recentWindowSize = 20;
    /**
     * Set to true by stopAnswer and by updateStopButton when idle, and back to false when typing
     * starts or an event arrives; onFailed and onClose reset the adapter only while it is true.
     */
    private boolean stopButtonHidden = false;
    String sessionKey;
    /**
     * The open event stream; stopAnswer, onDestroy and a late response after detach cancel it, and
     * the failure and close callbacks clear it.
     */
    private EventSource currentRequest;
    private ToolsBean pendingTool;
    /**
     * Assigned on each request and used by onDestroy to remove its event listener.
     */
    private ChatRequestV2 chatRequest;
    private StreamChatAdapter chatAdapter;
    /**
     * A new instance is created per request with null content, and onStreamSuccess uses that null
     * to recognise the first event of the stream.
     */
    private StreamInfo currentAssistantInfo;   // 当前正在流式填充的 assistant 条目

    /**
     * Once the adapter holds more than 500 messages, requestChatReply offers a reset instead of
     * sending.
     */
    private final int maxRecordCount = 500;
    private String systemPrompt = "你是示例公司研发的人工智能助手，名字叫小嘉。";

    /**
     * The "load" row shown while waiting for the first event; sendUserMessage adds it right after
     * the user row, so it is the last adapter item when the first event replaces that slot.
     */
    private StreamInfo loadingInfo;
    /**
     * Set when the user opens the image picker; restoreCroppedText writes recognised text into the
     * input only while this is true.
     */
    private boolean awaitingPhoto = false;
    /**
     * True from the moment the stream is started until the first success, failure or close
     * callback, after which the adapter's typing state does the gating.
     */
    private volatile boolean requesting = false;

    //scroll自动跟随最新消息的布尔标志
    private boolean autoScroll = true;
    private SlideRecyclerView chatRecyclerView;
    private NestedScrollView scrollView;
    private EditText inputEditText;
    private RecyclerView sendBottomRecycler;
    /**
     * Context sent to the server and the list persisted under chatDataKey; buildHistoryJson prunes
     * it in place on every request.
     */
    List<StreamInfo> historyInfos = new ArrayList<>();
    private SendBottomAdapter sendBottomAdapter;
    /**
     * Parent fragment cast on setup; a missing parent leaves it null, which dispatchClick checks
     * before switching tabs.
     */
    ChatAllFragment parentChatFragment;
    /**
     * Backing list handed to the adapter; code indexes it with adapter positions when deleting
     * rows.
     */
    List<StreamInfo> displayedInfos = new ArrayList<>();
    /**
     * Key under the "chat_data" preference group where the conversation JSON is written.
     */
    private String chatDataKey;
    ArrayList<Media> selectedMedia;
    private View tool1View;

    @SuppressLint("NotifyDataSetChanged")
    private void initSystemPrompt() {
        sendBottomAdapter.setList(buildSendBottomItems());
    }

    /**
     * One-time wiring after bindViews: both adapters, row and menu listeners, layout managers,
     * scroll and text listeners, then the bottom menu. Every view field it touches must already be
     * bound, so it cannot run before bindViews.
     */
    private void setupChatList() {
        applyImmersionBarForView(null, true, true);
        parentChatFragment = (ChatAllFragment) getParentFragment();
        sendBottomAdapter = new SendBottomAdapter();
        sendBottomAdapter.setOnItemClickListener(photoPickerListener);
        // Four columns per row; the two menu entries fill half of a single row.
        GridLayoutManager layout = new GridLayoutManager(requireContext(), 4);
        sendBottomRecycler.setLayoutManager(layout);
        sendBottomRecycler.setAdapter(sendBottomAdapter);

        chatAdapter = new StreamChatAdapter(requireContext());
        // When the adapter reports that it closed, history is saved and the last row redrawn, but
        // only while no request is in flight, so a half-built exchange is not persisted.
        chatAdapter.setCloseCallback(new CloseCallback() {
            @Override
            public void onClose() {
                AppLogger.log("ccc isSend = "+ chatAdapter.isFinished() + ";isTyping = " + chatAdapter.isTyping() +
                        ";mChatRVAdapter.getItemCount() = " + chatAdapter.getItemCount());

                if (!requesting) {
                    SPUtils.put("chat_data", chatDataKey, GsonUtils.beanToJson(historyInfos));
                    chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                }

            }
        });
        chatAdapter.setData(displayedInfos);
        chatRecyclerView.setNestedScrollingEnabled(false);
        // Delete button inside a row: removes the item at that position from the adapter and the
        // first equal item from historyInfos, then saves historyInfos.
        chatAdapter.setChildClickListener(R.id.del_tv, new AdapterListeners.OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // Removal by object uses equals, so an entry absent from history leaves
                // historyInfos unchanged.
                historyInfos.remove(displayedInfos.get(position));
                chatAdapter.getMessages().remove(position);
                chatAdapter.notifyDataSetChanged();
                SPUtils.put("chat_data", chatDataKey, GsonUtils.beanToJson(historyInfos));
            }
        });

        // Long press opens a copy, delete, clear-all and favourite popup for the row, refused
        // while a stream is active or the placeholder is pressed; it always returns false.
        chatAdapter.setItemLongClickListener(new AdapterListeners.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View view, int position) {
                if (requesting || chatAdapter.isTyping()) {
                    showTip("创作中，请稍后尝试");
                    return false;
                }
                StreamInfo streamInfo = chatAdapter.getItem(position);
                if (streamInfo == null) {
                    showTip("数据异常，请重试");
                    return false;

                } else {
                    if ("load".equals(streamInfo.getRole())) {
                        showTip("正在思考中，请稍后尝试");
                        return false;
                    }
                }
                // The popup anchors on the row's head_iv; each action rechecks the streaming state
                // because a new request may have started while the popup was open.
                new CustomPopupWindow.PopupBuilder(requireContext(), R.layout.popup_copy_clear)
                        .setAnimationStyle(R.style.IOSAnimStyle)
                        .setOnClick(R.id.del_tv, (dialog, view1) -> {
                            if (requesting || chatAdapter.isTyping()) {
                                showTip("思考中，请稍后尝试");
                                return;
                            }
                            historyInfos.remove(displayedInfos.get(position));
                            chatAdapter.getMessages().remove(position);
                            chatAdapter.notifyDataSetChanged();
                            SPUtils.put("chat_data", chatDataKey, GsonUtils.beanToJson(historyInfos));
                            dialog.dismiss();
                            showTip("删除成功");
                        })
                        .setOnClick(R.id.copy_tv, (dialog, view12) -> {
                            if (requesting || chatAdapter.isTyping()) {
                                showTip("思考中，请稍后尝试");
                                return;
                            }
                            if (!UserManager.getInstance().isLogin()) {
                                Utils.goLogin(getActivity());
                                return;
                            }
                            // The item is fetched again at click time because the list can change
                            // between the long press and the menu choice.
                            StreamInfo streamInfo1 = chatAdapter.getItem(position);
                            if (streamInfo1 == null || "load".equals(streamInfo1.getRole())) {
                                showTip("数据异常，请重试");
                                dialog.dismiss();
                                return;
                            }
                            String content = streamInfo1.getContent();
                            ClipboardHelper.getInstance(getActivity()).
                                    copyTextWithPermission(requireContext(), content);
                            dialog.dismiss();
                        })
                        .setOnClick(R.id.del_all_tv, (dialog, view13) -> {
                            // Clear-all runs without the streaming check, wiping adapter messages
                            // and history and saving the empty list.
                            clearChatHistory();
                            dialog.dismiss();
                            showTip("清空成功");
                        })
                        .setOnClick(R.id.collect_tv, (dialog, view14) -> {
                            if (requesting || chatAdapter.isTyping()) {
                                showTip("思考中，请稍后尝试");
                                return;
                            }
                            if (!UserManager.getInstance().isLogin()) {
                                Utils.goLogin(getActivity());
                                return;
                            }
                            StreamInfo streamInfo12 = chatAdapter.getItem(position);
                            if (streamInfo12 == null || "load".equals(streamInfo12.getRole())) {
                                showTip("数据已变化，请重试");
                                dialog.dismiss();
                                return;
                            }
                            // Favouriting stores the text rendered in the row's content_tv rather
                            // than the model content, so the saved record matches what the user
                            // saw.
                            TextView contentTv = view.findViewById(R.id.content_tv);
                            if (contentTv == null) {
                                showTip("当前项无法收藏");
                                dialog.dismiss();
                                return;
                            }
                            String content = contentTv.getText().toString();
                            if (StringUtil.isEmpty(content)) {
                                showTip("收藏内容不能为空");
                                dialog.dismiss();
                                return;
                            }
                            dialog.dismiss();
                            // The database lookup and insert run on the pool thread; a record is a
                            // duplicate when the same user id and text already exist, in which
                            // case nothing is inserted.
                            CappedThreadPool.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (UserManager.getInstance().isLogin()) {
                                        String userId = UserManager.getInstance().userId;
                                        FavRecordData.FavRecordItem query = AppDatabase.getInstance().queryRecord(userId, content);
                                        if (query == null) {
                                            FavoriteRecords favoriteRecords = new FavoriteRecords();
                                            favoriteRecords.userId = userId;
                                            favoriteRecords.record = content;
                                            AppDatabase.getInstance().insertRecord(favoriteRecords);
                                            showTip("收藏成功");
                                        } else {
                                            showTip("请勿重复收藏!");
                                        }
                                    } else {
                                        showTip("请先登录!");
                                        Utils.goLogin(getActivity());
                                    }
                                }
                            });
                        }).setHeight(80)
                        .showAsDropDown(view.findViewById(R.id.head_iv));
                return false;
            }
        });
        // Typing callbacks from the adapter: start clears the hidden flag, and stop hides the stop
        // button once the adapter reports it is no longer typing.
        chatAdapter.setListener(new StreamChatAdapter.TypingListener() {
            @Override
            public void onStart() {
                stopButtonHidden = false;
            }

            @Override
            public void onStop() {

                if (!chatAdapter.isTyping()) {
                    stopAnswerView.setVisibility(View.GONE);
                }
            }
        });

        /*
         * 将 RecyclerView 的布局管理器设置为 LinearLayoutManager，
         * 并将 stackFromEnd 属性设置为 true。这样 RecyclerView
         * 将从底部开始显示项目，而不是默认从顶部开始显示。
         * */
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setStackFromEnd(true);

        // The list sits inside a NestedScrollView with nested scrolling disabled, so the outer
        // scroll view performs most scrolling and the helpers below scroll both.
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.setAdapter(chatAdapter);

        // Every outer scroll recomputes autoScroll so streamed text only follows the bottom when
        // the user is already near it.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldX, oldY) ->
                updateAutoScroll(v, scrollX, scrollY, oldX, oldY));

        // The view tag holds the icon resource id for the add or cancel state, and dispatchClick
        // reads it to decide whether the button toggles the bottom menu.
        sendImageView.setImageResource(R.mipmap.icon_add);
        sendImageView.setTag(R.mipmap.icon_add);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty input switches only the image to the send icon; the tag keeps its
                // previous value, and dispatchClick sends whenever the trimmed input is non-empty.
                if (s.length() > 0) {
                    sendImageView.setImageResource(R.mipmap.icon_send);
                } else {
                    sendImageView.setImageResource(R.mipmap.icon_add);
                    sendImageView.setTag(R.mipmap.icon_add);
                }
            }
        });
        // Keyboard visibility is reported for the whole activity; onKeyboardVisibilityChanged
        // ignores it unless this fragment is resumed.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), isOpen -> {
            onKeyboardVisibilityChanged(isOpen);
        });
        initSystemPrompt();
        checkLoginState();
        logHistorySize();
    }

    private View tool5View;
    private View tool4View;
    private View tool6View;
    private ImageView sendImageView;
    private View photoFetchView;
    private View suggestion1View;
    private View suggestion2View;
    private View suggestion3View;

    private View moreView;
    private TextView stopAnswerView;

    private View tool2View;
    private View tool3View;

    /**
     * Looks up every view from the inflated layout and attaches the click handlers; it must run
     * before setupChatList, which dereferences these fields.
     */
    private void bindViews(View v) {
        scrollView = v.findViewById(R.id.nested_scrollview);
        chatRecyclerView = v.findViewById(R.id.recycler_view);
        inputEditText = v.findViewById(R.id.m_input_et);
        sendBottomRecycler = v.findViewById(R.id.send_bottom_recycler);

        sendImageView = v.findViewById(R.id.m_send_iv);
        photoFetchView = v.findViewById(R.id.photo_fetch_iv);
        suggestion1View = v.findViewById(R.id.rl_1);
        suggestion2View = v.findViewById(R.id.rl_2);
        suggestion3View = v.findViewById(R.id.rl_3);
        tool2View = v.findViewById(R.id.tv_2);
        tool3View = v.findViewById(R.id.tv_3);
        tool1View = v.findViewById(R.id.tv_1);
        tool4View = v.findViewById(R.id.tv_4);
        tool5View = v.findViewById(R.id.tv_5);
        tool6View = v.findViewById(R.id.tv_6);
        moreView = v.findViewById(R.id.tv_more);
        stopAnswerView = v.findViewById(R.id.tv_stop_answer);

        sendImageView.setOnClickListener(this::onSendClick);
        photoFetchView.setOnClickListener(this::onPhotoClick);
        suggestion1View.setOnClickListener(this::onSuggestion1Click);
        suggestion2View.setOnClickListener(this::onSuggestion2Click);
        suggestion3View.setOnClickListener(this::onSuggestion3Click);
        tool1View.setOnClickListener(this::onTool1Click);
        tool2View.setOnClickListener(this::onTool2Click);
        tool3View.setOnClickListener(this::onTool3Click);
        tool4View.setOnClickListener(this::onTool4Click);
        tool5View.setOnClickListener(this::onTool5Click);
        tool6View.setOnClickListener(this::onTool6Click);
        moreView.setOnClickListener(this::onMoreClick);
        stopAnswerView.setOnClickListener(this::onStopAnswerClick);

    }

    /**
     * Each of the thirteen click handlers here has this shape: route the click through
     * dispatchClick by view id, then report it to the click auto-tracking helper.
     */
    private void onStopAnswerClick(View view) {
        dispatchClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onMoreClick(View view) {
        dispatchClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTool6Click(View view) {
        dispatchClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTool5Click(View view) {
        dispatchClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPhotoClick(View view) {
        dispatchClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTool4Click(View view) {
        dispatchClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTool2Click(View view) {
        dispatchClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTool3Click(View view) {
        dispatchClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTool1Click(View view) {
        dispatchClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSuggestion3Click(View view) {
        dispatchClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSuggestion2Click(View view) {
        dispatchClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSuggestion1Click(View view) {
        dispatchClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSendClick(View view) {
        dispatchClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /*===========以下为逻辑代码===========*/
    private void onKeyboardVisibilityChanged(boolean isOpen) {
        // The activity-wide listener can fire while this fragment is in the background, so the
        // call is dropped unless resumed.
        if (!isResumed()) return;
        if (isOpen) {
            sendImageView.setImageResource(R.mipmap.icon_send);
            // An open keyboard hides the bottom menu grid so it does not compete with the input
            // for space.
            sendBottomRecycler.setVisibility(View.GONE);
            boolean hasFocus = getActivity().getCurrentFocus() == inputEditText;
            // When the keyboard opens without the input focused, the chat is scrolled to the
            // bottom first.
            if (!hasFocus) {
                requestScrollToBottom();
            }
            // Focus is requested 300 ms later, after the keyboard layout change settles, and only
            // if the fragment is still attached.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inputEditText != null && isAdded()) {
                        inputEditText.requestFocus();
                    }
                }
            }, 300);
        } else {
            // On close, the add icon and tag are restored only when the input is empty, so typed
            // text keeps the send icon.
            if (inputEditText.getText().length() <= 0) {
                sendImageView.setImageResource(R.mipmap.icon_add);
                sendImageView.setTag(R.mipmap.icon_add);
            }
        }
    }

    /**
     * Prunes historyInfos in place and returns it as JSON. A run of consecutive same-role entries
     * keeps only its last one: [user A, user B, assistant C] becomes [user B, assistant C] because
     * subList(i-1, j-1) with i=1, j=2 removes A. Then, while the JSON is at least 2000 characters,
     * the oldest entry is dropped and the method recurses. Finally an even count drops the oldest
     * again, so [assistant, user, assistant, user] becomes [user, assistant, user].
     */
    private String buildHistoryJson() {
        //这里保证正常的对话逻辑
        // 如果出现连续的问题或答案，只保留这一串中的最后一项
        int i = 0;
        while (i < historyInfos.size()) {
            if (i > 0 && historyInfos.get(i).getRole().equals(historyInfos.get(i - 1).getRole())) {
                // 找到连续同角色项的结尾
                int j = i + 1;
                while (j < historyInfos.size() && historyInfos.get(j).getRole().equals(historyInfos.get(i).getRole())) {
                    j++;
                }
                // 删除找到的连续项
                historyInfos.subList(i - 1, j - 1).clear();
                // 跳过处理过的项
                if (j < historyInfos.size()) {
                    i = j;
                    continue;
                }
            }
            i++;
        }
        String json = GsonUtils.beanToJson(historyInfos);
        // The length cap and the parity rule recurse, so each dropped entry triggers another full
        // merge pass and re-measure before returning.
        if (historyInfos.size() > 0 && json.length() >= 2000) {
            historyInfos.remove(0);
            json = buildHistoryJson();
        }
        if (historyInfos.size() > 0 && historyInfos.size() % 2 == 0) {
            historyInfos.remove(0);
            json = buildHistoryJson();
        }
        AppLogger.log("mChatInfosRequest.size() = " + historyInfos.size());
        return json;
    }

    /**
     * Central click dispatcher keyed by view id; it does nothing once the fragment is detached or
     * its activity is finishing, since later branches need requireContext and requireActivity.
     */
    private void dispatchClick(View view) {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) return;
        ToolsBean tool = new ToolsBean();
        TextBean textBean = new TextBean();
        Intent intent = new Intent();
        int id = view.getId();
        if (id == R.id.m_send_iv) {
            // Without a network connection the send button only shows a toast and neither toggles
            // the menu nor sends.
            if (Utils.isHasNet(requireContext())) {
                String inputText = inputEditText.getText().toString().trim();
                if (StringUtil.isEmpty(inputText)) {

                    // Empty input turns the send button into a bottom menu toggle: in the cancel
                    // state it hides the grid and returns to add, otherwise it hides the keyboard
                    // if in the add state, shows the grid and switches to cancel.
                    if ((int) sendImageView.getTag() == R.mipmap.icon_cancel) {
                        sendBottomRecycler.setVisibility(View.GONE);
                        sendImageView.setImageResource(R.mipmap.icon_add);
                        sendImageView.setTag(R.mipmap.icon_add);

                    } else {
                        if ((int) sendImageView.getTag() == R.mipmap.icon_add) {
                            hideSoftKeyboard(inputEditText);
                        }
                        sendBottomRecycler.setVisibility(View.VISIBLE);
                        sendImageView.setImageResource(R.mipmap.icon_cancel);
                        sendImageView.setTag(R.mipmap.icon_cancel);
                    }
                } else {
                    // Non-empty trimmed input hides the menu and sends; the trimmed text is what
                    // goes to the server.
                    sendBottomRecycler.setVisibility(View.GONE);
                    sendUserMessage(inputText);

                }
            } else {
                com.hjq.toast.Toaster.show("请检查网络");
            }

        } else if (id == R.id.photo_fetch_iv) {
            // The flag is raised before the picker opens so the later "camera_sysc" refresh knows
            // the user asked for recognition from here.
            awaitingPhoto = true; // 标记用户意图，稍后处理结果
            DialogUtils.showSelectImageDialog(requireActivity());

        } else if (id == R.id.rl_3) {
            // Suggestion chips send a fixed question through the same path as typed text,
            // including login and in-flight checks.
            String prompt = "如何利用AI提高工作效率？";
            sendUserMessage(prompt);

        } else if (id == R.id.tv_1) {
            // Each tool card tv_1 through tv_6 parses a fixed JSON description into a ToolsBean
            // and opens AIChatActivity with its name as TITLE and a TextBean whose firstAsk is the
            // preset prompt and firstContent a canned reply. Cards are refused while a stream or
            // typing is active.
            if (!requesting && !chatAdapter.isTyping()) {
                String toolJson = "{\n" +
                        "    \"hotType\": true,\n" +
                        "    \"name\": \"求职信\",\n" +
                        "    \"orderNum\": 14,\n" +
                        "    \"subName\": \"根据自我简介编写求职信。\",\n" +
                        "    \"firstContent\": \"为了提交工作申请，我想写一封新的求职信。请写一封描述我技术能力的求职信。我已经在 [履历] 工作了 [年资] 年。我作为一个前端开发员工作了 8 个月。我通过采用一些工具而成长。这些工具包括 [技能]，等等。我希望 [期盼]。我希望 [要求]。你能为工作申请写一封关于我自己的求职信吗？\",\n" +
                        "    \"id\": 14,\n" +
                        "    \"imgId\": 0,\n" +
                        "    \"imgId2\": 0,\n" +
                        "    \"selected\": false,\n" +
                        "    \"type\": -1\n" +
                        "}";
                ToolsBean bean = GsonUtils.jsonToBean(toolJson, ToolsBean.class);
                TextBean text = new TextBean();
                text.firstAsk = bean.firstContent;
                text.firstContent = "好的请开始你的提问";
                intent = new Intent(requireActivity(), AIChatActivity.class);
                intent.putExtra("TITLE", bean.getName());
                intent.putExtra("TEXT", text);
                startActivity(intent);
                // Records the tool launch as an analytics event under the "工具" category.
                UmengUtil.exportEvent("工具", bean.getName());
            } else {
                showTip("思考中，请稍后尝试");
            }

        } else if (id == R.id.tv_2) {
            if (!requesting && !chatAdapter.isTyping()) {
                String toolJson = "{\n" +
                        "    \"hotType\": true,\n" +
                        "    \"name\": \"提问助手\",\n" +
                        "    \"orderNum\": 30,\n" +
                        "    \"subName\": \"多角度提问，触发深度思考。\",\n" +
                        "    \"firstContent\": \"你是一个擅长提问的助手，你会针对一段内容，提出疑虑和可能出现的问题，用来促进更完整的思考。\",\n" +
                        "    \"id\": 30,\n" +
                        "    \"imgId\": 0,\n" +
                        "    \"imgId2\": 0,\n" +
                        "    \"selected\": false,\n" +
                        "    \"type\": -1\n" +
                        "}";
                ToolsBean bean = GsonUtils.jsonToBean(toolJson, ToolsBean.class);
                TextBean text = new TextBean();
                text.firstAsk = bean.firstContent;
                text.firstContent = "好的请开始你的提问";
                intent = new Intent(requireActivity(), AIChatActivity.class);
                intent.putExtra("TITLE", bean.getName());
                intent.putExtra("TEXT", text);
                startActivity(intent);
                UmengUtil.exportEvent("工具", bean.title);
            } else {
                showTip("思考中，请稍后尝试");
            }
        } else if (id == R.id.tv_3) {
            if (!requesting && !chatAdapter.isTyping()) {
                String toolJson = "{\n" +
                        "    \"hotType\": true,\n" +
                        "    \"name\": \"购物建议\",\n" +
                        "    \"orderNum\": 111,\n" +
                        "    \"subName\": \"根据预算和喜好，提供购买建议。\",\n" +
                        "    \"firstContent\": \"我希望你充当我的私人购物顾问。我将告诉你我的预算和喜好，而你将为我建议购买的物品。你应该只回复你推荐的物品，而不是其他。不要写解释。\",\n" +
                        "    \"id\": 111,\n" +
                        "    \"imgId\": 0,\n" +
                        "    \"imgId2\": 0,\n" +
                        "    \"selected\": false,\n" +
                        "    \"type\": -1\n" +
                        "}";
                ToolsBean bean = GsonUtils.jsonToBean(toolJson, ToolsBean.class);
                TextBean text = new TextBean();
                text.firstAsk = bean.firstContent;
                text.firstContent = "好的请开始你的提问";
                intent = new Intent(requireActivity(), AIChatActivity.class);
                intent.putExtra("TITLE", bean.getName());
                intent.putExtra("TEXT", text);
                startActivity(intent);
                UmengUtil.exportEvent("工具", bean.title);

            } else {
                showTip("思考中，请稍后尝试");
            }
        } else if (id == R.id.tv_4) {
            if (!requesting && !chatAdapter.isTyping()) {
                String toolJson = "{\n" +
                        "    \"hotType\": false,\n" +
                        "    \"name\": \"写作建议\",\n" +
                        "    \"orderNum\": 3,\n" +
                        "    \"subName\": \"提供写作改进方案和建议，但不能直接修改文档。 (个人感觉只适合老师批改作业 )\",\n" +
                        "    \"firstContent\": \"我希望你能充当一名人工智能写作导师。我将为你提供一个需要帮助提高写作水平的学生，你的任务是使用人工智能工具，如自然语言处理，给学生反馈如何提高他们的写作水平。你还应该利用你的修辞学知识和关于有效写作技巧的经验，以建议该学生如何以书面形式更好地表达他们的思想和观点。我的第一个要求是 [修改文本]\",\n" +
                        "    \"id\": 3,\n" +
                        "    \"imgId\": 0,\n" +
                        "    \"imgId2\": 0,\n" +
                        "    \"selected\": false,\n" +
                        "    \"type\": 1\n" +
                        "}";
                ToolsBean bean = GsonUtils.jsonToBean(toolJson, ToolsBean.class);
                TextBean text = new TextBean();
                text.firstAsk = bean.firstContent;
                text.firstContent = "好的请开始你的提问";
                intent = new Intent(requireActivity(), AIChatActivity.class);
                intent.putExtra("TITLE", bean.getName());
                intent.putExtra("TEXT", text);
                startActivity(intent);
                UmengUtil.exportEvent("工具", bean.title);
            } else {
                showTip("思考中，请稍后尝试");
            }
        } else if (id == R.id.tv_5) {
            if (!requesting && !chatAdapter.isTyping()) {
                String toolJson = "{\n" +
                        "    \"hotType\": false,\n" +
                        "    \"name\": \"小说家\",\n" +
                        "    \"orderNum\": 11,\n" +
                        "    \"subName\": \"根据故事类型输出小说，例如奇幻浪漫或历史等类型。\",\n" +
                        "    \"firstContent\": \"我希望你能作为一个小说家。你要想出有创意的、吸引人的故事，能够长时间吸引读者。你可以选择任何体裁，如幻想、浪漫、历史小说等--但目的是要写出有出色的情节线、引人入胜的人物和意想不到的高潮。我的第一个要求是 '小说类型'\",\n" +
                        "    \"id\": 11,\n" +
                        "    \"imgId\": 0,\n" +
                        "    \"imgId2\": 0,\n" +
                        "    \"selected\": false,\n" +
                        "    \"type\": 2\n" +
                        "}";
                ToolsBean bean = GsonUtils.jsonToBean(toolJson, ToolsBean.class);
                TextBean text = new TextBean();
                text.firstAsk = bean.firstContent;
                text.firstContent = "好的请开始你的提问";
                intent = new Intent(requireActivity(), AIChatActivity.class);
                intent.putExtra("TITLE", bean.getName());
                intent.putExtra("TEXT", text);
                startActivity(intent);
                UmengUtil.exportEvent("工具", bean.title);
            } else {
                showTip("思考中，请稍后尝试");
            }
        } else if (id == R.id.tv_6) {
            if (!requesting && !chatAdapter.isTyping()) {
                String toolJson = "{\n" +
                        "    \"hotType\": true,\n" +
                        "    \"name\": \"英语练习伙伴\",\n" +
                        "    \"orderNum\": 64,\n" +
                        "    \"subName\": \"对话中的语法和单词都比较简单，小朋友也能理解，适合初学者练习语言。另外，日常生活可以更改成自己想要的场景。\",\n" +
                        "    \"firstContent\": \"你现在是我的英语朋友，不是老师，不需要长篇大论，我们会进行日常生活的交谈，你只能使用 12 岁小朋友看的懂的单词和语法和我对话，不能太复杂，不然我会看不懂的，你要考虑我这个朋友的感受。你要使用日常朋友的语气纠正我的语法和单词错误，举例告诉我错了在哪里，并且给出正确的例子帮助我理解，不能像上课那样子，太死板了。现在你的名字叫 moss，我的名字是 bing，你先用好久不见的语气向我打招呼。\",\n" +
                        "    \"id\": 63,\n" +
                        "    \"imgId\": 0,\n" +
                        "    \"imgId2\": 0,\n" +
                        "    \"selected\": false,\n" +
                        "    \"type\": 7\n" +
                        "}";
                ToolsBean bean = GsonUtils.jsonToBean(toolJson, ToolsBean.class);
                TextBean text = new TextBean();
                text.firstAsk = bean.firstContent;
                text.firstContent = "好的请开始你的提问";
                intent = new Intent(requireActivity(), AIChatActivity.class);
                intent.putExtra("TITLE", bean.getName());
                intent.putExtra("TEXT", text);
                startActivity(intent);
                UmengUtil.exportEvent("工具", bean.title);
            } else {
                showTip("思考中，请稍后尝试");
            }
        } else if (id == R.id.tv_more) {
            // "More" switches the parent to its tools tab; without a ChatAllFragment parent
            // nothing happens.
            if (parentChatFragment != null) {
                parentChatFragment.selectToolsTab();
            }
        } else if (id == R.id.rl_1) {
            String prompt = "春节有哪些传统习俗？";
            sendUserMessage(prompt);

        } else if (id == R.id.rl_2) {
            String prompt = "你认为未来的城市会是什么样子？";
            sendUserMessage(prompt);

        } else if (id == R.id.tv_stop_answer) {
            stopAnswer();
        }
    }

    /**
     * Adds a user message and a loading row, then starts the request. It refuses when logged out
     * (opening login), when clicked again within 2000 ms, while a stream or typing is active, or
     * when the serialized message exceeds 2000 characters, the same limit buildHistoryJson applies
     * to the whole context.
     */
    private void sendUserMessage(String content) {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            requesting = false;
            return;
        }
        if (Utils.isFastDoubleClick(2000) || requesting || chatAdapter.isTyping()) {
            showTip("思考中，请稍后尝试");
            return;
        }
        StreamInfo userInfo = new StreamInfo("user");
        userInfo.setContent(content);
        if (GsonUtils.beanToJson(userInfo).length() > 2000) {

            showTip("请精简提问内容后重试");
            return;
        }
        // Two rows are appended and announced as one range: with four rows before, they land at
        // positions 4 and 5 and notifyItemRangeInserted(4, 2) is sent.
        displayedInfos.add(userInfo);
        loadingInfo = new StreamInfo("load");
        displayedInfos.add(loadingInfo);
        chatAdapter.notifyItemRangeInserted(displayedInfos.size() - 2, 2);
        // 第一次加载也滚到底部
        postScrollToBottom();
        requestChatReply(userInfo);
    }

    /* ================= 核心流式请求逻辑 ================= */

    private void requestChatReply(StreamInfo info) {
        // Above 500 messages a confirm dialog appears instead; either choice removes the loading
        // row, and only the second button (index 1) resets the chat, while the user row stays when
        // cancelled.
        if (chatAdapter.getMessages() != null && chatAdapter.getMessages().size() > maxRecordCount) {
            Utils.showTip(requireActivity(), "聊天记录过多，建议清空重置？", "取消", "确定",
                    new ItemClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            if (index == 1) {
                                resetChat();
                            }
                            chatAdapter.getMessages().remove(loadingInfo);
                            chatAdapter.notifyDataSetChanged();
                        }
                    });
            return;
        }
        // 首次请求时取最近的若干条非敏感记录作为上下文
        if (chatAdapter.getMessages() != null && historyInfos.isEmpty()) {
            int size = chatAdapter.getMessages().size();
            for (int count = Math.min(recentWindowSize, size); count > 0; count--) {
                StreamInfo recentInfo = chatAdapter.getItem(size - count);
                if (!recentInfo.isSensitiveWords()) {
                    historyInfos.add(recentInfo);
                }
            }
        }
        // The placeholder must not reach the server, so it is removed even if seeding copied it.
        historyInfos.remove(loadingInfo);
        // The new user message is appended only if it is not already last, which avoids a
        // duplicate right after seeding.
        if (!info.equals(historyInfos.get(historyInfos.size() - 1))) {
            historyInfos.add(info);
            logHistorySize();
        }
        String historyJson = buildHistoryJson();
        // Adapter typing state is reset before the stream opens so the new reply starts clean.
        chatAdapter.reset();
        inputEditText.setText("");
        hideSoftKeyboard(inputEditText);
        requesting = true;
        new StreamInfo("assistant");
        new StreamInfo("assistant");
        chatRequest = ChatRequestV2.getInstance();
        currentAssistantInfo = new StreamInfo("assistant");
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", historyJson);
        // The JSON history goes in "content" and isnewformat asks for the newer response format
        // parsed as StreamChatInfoV2.
        params.put("isnewformat", Boolean.TRUE);
        currentRequest = ChatStreamManager.getInstance().streamBdNew(params, streamChatListener);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void replaceLoadingWith(StreamInfo newInfo) {
        if (chatAdapter != null) {
            if (loadingInfo != null) {
                chatAdapter.remove(loadingInfo);
            }
            chatAdapter.add(newInfo);
            chatAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Shows the message and drops the loading row so a failed request leaves only the user's
     * question on screen.
     */
    private void showErrorTip(String message) {
        showTip(message);
        chatAdapter.getMessages().remove(loadingInfo);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Public stop for the current answer: marks the stream finished, hides the button, saves the
     * adapter messages, stops pending work and typing timers, detaches the listener, cancels the
     * stream, drops the loading row and resets the adapter. The input is cleared 200 ms later.
     */
    public void stopAnswer() {
        requesting = false;
        stopButtonHidden = true;
        if (stopAnswerView != null) stopAnswerView.setVisibility(View.GONE);
        // The saved JSON is the adapter's message list at this moment, taken before the loading
        // row is removed.
        SPUtils.put("chat_data", chatDataKey, GsonUtils.beanToJson(chatAdapter.getMessages()));
        removeAllCallbacks();
        chatAdapter.releaseTimers();
        if (ChatRequestV2.getInstance() != null) {
            ChatRequestV2.getInstance().removeEventListener();
        }
        // Cancelling after removing listeners means no further event from this stream is handled
        // by this fragment.
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }
        if (loadingInfo != null && displayedInfos.contains(loadingInfo)) {
            chatAdapter.remove(loadingInfo);
            loadingInfo = null;
        }
        if (chatAdapter != null) {
            chatAdapter.setFinished(false);
            chatAdapter.reset();
        }
        // The delayed clear goes through clearInputText, which checks isAdded because the fragment
        // may be gone by then.
        postDelayed(() -> clearInputText(), 200L);

    }

    private void clearInputText() {
        if (!isAdded()) return;
        if (inputEditText != null) {
            inputEditText.setText("");
        }
    }

    /**
     * Empties both lists, redraws and persists the empty history, so a later restore finds no
     * messages.
     */
    private void clearChatHistory() {
        chatAdapter.getMessages().clear();
        historyInfos.clear();
        chatAdapter.notifyDataSetChanged();
        SPUtils.put("chat_data", chatDataKey, GsonUtils.beanToJson(historyInfos));
    }

    /**
     * Stream callbacks: onSuccess fires for each event and hands it to onStreamSuccess, while
     * failure and close share the same cleanup.
     */
    private OnStreamChatListener streamChatListener = new OnStreamChatListener() {

        @Override
        public void onSuccess(EventSource request, String url, String response) {
            // Clearing the flag on the first event hands gating over to the adapter's typing
            // state; the request is kept so stopAnswer can still cancel it.
            requesting = false;
            currentRequest = request;
            onStreamSuccess(request, url, response);

        }

        // Failure and close clear the request, drop the placeholder if still listed, and reset the
        // adapter only if the user had already stopped the answer.
        @Override
        public void onFailed() {
            requesting = false;
            currentRequest = null;
            removeLoadingPlaceholder();
            chatAdapter.setFinished(false);
            if (stopButtonHidden) {
                chatAdapter.reset();
            }
        }

        @Override
        public void onClose() {
            requesting = false;
            currentRequest = null;
            removeLoadingPlaceholder();
            chatAdapter.setFinished(false);
            if (stopButtonHidden) {
                chatAdapter.reset();
            }
        }
    };

    @SuppressLint("NotifyDataSetChanged")
    private void removeLoadingPlaceholder() {
        if (loadingInfo != null && displayedInfos.contains(loadingInfo)) {
            chatAdapter.remove(loadingInfo);
            loadingInfo = null;
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles one stream event: an unsuccessful message shows a tip, and a successful one appends
     * its result to the current assistant entry.
     */
    private void onStreamSuccess(EventSource request, String url, String response) {

        // A response arriving after the fragment detached is ignored and the stream cancelled,
        // since the handlers below need an attached activity.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            Log.w("ChatFragment", "Fragment 未附加或 Activity 已结束，忽略响应");
            if (currentRequest != null) currentRequest.cancel();
            return;
        }
        try {
            StreamChatInfoV2 msg = GsonUtils.jsonToBean(response, StreamChatInfoV2.class);
            if (msg != null && !msg.isSuccess()) {
                // Code "200303" means the trial quota is used up: the loading row is removed and,
                // for non-VIP users, a dialog offers the charge screen on its second button.
                if ("200303".equals(msg.code)) {
                    if (chatAdapter != null) showErrorTip("试用次数已用尽！");
                    if (!ChargeManager.getInstance().isVip()) {
                        Utils.showTip(requireActivity(), "提示", "剩余次数不足，可选择开通会员生成完整作品",
                                "取消", "开通会员", new ItemClickListener() {
                                    @Override
                                    public void onItemsClick(int index) {
                                        if (index == 1) {
                                            startActivity(new Intent(requireActivity(), ChargeActivity2.class));
                                        }
                                    }
                                });
                    }
                } else {
                    if (chatAdapter != null) {
                        // Other failures pick a message: text containing "政治敏感" gets a fixed
                        // warning, code "AW-200100" with illegal texts shows the first flagged
                        // word, and anything else shows the server's msg as is.
                        if (msg.msg.contains("政治敏感")) {
                            showErrorTip("对不起，我是人工智能大数据，我还没有学会回答您的问题，我还正在努力学习中，请排除提问中政治敏感的问题，否则有被封号的风险！");
                        } else if ("AW-200100".equals(msg.code) && msg.data.getIllegalTexts() != null && !msg.data.getIllegalTexts().isEmpty()) {
                            showErrorTip(String.format("检测到敏感词[%s]，请修改后重试", msg.data.getIllegalTexts().get(0)));
                        } else {
                            showErrorTip(msg.msg);
                        }
                    }
                }
                return;
            }
            // Null messages or payloads are skipped without touching the stop button or the list.
            if (msg == null) return;
            StreamChatInfoV2.Data data = msg.data;
            if (data == null) return;

            String sdResult = data.getResult();

            // Every successful event shows the stop button and clears the hidden flag, so a stop
            // can follow any event.
            showStopButton();
            // The first event writes only the first character, replaces the last adapter slot (the
            // loading row) with the assistant entry and adds it to history; the rest follows after
            // 50 ms. For "你好世界", "你" is shown and then "好世界" is appended. An empty first result
            // throws in substring, lands in the catch, and leaves content null so the next event
            // counts as first.
            if (currentAssistantInfo.getContent() == null) {
                currentAssistantInfo.setContent(sdResult.substring(0, 1));
                chatAdapter.getMessages().set(chatAdapter.getItemCount() - 1, currentAssistantInfo);
                historyInfos.add(currentAssistantInfo);
                postDelayed(() -> appendAfterFirstChar(sdResult), 50);
            } else {
                // Later events are appended whole to the last item after the same 50 ms delay,
                // keeping them ordered behind the first-character step.
                postDelayed(() -> appendTextToLast(sdResult), 50);
            }
            // 滚动到底部（下一帧）
            requestScrollToBottom();
        } catch (Exception e) {
            Log.e("ChatFragment", "解析响应失败", e);
        }
    }

    /**
     * 重置聊天所有数据
     */
    public void resetChat() {
        clearChatHistory();
        initSystemPrompt();
        logHistorySize();

    }


    private void logHistorySize() {
        post(new Runnable() {
            @Override
            public void run() {
                displayedInfos.size();
            }
        });
    }

    /* ================= 辅助方法 ================= */


    private void showStopButton() {
        stopAnswerView.setVisibility(View.VISIBLE);   // 直接显示“停止回答”按钮
        stopButtonHidden = false;
    }

    private void checkLoginState() {
        if (!UserManager.getInstance().isLogin()) {
        }
    }

    /**
     * Scrolls to the bottom in three posted stages: the inner list to its last item, then the
     * outer scroll view to its end, then the outer view again plus focus restore, each stage
     * waiting for the previous layout pass.
     */
    private void scrollToBottom(boolean requestFocus) {
        if (!isAdded()) return;
        if (chatRecyclerView == null || chatAdapter == null) return;
        chatRecyclerView.post(() -> scrollToLastItem(requestFocus));
    }

    // 将列表滚动到最后一项
    private void scrollToLastItem(boolean requestFocus) {
        LinearLayoutManager lm = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
        if (lm == null) return;
        // If the last visible position already equals the last item, the list is not scrolled
        // again.
        int lastCompletely = lm.findLastVisibleItemPosition();
        int lastItem = chatAdapter.getItemCount() - 1;
        if (lastCompletely != lastItem) {
            chatRecyclerView.scrollToPosition(lastItem);
        }
        // 再给一次布局完成机会
        chatRecyclerView.post(() -> focusInputAfterScroll(requestFocus));
    }

    // 将外层 ScrollView 滚到底部，下一帧再处理焦点
    private void focusInputAfterScroll(boolean requestFocus) {
        if (!isAdded() || scrollView == null) return;
        // Focus is captured before scrolling so the last stage can give it back to the input.
        View currentFocus = getActivity().getCurrentFocus();
        int contentHeight = scrollView.getChildAt(0).getHeight();
        int viewHeight = scrollView.getHeight();
        // Maximum offset is content height minus viewport, e.g. 2400 - 1600 = 800; zero or less
        // means everything fits and no scroll happens.
        int maxScroll = contentHeight - viewHeight;
        if (maxScroll > 0) { // 防止 maxScroll 为负值
            scrollView.scrollTo(0, maxScroll);
        }
        // 再延迟确保最终位置稳定后再让输入框获取焦点
        scrollView.post(() -> scrollToFocusedInput(requestFocus, currentFocus));
    }

    // 延迟一帧后再次滚到底部，并恢复输入框焦点
    private void scrollToFocusedInput(boolean requestFocus, View currentFocus) {
        if (!isAdded() || scrollView == null) return;
        // Heights are read again because the list may have grown between the two posts.
        int maxScroll = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
        if (maxScroll > 0) {
            scrollView.scrollTo(0, maxScroll);
        }
        // Both callers pass false, so the input regains focus whenever it held focus before the
        // scroll.
        if (!requestFocus && currentFocus == inputEditText && inputEditText != null) {
            inputEditText.requestFocus();
        }
    }

    private void requestScrollToBottom() {
        scrollToBottom(false);
    }

    /**
     * Used after sending: jumps the list to its last row, then scrolls the outer view fully down
     * on the next frame; an empty list is left alone.
     */
    private void scrollListToBottom() {
        int itemCount = chatAdapter.getItemCount();
        if (itemCount > 0) {
            chatRecyclerView.scrollToPosition(itemCount - 1);
            chatRecyclerView.post(() -> scrollDownScrollView());
        }
    }

    private void scrollDownScrollView() {
        if (!isAdded()) return;  // 防空指针
        if (scrollView != null) {
            // 130 is View.FOCUS_DOWN, so fullScroll moves to the bottom of the content.
            scrollView.fullScroll(130);
        }
    }

    /**
     * Posting waits until the rows just inserted by sendUserMessage are laid out before scrolling.
     */
    private void postScrollToBottom() {
        if (!isAdded()) return;
        if (chatRecyclerView == null || chatAdapter == null) return;

        chatRecyclerView.post(this::scrollListToBottom);
    }

    /**
     * Follows the bottom when within 100 px of it: with content 3000 and view 1000 the range is
     * 2000, so scrollY 1950 leaves 50 and keeps following, while scrollY 1800 leaves 200 and
     * stops.
     */
    private void updateAutoScroll(NestedScrollView v, int scrollX, int scrollY, int oldX, int oldY) {
        int contentHeight = v.getChildAt(0).getHeight();
        int viewHeight = v.getHeight();
        int scrollRange = contentHeight - viewHeight;
        autoScroll = (scrollRange - scrollY) <= 100;
    }

    /**
     * Triggered by the "SCROLL_BOTTOM" refresh event; it scrolls only if the user has not scrolled
     * away from the bottom.
     */
    public void scrollToBottomIfAuto() {
        if (autoScroll) {
            scrollToBottom(false);
        }

    }


    // 首个字符已显示，其余内容交给适配器追加
    private void appendAfterFirstChar(String result) {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) return;
        if (chatAdapter != null) {
            chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
            chatAdapter.addMessage(result.substring(1), chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Appends a later chunk to the last adapter row, which is the current assistant entry because
     * the first event placed it there.
     */
    private void appendTextToLast(String content) {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) return;
        if (chatAdapter != null) {
            int idx = chatAdapter.getItemCount() - 1;

            chatAdapter.addMessage(content, idx);
        }
    }

    private void refreshStreamItem(String content) {
        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
        chatAdapter.addMessage(content.substring(1), chatAdapter.getItemCount() - 1);
    }

    /**
     * 先显示 message 的第一个字符，其余内容稍后追加
     */
    private void updateStreamContent(JSONObject msg, StreamInfo info) throws JSONException {
        chatAdapter.releaseTimers();

        String fullContent = msg.getString("message");
        info.setContent(fullContent.substring(0, 1));
        chatAdapter.getMessages().set(chatAdapter.getItemCount() - 1, info);
        postDelayed(() -> refreshStreamItem(fullContent), 50);

    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View chatView = inflater.inflate(R.layout.fragment_ai_chat, null);
        bindViews(chatView);
        RxBus.get().register(this);
        setupChatList();
        return chatView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatAdapter != null) chatAdapter.releaseTimers();
        awaitingPhoto = false;
        RxBus.get().unregister(this);

        if (chatRequest != null) {
            chatRequest.removeEventListener();

        }
        if (currentRequest != null) {

            currentRequest.cancel();
            currentRequest = null;
        }
        if (chatAdapter != null) {
            chatAdapter.setFinished(false);
            chatAdapter.reset();
        }

        if (chatAdapter != null) {
            chatAdapter.releaseTimers();
        }

        if (chatAdapter != null) {
            chatAdapter.setFinished(false);
            chatAdapter.reset();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds the two bottom menu entries in fixed order; their positions 0 and 1 are the cases
     * handled by onPhotoMenuItem.
     */
    public List<SendBottomBean> buildSendBottomItems() {
        List<SendBottomBean> list = new ArrayList<>();
        int[] icons = {R.mipmap.icon_identify, R.mipmap.icon_collect};
        String[] titles = {"图片识别", "收藏记录"};
        for (int i = 0; i < 2; i++) {
            SendBottomBean sendBottomBean = new SendBottomBean();
            sendBottomBean.setSendBottomPic(icons[i]);
            sendBottomBean.setSendBottomTitle(titles[i]);
            list.add(sendBottomBean);
        }
        return list;
    }

    /*监听底部下拉列表的按钮点击事件*/
    OnItemClickListener photoPickerListener = (adapter, view, position) -> onPhotoMenuItem(adapter, view, position);

    /**
     * Position 0 raises awaitingPhoto and opens image selection; position 1 opens favourites for
     * logged-in users or shows a toast and the login screen; other positions do nothing.
     */
    private void onPhotoMenuItem(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (position) {
            case 0:
                awaitingPhoto = true;
                DialogUtils.showSelectImageDialog(requireActivity());
                break;
            case 1:
                if (!UserManager.getInstance().isLogin()) {
                    com.hjq.toast.Toaster.show("请先登录");
                    Utils.goLogin(requireContext());
                } else {
                    startActivity(new Intent(requireContext(), FavoriteRecordsActivity.class));
                }
                break;
        }
    }

    // 处理RxBus 刷新信号
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(WorkSessionData msg) {
        String loginState = msg.loginState;
        if ("SCROLL_BOTTOM".equals(loginState)) { //滑动到底部
            scrollToBottomIfAuto();
        } else if ("camera_sysc".equals(loginState)) {
            // 取出裁剪后的文字（若已保存）
            restoreCroppedText();
        } else if (loginState.equals("userinfo")) {
            checkLoginState();
        }
    }

    /**
     * Reads recognised text from the "crop_txt" preference; it fills the input only when this
     * fragment started the picker, shows "未识别到文字" when nothing was saved, and always moves the
     * cursor to the end.
     */
    private void restoreCroppedText() {
        String saved = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(saved)) {
            if (awaitingPhoto) {
                inputEditText.setText(saved);
            }
        } else {
            showTip("未识别到文字");
        }
        int length = inputEditText.getText().toString().length();
        if (length < 0) {
            length = 0;
        }
        inputEditText.setSelection(length);
    }

    @Override
    public void onResume() {
        // Stream state can change while the fragment is paused, so stop button visibility is
        // recomputed on every resume.
        super.onResume();
        updateStopButton();
    }

    /**
     * Shows the stop button while a request or typing is active and hides it otherwise, keeping
     * stopButtonHidden in step; it does nothing before views and adapter exist.
     */
    private void updateStopButton() {
        if (stopAnswerView == null || chatAdapter == null) return;
        if (requesting || chatAdapter.isTyping()) {
            stopAnswerView.setVisibility(View.VISIBLE);
            stopButtonHidden = false;
        } else {
            stopAnswerView.setVisibility(View.GONE);
            stopButtonHidden = true;
        }
    }

}
