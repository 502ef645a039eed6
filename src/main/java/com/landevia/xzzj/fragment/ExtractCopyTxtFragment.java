/*
 * Lets a signed-in user pick a text or Word file, see its extracted text in an editable box, and
 * copy that text to the clipboard. Each clickable view is wired in initViews to a wrapper that
 * first runs the shared onClick dispatcher and then records a tracking event. The file is picked
 * in TextWordActivity. The result comes back as an RxBus "refresh" event, which onRefresh turns
 * into the file name, size, icon and text shown here. The fragment subscribes in onCreateView and
 * unsubscribes in onDestroy, and both copying and the result panel's visibility depend on VIP
 * status from ChargeManager.
 */
package com.landevia.xzzj.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.landevia.xzzj.activity.tools.TextWordActivity;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.utils.WordUtil;

import java.util.ArrayList;

public class ExtractCopyTxtFragment extends BaseFragment {

    private LinearLayout bottomLl;
    private TextView timeTv;
    private EditText resultEt;
    private LinearLayout choiceLl;
    private LinearLayout addLl;
    private ImageView choiceIv;
    private TextView nameTv;
    private LinearLayout resultLl;
    private LinearLayout vipLl;


    /**
     * Holds the trimmed contents of the result box as of the last confirm click; it is written
     * only in the confirm branch and then passed to the clipboard helper.
     */
    String copyText;
    private View clearTxtLl;
    private View sureTv;

    /**
     * Shared dispatcher for all five clickable views, keyed on view id. Each branch that needs an
     * account checks login first and returns after showing the prompt, so later checks never run
     * for a signed-out user.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_add_ll:
            case R.id.m_choice_ll:
                // 选择文本文件
                if (!UserManager.getInstance().isLogin()) {
                    // In the tip dialog, position 1 is the second button ("登录"), which opens the
                    // login screen; any other position does nothing here.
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

                // The file picker opens only once MANAGE_EXTERNAL_STORAGE is granted; otherwise
                // the user is sent to the permission flow with an explanation and must tap again
                // afterward.
                if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> prompt = new ArrayList<>();
                    prompt.add("存储权限用于获取SD卡中的文件、视频等!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(getActivity(), prompt, permissions);
                    return;
                }

                startActivity(new Intent(getActivity(), TextWordActivity.class));

                break;
            case R.id.m_sure_tv:

                // 文案内容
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

                // Copying requires both login and VIP; a non-VIP user gets a toast and is sent to
                // the VIP center instead.
                if (!ChargeManager.getInstance().hasVipStatus()) {
                    ToastUtils.show(getActivity(), "请开通会员再使用!");
                    Utils.goVipCenter(requireContext(), 0);
                    return;
                }

                // Because of trimming, text made only of spaces or newlines counts as empty and is
                // rejected with the invalid-copy toast.
                copyText = resultEt.getText().toString().trim();
                if (StringUtil.isEmpty(copyText)) {
                    ToastUtils.show(getActivity(), "无效文案");
                    return;
                }

                ClipboardHelper.getInstance(getActivity()).copyTextWithPermission(getActivity(), copyText);

                break;
            case R.id.m_clear_txt_ll:
                // Clearing only empties the box; the file name, icon and result panel keep their
                // current state.
                resultEt.setText("");
                break;
            case R.id.m_vip_ll:
                //开通会员
                if (!ChargeManager.getInstance().hasVipStatus()) {
                    ToastUtils.show(getActivity(), "请开通会员再使用!");
                    Utils.goVipCenter(requireContext(), 0);
                }


                break;
        }
    }

    //埋点
    private void onVipClick(View view) {
        // The dispatcher runs before the tracking call, so the click is tracked even when onClick
        // returns early on a login, permission or VIP check.
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void initViews(View view) {
        resultEt = view.findViewById(R.id.m_result_et);
        addLl = view.findViewById(R.id.m_add_ll);
        choiceLl = view.findViewById(R.id.m_choice_ll);
        choiceIv = view.findViewById(R.id.m_choice_iv);
        nameTv = view.findViewById(R.id.m_name_tv);
        timeTv = view.findViewById(R.id.m_time_tv);
        bottomLl = view.findViewById(R.id.m_bottom_ll);
        resultLl = view.findViewById(R.id.m_result_ll);
        vipLl = view.findViewById(R.id.m_vip_ll);
        clearTxtLl = view.findViewById(R.id.m_clear_txt_ll);
        sureTv = view.findViewById(R.id.m_sure_tv);
        // The add and choice views both reach the same picker branch; onRefresh swaps which of the
        // two is visible once a file is loaded.
        addLl.setOnClickListener(v -> onAddClick(v));
        choiceLl.setOnClickListener(v -> onChoiceClick(v));
        clearTxtLl.setOnClickListener(v -> onClearClick(v));
        sureTv.setOnClickListener(v -> onSureClick(v));
        vipLl.setOnClickListener(v -> onVipClick(v));
    }

    //埋点
    private void onSureClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    //埋点
    private void onClearClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void initResultClick() {
        // Clicks on the result panel are only tracked and trigger no action.
        resultLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                GravityEngineAutoTrackHelper.trackViewOnClick(paramView, "");
            }
        });
    }

    //埋点
    private void onChoiceClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    //埋点
    private void onAddClick(View view) {
        onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_copy_txt, null);

        // Registering here lets onRefresh receive the picker result; the matching unregister is in
        // onDestroy.
        RxBus.get().register(this);

        initViews(view);
        initResultClick();


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }


    /**
     * Runs on the main thread because it updates views directly. The event's loginState field
     * carries the action name: "update_audio" loads a picked file, "pay_vip_success" hides the
     * result panel, and any other action is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(WorkSessionData event) {
        String action = event.loginState;
        if (action.equals("update_audio")) {
            Mp3Info mp3Info = event.getMp3Info();
            // Only events whose coin value is "txt" are handled; other update_audio events leave
            // the screen untouched.
            if (event.getCoin().equals("txt")) {

                nameTv.setText(mp3Info.getFileName());
                // timeTv is reused here to show the file size rather than a time.
                timeTv.setText(mp3Info.getFileSize());
                choiceLl.setVisibility(View.VISIBLE);
                addLl.setVisibility(View.GONE);

                //解析文字内容
                String txt;
                // The path suffix picks the reader and the icon. "a.txt" uses readTxt with the
                // text icon, and "a.doc" uses readWordDoc. Anything else, such as "a.docx", falls
                // through to readWordDocx with the Word icon.
                if (mp3Info.getUrl().endsWith(".txt")) {
                    txt = FileUtil.readTxt(mp3Info.getUrl());
                    choiceIv.setImageResource(R.mipmap.icon_txt);
                } else if (mp3Info.getUrl().endsWith(".doc")) {
                    choiceIv.setImageResource(R.mipmap.icon_word);
                    txt = WordUtil.readWordDoc(mp3Info.getUrl());
                } else {
                    choiceIv.setImageResource(R.mipmap.icon_word);
                    txt = WordUtil.readWordDocx(mp3Info.getUrl());
                }

                // The result panel is shown only to non-VIP users, and its visibility is
                // recomputed for every loaded file.
                if (ChargeManager.getInstance().hasVipStatus()) {
                    resultLl.setVisibility(View.GONE);
                } else {
                    resultLl.setVisibility(View.VISIBLE);
                }

                // The extracted text replaces whatever the user had typed or cleared in the box
                // before.
                resultEt.setText(txt);
            }
        }
        else if (action.equals("pay_vip_success")) {
            // After payment the panel is hidden at once, without reloading the file text.
            resultLl.setVisibility(View.GONE);
        }
    }
}
