/*
 * Lets a user pick a local video, extracts its spoken text through ServerRecordTrans, and shows
 * the text in an editable box that VIP users can copy. Picking starts in onClick, which opens
 * AddMediaActivity. The chosen file arrives as an RxBus "refresh" event, and onRefresh posts
 * message 1000 to the handler. The handler either reuses a cached result from the link history
 * kept in SPUtils or calls extractFromPath. The transcription callback strips bracketed tags,
 * counts the use, saves the link and text to history, and posts message 2000 to show the result;
 * currentLink and linkHistoryJson carry state between these steps.
 */
package com.landevia.xzzj.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.AddMediaActivity;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.PairCallback;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.manager.bean.LocalMusic;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.ServerRecordTrans;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.landevia.xzzj.utils.AppLogger;

public class ExtractCopyVideoFragment extends BaseFragment {

    /**
     * Cached JSON array of objects with "link" and "content"; reloaded from SPUtils on each
     * message 1000 and used by saveLinkHistory as the base it appends to.
     */
    String linkHistoryJson = "[]";
    /**
     * Path of the media being handled, set on message 1000 and later used as the key of the saved
     * history entry.
     */
    String currentLink;
    String currentText;
    /**
     * Text from the last transcription, handed from the callback to the handler through this field
     * before message 2000 is sent.
     */
    String resultText;
    private LinearLayout resultLayout;
    private LinearLayout choiceLayout;
    private LinearLayout bottomLayout;
    private LinearLayout addLayout;
    private View clearView;
    private View sureView;
    private View vipView;
    private TextView nameText;
    private TextView timeText;
    private TextView tipText;
    private EditText resultEdit;
    private String linkDataKey = "audioLinkData";
    /**
     * Default history size; saveLinkHistory overwrites it from GrayControl before each trim.
     */
    private static int maxRecordCount = 10;
    private boolean isExtracting = false;
    ServerRecordTrans recordTrans;
    /**
     * Set when the transcription callback reports type 4.
     */
    boolean isLimitReached = false;


    /**
     * Bound to the looper of the thread that constructs the fragment; message 1000 carries a file
     * path to look up or extract, and message 2000 shows resultText.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == 1000) {
                currentLink = (String) message.obj;
                // Reloading here keeps linkHistoryJson current, which saveLinkHistory relies on
                // when it appends the new result.
                linkHistoryJson = (String) SPUtils.getLink(linkDataKey, "[]");
                try {
                    AppLogger.log("linkJsonData", "content: " + linkHistoryJson);
                    JSONArray mJsonArray = new JSONArray(linkHistoryJson);
                    JSONObject jsonMember = null;
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject jsonObject = mJsonArray.getJSONObject(i);
                        // 提取需要的数据
                        String link = jsonObject.getString("link");
                        // Paths are compared after trimming, so the same path with extra spaces
                        // still hits the cache; the first matching entry wins.
                        if (currentLink.trim().equals(link.trim())) {
                            jsonMember = jsonObject;
                            break;
                        }
                    }
                    if (jsonMember != null) {
                        String content = jsonMember.getString("content");
                        // VIP users get resultLayout hidden and others see it; message 2000
                        // repeats the same rule.
                        if (ChargeManager.getInstance().hasVipStatus()) {
                            resultLayout.setVisibility(View.GONE);
                        } else {
                            resultLayout.setVisibility(View.VISIBLE);
                        }
                        resultEdit.setText(content);
                    } else {
                        // No cached entry, so a fresh transcription starts; its result comes back
                        // through the callback set up in initRecordTrans.
                        extractFromPath(currentLink);//提取文案
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (message.what == 2000) {
                if (ChargeManager.getInstance().hasVipStatus()) {
                    resultLayout.setVisibility(View.GONE);
                } else {
                    resultLayout.setVisibility(View.VISIBLE);
                }
                resultEdit.setText(resultText);
            }
            // Returning false lets Handler fall through to its own handleMessage, which this
            // anonymous Handler does not override.
            return false;
        }
    });
    /**
     * Shared dispatcher for all five buttons, chosen by view id; the add and choice areas take the
     * same path, and both picking and copying first require sign-in.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_add_ll || id == R.id.m_choice_ll) {
            if (!UserManager.getInstance().isLogin()) {
                Utils.showTip(requireContext(), "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            Utils.goLogin(requireActivity());
                        }
                    }
                });
                return;
            }
            // Picking media needs MANAGE_EXTERNAL_STORAGE; without it the user is sent to the
            // permission flow with an explanation and the picker is not opened.
            if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> names = new ArrayList<>();
                names.add("存储权限用于获取SD卡中的文件、视频等!");
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                Utils.goPermission(getActivity(), names, permissions);
                return;
            }
            Intent intentVideo = new Intent(getActivity(), AddMediaActivity.class);
            // onRefresh only acts on events whose type is "video".
            intentVideo.putExtra("type", "video");
            startActivity(intentVideo);
        } else if (id == R.id.m_clear_txt_ll) {
            resultEdit.setText("");
        } else if (id == R.id.m_sure_tv) {//复制文案
            if (!UserManager.getInstance().isLogin()) {
                Utils.showTip(requireContext(), "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            Utils.goLogin(requireActivity());
                        }
                    }
                });
                return;
            }
            // Copying is VIP-only: non-VIP users are toasted and sent to the VIP center before the
            // text is read.
            if (!ChargeManager.getInstance().hasVipStatus()) {
                ToastUtils.show(getActivity(), "请开通会员再使用!");
                Utils.goVipCenter(requireContext(), 0);
                return;
            }
            currentText = resultEdit.getText().toString();
            // An empty edit box, including one just wiped by the clear button, is refused rather
            // than copied.
            if (StringUtil.isEmpty(currentText)) {
                ToastUtils.show(getActivity(), "无效文案");
                return;
            }
            UmengUtil.useEvent("", "文案提取,本地音视频-复制文案");
            ClipboardHelper.getInstance(getActivity()).copyTextWithPermission(getActivity(), currentText);
        } else if (id == R.id.m_vip_ll) {
            showToast("请开通会员再使用");
            Utils.goVipCenter(requireContext(),0);
            UmengUtil.useEvent("", "文案提取,本地音视频-开通会员");
        }
    }

    /**
     * 调用 onClick()，将点击事件也埋点上传
     *
     * @param v View 被点击的 View
     */

    private void onAddClick(View v) {
        // Each wrapper runs the shared handler first and then records the click for analytics, so
        // tracking happens even when onClick returns early.
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSureClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_copy_video, null);
        // Pairs with the unregister in onDestroy; between the two, onRefresh receives "refresh"
        // events.
        RxBus.get().register(this);
        initViews(view);
        // Must follow initViews, since initRecordTrans uses resultLayout and tipText.
        initRecordTrans();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private void initViews(View view) {
        resultEdit = view.findViewById(R.id.m_result_et);
        addLayout = view.findViewById(R.id.m_add_ll);
        choiceLayout = view.findViewById(R.id.m_choice_ll);
        nameText = view.findViewById(R.id.m_name_tv);
        timeText = view.findViewById(R.id.m_time_tv);
        tipText = view.findViewById(R.id.m_tip_tv);
        bottomLayout = view.findViewById(R.id.m_bottom_ll);
        resultLayout = view.findViewById(R.id.m_result_ll);
        clearView = view.findViewById(R.id.m_clear_txt_ll);
        sureView = view.findViewById(R.id.m_sure_tv);
        vipView = view.findViewById(R.id.m_vip_ll);
        addLayout.setOnClickListener(v -> onAddClick(v));
        choiceLayout.setOnClickListener(v -> onChoiceClick(v));
        clearView.setOnClickListener(v -> onClearClick(v));
        sureView.setOnClickListener(v -> onSureClick(v));
        vipView.setOnClickListener(v -> onVipClick(v));
    }

    /**
     * Three gates run in order: the file must exist, then the usage limit check must pass, and
     * only then is the loading dialog shown, so an early return never leaves a dialog open.
     */
    private void extractFromPath(String path) {//提取文案
        if (!FileUtil.isExist(path)) {
            showToast("文件不存在，或不支持");
            return;
        }
        if (Utils.limitToRemoveCopyExtraction(this)) {
          return;
        }
        showLoadingDialog("解析中...");
        recordTrans.startRecordTrans(path, true);
    }

    private void initRecordTrans() {
        recordTrans = new ServerRecordTrans(getActivity(),new PairCallback() {
            @Override
            public void onEvent(int type, String data) {
                // Dismissed before the type is checked, so any reply closes the loading dialog.
                dismissLoadingDialog();
                // Type 3 shows a message, type 2 delivers text, and type 4 marks the limit
                // reached; other types only close the dialog.
                if(type==3){
                    showToast(data);
                }else if(type==2){
                    if (!TextUtils.isEmpty(data)) {
                        //过滤音频中嘈杂声
                        String regex = "\\[[^\\]]+\\]"; // 正则表达式，匹配中括号[]内的内容
                        // Removes every bracketed span, for example "hello [noise] world" becomes
                        // "hello  world"; text with no brackets is unchanged.
                        data = data.replaceAll(regex, "");
                    }
                    // Counts successful extractions in SPUtils, starting from 0;
                    // limitToRemoveCopyExtraction is checked before each new extraction.
                    int removeCopyExtraction = (int) SPUtils.get("RemoveCopyExtraction", 0) + 1;
                    SPUtils.put("RemoveCopyExtraction",removeCopyExtraction);
                    // Saved under currentLink, so a later pick of the same path is served from
                    // history by message 1000.
                    saveLinkHistory(currentLink, data);
                    resultText=data;
                    // The text reaches the view through the handler rather than being set here.
                    handler.sendEmptyMessage(2000);
                }else if(type==4){
                    isLimitReached=true;
                    showToast(data);
                }
            }
        });
        resultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        // Integer division rounds down; for example 52428800 bytes becomes 50 MB, and anything
        // under 1 MB shows 0.
        long fileSizeMb = GrayControl.getInstance().getExtractCopyFileSize() / (1024 * 1024);
        long fileTimeMin = GrayControl.getInstance().getExtractCopyFileTime() / (60 * 1000);
        tipText.setText("1.本工具均可用于短视频链接/音视频等文件，提取解说旁白\n2.提取文案的音视频大小需小于"+fileSizeMb+"MB");
    }

    private void saveLinkHistory(String link, String content) {
        // Refreshed on every save, so a change in GrayControl takes effect at the next trim.
        maxRecordCount=GrayControl.getInstance().getRecognizerNumbers();
        try {
            JSONArray mJsonArray = new JSONArray(linkHistoryJson);
            // 创建一个JSONObject来存储链接和文案，并将其添加到数组中
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("link", link);
            jsonObject.put("content", content);
            mJsonArray.put(jsonObject);
            // Drops the oldest entries from the front: with a limit of 10 and 10 stored, adding
            // one gives 11 and one removal brings it back to 10; a limit of 0 or below leaves the
            // array empty.
            while (mJsonArray.length() > maxRecordCount) {
                mJsonArray.remove(0);
            }
            // Only the stored copy is written; linkHistoryJson keeps its loaded value until the
            // next message 1000 reloads it.
            SPUtils.putLink(linkDataKey, mJsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用 onClick()，将点击事件也埋点上传
     *
     * @param v View 被点击的 View
     */

    private void onChoiceClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onClearClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onVipClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    //接收事件，并更新页面
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh")}
    )
    public void onRefresh(WorkSessionData event) {
        // Only two keys are handled: "update_audio" with type "video" shows the picked file and
        // starts the lookup, and "pay_vip_success" hides resultLayout; any other key is ignored.
        String key = event.loginState;
        if (key.equals("update_audio")) {
            Mp3Info mp3Info = event.getMp3Info();
            String type = event.getCoin();
            if (type.equals("video")) {//短视频处理
                nameText.setText(mp3Info.getTitle());
                // Duration is cast to int for formatTime; the analytics label below divides it by
                // 1000, so 45000 gives a label ending in "45s".
                String duration = LocalMusic.formatTime((int) mp3Info.getDuration());
                timeText.setText("时长：" + duration);
                // Swapping to choiceLayout hides the add area; tapping choiceLayout opens the same
                // picker again.
                choiceLayout.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                //友盟事件
                UmengUtil.extractEvent("本地短视频-" + mp3Info.getDuration() / 1000 + "s");
                Message message = new Message();
                message.what = 1000;
                message.obj = mp3Info.getUrl();
                // The path goes through the handler, so lookup and extraction run on the handler's
                // looper.
                handler.sendMessage(message);
            }
        } else if (key.equals("pay_vip_success")) {
            resultLayout.setVisibility(View.GONE);
        }
    }

}
