/*
 * Drives an AI table-generation screen. The user's requirement passes a login check and a one-use
 * quota check, then requestGenerate opens a streaming chat whose chunks appendChunk collects after
 * a 50 ms delay. The isRegenerate flag is set by whichever button started the request, and it
 * picks both the prompt and the buffer: allResult holds the first generation and result holds a
 * revision. When the stream ends, onClose renders the chosen buffer as the table. Revisions send
 * allResult back as context, so a first generation has to finish before revising gives a
 * meaningful request. Export converts the markdown into an Excel file through a second request,
 * downloads it, and then registers it with the media store or shares it.
 */
package com.landevia.xzzj.activity.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.dialog.RenameDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.dialog.TableBackDialog;
import com.landevia.xzzj.network.BizPath;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.GenerateExcelBean;
import com.landevia.xzzj.network.bean.IllegalBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.RecordData;
import com.landevia.xzzj.network.bean.RightsInterestsRequestV2;
import com.landevia.xzzj.network.bean.StreamChatInfoV2;
import com.landevia.xzzj.network.bean.StreamChatStrInfo;
import com.landevia.xzzj.network.bean.StreamInfoV2;
import com.landevia.xzzj.network.interfaces.OnStreamChatListener;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.IntCallback;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.StringCallback;
import com.landevia.xzzj.callback.CancelableCallback;
import com.landevia.xzzj.data.PptShareHelper;
import com.landevia.xzzj.data.ChatStreamManager;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.upload.DownloadManager;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;
import com.landevia.xzzj.widget.StreamEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.sse.EventSource;
import com.landevia.xzzj.utils.AppLogger;

// 该类负责处理AI表格相关功能。
public class AITableActivity extends BaseActivity {

    private LinearLayout m_root_ll;

    private TextView m_title_tv;

    private ChineseNumberEditText m_input_et;

    private TextView m_size_tv;

    private AutoScrollTextView m_example_tv;

    private LottieAnimationView animationView;

    private StreamEditText m_result_ct;

    private LinearLayout m_create_ll;

    private LinearLayout m_bottom_ll;

    private TextView m_table_name;

    /**
     * Hidden once a first table has been generated; it is the same view as m_create_btn, because
     * bindViews looks both up by the id m_create_tv.
     */
    private TextView m_create_tv;

    private LinearLayout m_second_btn;

    private ChineseNumberEditText m_modify_et;

    private TextView m_count_tv;

    private View m_back_iv;

    private View m_delete_tv;

    private View m_create_btn;

    private View m_back_tv;

    private View m_reCreate_tv;

    private View m_clear_tv;

    private View m_rewrite_name;

    private View m_export_table;

    // 从生成结果中提取的表格名称
    private String tableName;

    // 用户输入的表格需求
    String requirement;

    /**
     * Chooses the prompt in requestGenerate, the buffer in appendChunk, and the branch taken in
     * onClose and sendChatRequest. The generate button sets it to false and the revise button sets
     * it to true before each request.
     */
    private boolean isRegenerate = false;
    /**
     * Text of the latest revision. It is emptied at the start of each revise request and filled
     * chunk by chunk while isRegenerate is true.
     */
    private String result = "";

    /**
     * Text of the first generation. It is emptied on every generate click before the input is
     * checked, so even a rejected empty request discards it. It is also sent as parameter1 of
     * every revision request.
     */
    private String allResult = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_table;
    }

    //绑定控件并设置点击事件
    private void bindViews(View view) {
        m_root_ll = (LinearLayout) view.findViewById(R.id.m_root_ll);
        m_title_tv = (TextView) view.findViewById(R.id.m_title_tv);
        m_input_et = (ChineseNumberEditText) view.findViewById(R.id.m_input_et);
        m_size_tv = (TextView) view.findViewById(R.id.m_size_tv);
        m_example_tv = (AutoScrollTextView) view.findViewById(R.id.m_example_tv);
        animationView = (LottieAnimationView) view.findViewById(R.id.animation_view);
        m_result_ct = (StreamEditText) view.findViewById(R.id.m_result_tv);
        m_create_ll = (LinearLayout) view.findViewById(R.id.m_create_ll);
        m_bottom_ll = (LinearLayout) view.findViewById(R.id.m_bottom_ll);
        m_table_name = (TextView) view.findViewById(R.id.m_table_name);
        m_create_tv = (TextView) view.findViewById(R.id.m_create_tv);
        m_second_btn = (LinearLayout) view.findViewById(R.id.m_second_btn);
        m_modify_et = (ChineseNumberEditText) view.findViewById(R.id.m_modify_et);
        m_count_tv = (TextView) view.findViewById(R.id.m_count_tv);
        m_back_iv = view.findViewById(R.id.m_back_iv);
        m_delete_tv = view.findViewById(R.id.m_delete_tv);
        // Uses the same id as m_create_tv, so this is the same button, and its click takes the
        // generate branch of onViewClicked.
        m_create_btn = view.findViewById(R.id.m_create_tv);
        m_back_tv = view.findViewById(R.id.m_back_tv);
        m_reCreate_tv = view.findViewById(R.id.m_reCreate_tv);
        m_clear_tv = view.findViewById(R.id.m_clear_tv);
        m_rewrite_name = view.findViewById(R.id.m_rewrite_name);
        m_export_table = view.findViewById(R.id.m_export_table);
        // Every listener routes through onViewClicked, which dispatches by view id, and then
        // reports the click to the tracking helper.
        m_back_iv.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        m_delete_tv.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        m_create_btn.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        m_back_tv.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        m_reCreate_tv.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        m_clear_tv.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        m_rewrite_name.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        m_export_table.setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        bindViews(getWindow().getDecorView());
        ImmersionBar.with(this)
                .statusBarView(m_root_ll).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).fitsSystemWindows(true).keyboardMode(16)
                .init()
;

        m_title_tv.setText("AI表格");

        //输入框输入内容变化时回调处理
        m_input_et.setOnEditListener(this::updateInputCount);

        // Lets the multi-line input scroll inside a scrolling parent: the parent is blocked from
        // taking the gesture while the text can still scroll in the finger's direction, and
        // released at either end.
        m_input_et.setOnTouchListener(new View.OnTouchListener() {
            private float lastY; // 记录上一个Touch事件的Y坐标
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录下初始的Y坐标，并告诉父级视图不要拦截触摸事件
                        lastY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float currentY = event.getY(); // 当前的Y坐标
                        // For example, a move from y 300 to y 280 gives deltaY -20, a finger
                        // moving up, so the next check asks whether the text can still scroll
                        // down.
                        float deltaY = currentY - lastY; // 计算移动的差值

                        // 更新上一次的Y坐标以供下次计算使用
                        lastY = currentY;

                        // 当滚动差值大于0时（即手指向下滑动），尝试向上滚动
                        // 当滚动差值小于0时（即手指向上滑动），尝试向下滚动
                        if (deltaY < 0) {
                            // 手指向上滑动
                            // 如果EditText不能再向下滚动（即已经在底部），则允许父级视图拦截触摸事件
                            v.getParent().requestDisallowInterceptTouchEvent(m_input_et.canScrollVertically(1));
                        } else if (deltaY > 0) {
                            // 手指向下滑动
                            // 如果EditText不能再向上滚动（即已经在顶部），则允许父级视图拦截触摸事件
                            v.getParent().requestDisallowInterceptTouchEvent(m_input_et.canScrollVertically(-1));
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Lifting the finger always hands interception back to the parent for the
                        // next gesture.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event to the EditText's own handling, so cursor
                // placement, selection and its own scrolling still happen.
                return false;
            }
        });

        m_modify_et.setOnEditListener(this::updateModifyCount);

        // Same nested-scroll handling as the requirement box, applied to the revision box.
        m_modify_et.setOnTouchListener(new View.OnTouchListener() {
            private float lastY; // 记录上一个Touch事件的Y坐标
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录下初始的Y坐标，并告诉父级视图不要拦截触摸事件
                        lastY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float currentY = event.getY(); // 当前的Y坐标
                        float deltaY = currentY - lastY; // 计算移动的差值

                        // 更新上一次的Y坐标以供下次计算使用
                        lastY = currentY;

                        // 当滚动差值大于0时（即手指向下滑动），尝试向上滚动
                        // 当滚动差值小于0时（即手指向上滑动），尝试向下滚动
                        if (deltaY < 0) {
                            // 手指向上滑动
                            // 如果EditText不能再向下滚动（即已经在底部），则允许父级视图拦截触摸事件
                            v.getParent().requestDisallowInterceptTouchEvent(m_modify_et.canScrollVertically(1));
                        } else if (deltaY > 0) {
                            // 手指向下滑动
                            // 如果EditText不能再向上滚动（即已经在顶部），则允许父级视图拦截触摸事件
                            v.getParent().requestDisallowInterceptTouchEvent(m_modify_et.canScrollVertically(-1));
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        //添加示例数据
        fillExamples();

        //获取示例中的问题标题，以便用于滚动展示
        for (int i = 0; i < examples.size(); i++) {
            exampleTitles.add(examples.get(i).title);
        }

        //示例滚动开始
        m_example_tv.setText(exampleTitles.get(0));
        m_example_tv.setList(exampleTitles);
        m_example_tv.startScroll();

        //点击示例时将示例的具体内容返回到输入框中供用户编辑
        m_example_tv.setClickLisener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position reported by the scroller indexes examples directly, and setText
                // replaces anything already typed.
                String content = examples.get(position).content;
                m_input_et.setText(content);
            }
        });
    }

    //根据EditText文本的变化更新用户输入的字数
    @SuppressLint("SetTextI18n")
    private void updateInputCount(int size) {
        // Shows the count against a fixed 200, so a size of 37 becomes "37/200"; this method only
        // formats the number and limits nothing itself.
        m_size_tv.setText((size) + "/" + 200);
    }

    //根据EditText文本的变化更新修改框中用户输入的字数
    @SuppressLint("SetTextI18n")
    private void updateModifyCount(int size) {
        m_count_tv.setText((size) + "/" + 200);
    }

    //显示加载动画
    private void showLoading() {
        // Restarts from progress 0 only when the animation is not already playing, so repeated
        // calls do not rewind a running animation.
        post(() -> {
            if (animationView != null) {
                animationView.setVisibility(View.VISIBLE);
                if (!animationView.isAnimating()) {
                    animationView.setProgress(0f);
                    animationView.playAnimation();
                }
            }
        });
    }

    //隐藏加载动画
    public void hideLoading() {
        // Cancels only a running animation, then always hides the view, so calling it when nothing
        // plays just hides it.
        post(() -> {
            if (animationView != null) {
                if (animationView.isAnimating()) {
                    AppLogger.d("currentThread = " + Thread.currentThread().getName());
                    animationView.cancelAnimation();
                }
                animationView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The create panel stays visible only until a first table is rendered, so the screen
        // closes at once; after that, the exit dialog asks first.
        if (m_create_ll.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            showExitDialog();
        }
    }

    private void onViewClicked(View view) {
        // Both back controls defer to onBackPressed, so they follow the same confirm-before-exit
        // rule.
        if (view.getId() == R.id.m_back_iv){ //返回按钮点击
            onBackPressed();
            return;
        } else if (view.getId() == R.id.m_back_tv) { //返回按钮点击
            onBackPressed();
            return;
        } else if (view.getId() == R.id.m_create_tv) {//生成表格按钮点击
            // The trimmed requirement is kept in a field because the quota callback runs later and
            // sends it then.
            requirement = m_input_et.getText().toString();
            requirement = requirement.trim();
            isRegenerate = false;
            allResult = "";
            if (StringUtil.isEmpty(requirement)) {//判断用户是否已经输入了表格需求
                showToast("请输入需求内容！");
                return;
            }
            if (!UserManager.getInstance().isLogin()) {//判断用户是否已登录
                Utils.showTip(AITableActivity.this, "您尚未登录，请先登录!", "取消", "登录",
                        new ItemClickListener() {
                    @Override
                    public void onItemsClick(int which) {
                        if (which == 1) {
                            Utils.goLogin(AITableActivity.this);
                        }
                    }
                });
                return;
            }
            // The loading dialog is shown before the quota check. It is dismissed in onClose, in
            // the error paths of the stream, or when the quota check fails.
            showLoadingDialog("表格正在生成中...");
            // requestGenerate runs only if the quota callback succeeds. Code 3 and code 5 show
            // their own messages, code 5 also opens the VIP center, and other codes only close
            // the loading dialog.
            Utils.writeRequestHelp(AITableActivity.this, 1, new IntCallback() {
                @Override
                public void onSuccess(int count) {
                    requestGenerate(requirement);
                }

                @Override
                public void onError(int code) {
                    dismissLoadingDialog();
                    if (code == 3) {
                        ToastUtils.show(AITableActivity.this, R.string.today_trial_procedure);
                    } else if (code == 5) {
                        ToastUtils.show(AITableActivity.this, R.string.trial_procedure);
                        Utils.goVipCenter(AITableActivity.this, 0);
                    }
                }
            });
            return;
        } else if (view.getId() == R.id.m_delete_tv) {
            // The requirement box is cleared only when the user picks the second option (which ==
            // 1) of the confirm tip.
            Utils.showTip(AITableActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                @Override
                public void onItemsClick(int which) {
                    if (which == 1) {
                        m_input_et.setText("");
                    }
                }
            });
            return;
        } else if (view.getId() == R.id.m_clear_tv) {
            Utils.showTip(AITableActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                @Override
                public void onItemsClick(int which) {
                    if (which == 1) {
                        m_modify_et.setText("");
                    }
                }
            });
            return;
        } else if (view.getId() == R.id.m_reCreate_tv) {
            // The current table name is saved into name so onClose can restore it after the
            // revision. The revision text goes into modifyContent, which the quota callback sends
            // later.
            modifyContent = m_modify_et.getText().toString();
            name = m_table_name.getText().toString();
            if (StringUtil.isEmpty(m_modify_et.getText().toString())) {
                showToast("请输入内容");
                return;
            }
            // The previous revision is dropped, while allResult is kept because requestGenerate
            // sends it as the base to revise.
            result = "";
            isRegenerate = true;
            showLoadingDialog("表格正在生成中...");
            Utils.writeRequestHelp(this, 1, new IntCallback() {
                @Override
                public void onSuccess(int count) {
                    requestGenerate(modifyContent);
                }

                @Override
                public void onError(int code) {
                    dismissLoadingDialog();
                    if (code == 3) {
                        ToastUtils.show(AITableActivity.this, R.string.today_trial_procedure);
                    } else if (code == 5) {
                        ToastUtils.show(AITableActivity.this, R.string.trial_procedure);
                        Utils.goVipCenter(AITableActivity.this, 0);
                    }
                }
            });

            return;
        } else if (view.getId() == R.id.m_rewrite_name) {
            RenameDialog dialog = new RenameDialog(this);
            dialog.setCallback(new RenameDialog.RenameCallback() {
                @Override
                public void onConfirm(String text) {
                    // Only the success callback updates the label. Each failure overload dismisses
                    // the loading dialog and shows the same sensitive-word toast.
                    SensitivityCheckUtils.sensitivityCheck(AITableActivity.this, text, new FailableCallback() {
                        @Override
                        public void onFailed(String errorCode) {
                            dismissLoadingDialog();
                            showToast("修改内容含有敏感词");
                        }

                        @Override
                        public void onSuccess(String customMsg) {
                            m_table_name.setText(text);
                        }

                        @Override
                        public void onFailed(String errorCode, String txtText) {
                            dismissLoadingDialog();
                            showToast("修改内容含有敏感词");
                        }

                        @Override
                        public void onFailed(String errorCode, List<String> badList) {
                            dismissLoadingDialog();
                            showToast("修改内容含有敏感词");
                        }
                    });
                }
            });
            dialog.show();

            return;
        } else if (view.getId() == R.id.m_export_table) {
            // Export checks run in order: a non-empty table view, the storage permission, then VIP
            // status. Each failure stops with its own prompt or redirect.
            if (StringUtil.isEmpty(m_result_ct.getText().toString())) {
                showToast("请输入内容");
                return;
            }

            //检查应用是否已经获取到存储空间权限用于保存导出的表格
            if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> title = new ArrayList<>();
                title.add("存储权限用于获取SD卡中的文件、视频等!");
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                Utils.goPermission(this, title, permissions);
                return;
            }

            //检查用户是否开通了VIP会员，VIP会员才可以将编辑后的表格导出到指定路径
            if (!ChargeManager.getInstance().hasVipStatus()) {
                showToast("导出表格需要开通会员");
                Utils.goVipCenter(this, 0);
                return;
            }
            // Utils.isFastDoubleClick(1000) gates the conversion request; when it returns true,
            // the tap does nothing.
            if (!Utils.isFastDoubleClick(1000)) {
                sendChatRequest();
            }
            return;
        }
    }

    //在用户退出界面后取消未完成的生成请求
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished stream so no more chunks are read for a closed screen; the field
        // is then cleared.
        if (streamCall != null) {
            streamCall.cancel();
            streamCall = null;
        }
    }

    //发起请求将markdown格式的表格内容转为excel表格
    public void sendChatRequest() {
        // Sends the current label as themeName. It also sends the chosen buffer as outLine, passed
        // with that label through StringUtil.replaceBeforeDoubleNewline, using chat id 14109.
        HashMap<String, Object> params = new HashMap<>();

        //传入表格名称
        params.put("themeName", m_table_name.getText().toString());

        // 判断修改状态
        if (isRegenerate) {
            params.put("outLine", StringUtil.replaceBeforeDoubleNewline(result, m_table_name.getText().toString()));//重新生成状态下使用修改后的内容
        } else {
            params.put("outLine", StringUtil.replaceBeforeDoubleNewline(allResult, m_table_name.getText().toString()));//普通状态下使用首次生成的内容
        }

        RightsInterestsRequestV2.httpChat(AITableActivity.this, BizPath.CHAT_API.getPath(), "14109", params, new StringCallback() {
            //解析请求成功后返回的结果
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                GenerateExcelBean info = gson.fromJson(json, GenerateExcelBean.class);
                // Code "0" means the conversion succeeded, and data's results value is the file
                // URL handed to exportExcel; any other code shows the server's msg.
                if (info != null && "0".equals(info.getCode())) {//处理请求成功后返回的数据
                    String fileUrl = info.getData().getResults();

                    exportExcel(fileUrl);//导出表格
                } else {
                    if (info != null) {
                        showToast(info.getMsg());
                    }
                }
            }

            //请求失败时提示错误信息
            @Override
            public void onFailed(String code, String msg) {
                showToast(msg);
            }

            //请求失败时提示错误信息
            @Override
            public void onFailed(String msg) {
                showToast(msg);
            }

            @Override
            public void onResult(String result, List<String> imageUrls) {

            }
        });
    }

    //将生成的表格导出到指定路径下
    public void exportExcel(String url) {
        // FileUtil.exportPPT reports the chosen target as position. The download runs for every
        // choice; position 2 then hands the file to PptShareHelper's ExportToWX export instead of
        // showing the save path.
        FileUtil.exportPPT(this, new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // The file name is the current time in milliseconds, then the label, then ".xlsx";
                // downloadFile saves it in the works path. The timestamp prefix keeps repeated
                // exports of the same table from sharing a name.
                String customFileName = System.currentTimeMillis() + m_table_name.getText().toString() + ".xlsx";

                DialogUtils.downloadFile(AITableActivity.this, url, customFileName, new DownloadManager.DownloadCallback() {
                    //表格下载并导出到指定路径后通知媒体库更新并给出用户保存路径的提示
                    @Override
                    public void onDownloadSuccess(File file) {
                        String filePath = file.getAbsolutePath();

                        // 更新媒体库
                        try {
                            ContentResolver resolver = AITableActivity.this.getContentResolver();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.MediaColumns.DATA, filePath);
                            contentValues.put(MediaStore.MediaColumns.TITLE, file.getName());
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis());

                            resolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 通知媒体扫描服务
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(Uri.fromFile(new File(CommonConfig.getWorksPath())));
                        sendBroadcast(scanIntent);
                        if (position == 2) {
                            RecordData data = new RecordData();
                            data.setTxtFileName(FileUtil.getFileNameAndEx(filePath));
                            // runOnUiThread runs the share export at once when already on the main
                            // thread and posts it otherwise.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PptShareHelper.getInstance(AITableActivity.this).exportRecord(PptShareHelper.ExportType.ExportToWX, data);
                                }
                            });
                        } else {
                            showSaveTip("保存成功，路径：" + filePath);
                        }
                    }

                    //下载保存过程中出示异常提示
                    @Override
                    public void onDownloadFailed(String error) {
                        showToast("导出失败：" + error);
                    }

                    @Override
                    public void onDownloading(int i) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {

                    }
                });
            }
        });
    }

    /**
     * Created once by getStreamListener and reused for every generate and revise request.
     */
    private OnStreamChatListener streamListener;//自定义流式请求监听器

    //流式请求监听
    public OnStreamChatListener getStreamListener() {
        if (streamListener == null) {
            streamListener = new OnStreamChatListener() {
                @Override
                public void onSuccess(EventSource source, String apiPaths, String chatInfoObj) {
                    // Called for each streamed event; hiding the animation again on later events
                    // only hides an already hidden view.
                    hideLoading();
                    handleStreamResponse(source, apiPaths, chatInfoObj);//处理流式请求返回的内容
                }

                @Override
                public void onRegenerate(StreamInfoV2 info) {

                }

                @Override
                public void onClose() {//处理流式请求结束后的结果
                    hideLoading();
                    // Skips rendering when the close arrives after the screen has started
                    // finishing.
                    if (m_result_ct == null || isFinishing()) {
                        return;
                    }
                    // Runs after the chunks, which handleStreamResponse appends 50 ms after they arrive.
                    postDelayed(() -> {
                        // The revise path replaces the table with the new text and restores the
                        // name saved before the request. An empty result leaves the old table and
                        // name as they were.
                        if (isRegenerate) {
                            dismissLoadingDialog();
                            if (!StringUtil.isEmpty(result)) {
                                // Widens centred markdown separators, so "|:--:|:--:|" becomes
                                // "|:---:|:---:|".
                                result = result.replace(":--:", ":---:");
                                m_result_ct.reset();
                                m_table_name.setText(name);//恢复重新生成前的表格名称
                                m_result_ct.setResult(result);//请求成功后显示修改后的表格内容
                                m_modify_et.setText("");//将二次修改时输入的内容清空
                            }
                        } else {
                            dismissLoadingDialog();
                            // A first result containing the quota-exhausted text is not rendered,
                            // so the screen stays on the create panel.
                            if (!StringUtil.isEmpty(allResult) && !allResult.contains("次数已用完")) {
                                allResult = allResult.replace(":--:", ":---:");

                                // Text before the first "|" is dropped from the display: for
                                // "《排班表》\n\n| 姓名 | 科室 |" the view starts at "| 姓名". Math.max turns
                                // a missing "|" (-1) into 0, so the whole text is shown.
                                int firstIndex = allResult.indexOf("|");

                                m_result_ct.setResult(allResult.substring(Math.max(firstIndex, 0)));//请求成功后显示优化后的表格内容

                                // The name is taken from the full text, not the trimmed display,
                                // by asking StringUtil.extractString for what lies between 《 and
                                // 》.
                                tableName = StringUtil.extractString(allResult, "\\《", "\\》");

                                m_table_name.setText(tableName);//显示从结果中提取的表格名称

                                // Hiding the create panel also makes onBackPressed show the exit
                                // dialog from now on.
                                m_create_ll.setVisibility(View.GONE);
                                m_bottom_ll.setVisibility(View.VISIBLE);
                                m_create_tv.setVisibility(View.GONE);//表格生成完毕后隐藏生成按钮
                                m_second_btn.setVisibility(View.VISIBLE);//将二次修改以及导出表格的功能显示出来
                            }
                        }
                    }, 50);

                }

                //请求失败时隐藏加载动画
                @Override
                public void onFailed() {
                    hideLoading();
                }

                @Override
                public void onFavoriteChanged(StreamInfoV2 info, boolean isFavorite) {
                    showToast(isFavorite ? "已收藏" : "已取消收藏");
                }

                @Override
                @SuppressLint("NotifyDataSetChanged")
                public void onClear() {

                }
            };
        }
        return streamListener;
    }

    //处理流式请求解析后的结果
    @SuppressLint("SetTextI18n")
    private void handleStreamResponse(EventSource source, String apiPaths, String chatInfoObj) {
        try {
            // chatInfoObj is first read as StreamChatInfoV2 to test for an error. A null parse or
            // a success falls through to the chunk branch.
            StreamChatInfoV2 streamInfo = GsonUtils.jsonToBean(chatInfoObj, StreamChatInfoV2.class);
            if (streamInfo != null && !streamInfo.isSuccess()) {
                // 次数不足
                if ("200303".equals(streamInfo.code)) {
                    boolean hasVipStatus = ChargeManager.getInstance().hasVipStatus();
                    if (hasVipStatus) {
                        return;
                    } else {
                        showToast("剩余次数不足，开通会员后可生成完整作品");
                        finish();
                        startActivity(new Intent(AITableActivity.this, ChargeActivity2.class));
                    }
                    return;
                }

                String msg = streamInfo.msg;
                // Here the message text itself is JSON, parsed as IllegalBean for the word list
                // and the result text.
                if (msg != null && msg.contains("illegalTexts")) {
                    IllegalBean info = GsonUtils.jsonToBean(streamInfo.msg, IllegalBean.class);
                    List<String> lists = info.getIllegalTexts();
                    String result = info.getResult();
                    showIllegalWords(lists, result);
                    return;
                }

                // Sensitive words in the data cancel the stream so no more chunks arrive. Every
                // other error is shown as a toast without cancelling.
                if (streamInfo.data != null && streamInfo.data.getIllegalTexts() != null && !streamInfo.data.getIllegalTexts().isEmpty()) {
                    showIllegalWords(streamInfo.data.getIllegalTexts(), streamInfo.msg);
                    source.cancel();
                } else {
                    if ("AW-200100".equals(streamInfo.code)) {
                        StringBuilder sb = new StringBuilder(streamInfo.msg);
                        if (streamInfo.data != null && streamInfo.data.getIllegalTexts() != null && !streamInfo.data.getIllegalTexts().isEmpty()) {
                            sb.append(streamInfo.data.getIllegalTexts().get(0));
                        }
                        showErrorOnUi(sb.toString());
                    } else {
                        showErrorOnUi(streamInfo.msg);
                    }
                }

            } else {
                // Read a second time as StreamChatStrInfo, whose chat info is the text chunk to
                // append.
                StreamChatStrInfo strInfo = GsonUtils.jsonToBean(chatInfoObj, StreamChatStrInfo.class);
                // Each chunk is appended after a 50 ms delay on the activity's handler rather than
                // directly in the stream callback; onClose reads the buffers after the same delay.
                postDelayed(() -> appendChunk(strInfo), 50);
            }
        } catch (Exception e) {
            // Any exception thrown while parsing or branching ends here as a single toast rather
            // than propagating into the stream listener.
            Log.e("HomeFragment", "解析响应失败", e);
            showErrorOnUi("解析响应失败");
        }
    }

    //敏感词的提示
    private void showIllegalWords(List<String> lists, String result) {
        // Returns early without a toast once the screen is finishing.
        if (m_result_ct == null || isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The toast is the result text followed by the words with no separator:
                        // result "含有敏感词：" with ["甲", "乙"] gives "含有敏感词：甲乙". It appears 300 ms
                        // after the loading dialog is dismissed.
                        StringBuilder sb = new StringBuilder();
                        sb.append(result);
                        for (String s : lists) {
                            sb.append(s);
                        }
                        showToast(sb.toString());
                    }
                }, 300);
                dismissLoadingDialog();
            }
        });
    }

    //根据表格不同状态将生成的内容进行拼接
    private void appendChunk(StreamChatStrInfo strInfo) {
        // The buffer is chosen when the delayed chunk runs, by the value isRegenerate has at that
        // moment.
        if (m_result_ct != null) {
            if (isRegenerate) {
                result += strInfo.getChatInfo();
            } else {
                allResult += strInfo.getChatInfo();
            }
        }
    }

    //在主线程上提示错误
    private void showErrorOnUi(String msg) {
        // Runs on the main thread and is skipped once the screen is finishing, so late stream
        // errors show nothing.
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            hideLoading();
            showToast(msg);
        });
    }

    //展示退出弹框
    public void showExitDialog() {
        TableBackDialog dialog = new TableBackDialog(AITableActivity.this);
        // The dialog's onStart callback is what finishes the activity.
        dialog.setCallback(new CancelableCallback() {
            @Override
            public void onStart() {
                AITableActivity.this.finish();
            }
        });
        dialog.show();
    }

    //示例列表
    List<ExampleBean> examples = new ArrayList<>();

    //示例列表标题
    List<String> exampleTitles = new ArrayList<>();

    //添加表格示例
    private void fillExamples() {
        // Each example has a short title for the scroller and a full content that fills the input
        // when picked; list order is the scroller order.
        ExampleBean scheduleExample = new ExampleBean();
        scheduleExample.title = "设计一份医生门诊排班表";
        scheduleExample.content = "设计一份医生门诊排班表，包含医生姓名、科室、排班日期、上午出诊时间、下午出诊时间、备注等字段，其中排班日期格式为“YYYY-MM-DD”，上午出诊时间与下午出诊时间格式为“HH:MM - HH:MM”";
        ExampleBean teachingExample = new ExampleBean();
        teachingExample.title = "制作一张教师课程教学进度表";
        teachingExample.content = "制作一张教师课程教学进度表，需涵盖课程名称、授课教师、班级、教学周次、教学内容、教学目标、作业布置等列，且教学周次格式为“第X周”";
        ExampleBean meetingExample = new ExampleBean();
        meetingExample.title = "创建一个公务人员会议记录表";
        meetingExample.content = "创建一个公务人员会议记录表，包括会议主题、会议时间、会议地点、参会人员、会议议程、会议决议、会议纪要等信息，其中会议时间格式为“YYYY年MM月DD日 HH:MM - HH:MM”";

        examples.add(scheduleExample);
        examples.add(teachingExample);
        examples.add(meetingExample);
    }

    //提交表格生成请求
    public void requestGenerate(String content) {
        // conditionsMap is a shared field, so it is emptied first to keep a revision's parameter2
        // out of the next first generation.
        conditionsMap.clear();
        ParamsInfos params = new ParamsInfos();
        params.content = "";
        params.conditions = new ArrayList<>();

        // A revision sends prompt 11440 with the first generation in parameter1 and the change
        // request in parameter2. A first generation sends prompt 11429 with only parameter1, e.g.
        // {promptId: "11429", content: "", conditionsMap: {parameter1: requirement}}.
        if (isRegenerate) {
            params.promptId = "11440";
            conditionsMap.put("parameter1", allResult);
            conditionsMap.put("parameter2", content);
        } else {
            params.promptId = "11429";
            conditionsMap.put("parameter1", content);
        }

        params.conditionsMap = conditionsMap;
        HashMap<String, Object> map = new HashMap<>();
        map.put("promptId", params.promptId);
        map.put("content", params.content);
        map.put("conditionsMap", params.conditionsMap);
        // The returned EventSource is kept so onDestroy can cancel it; each request replaces the
        // previous reference.
        streamCall = ChatStreamManager.getInstance().streamMagicChat(map, getStreamListener());
    }

    //生成请求的参数
    HashMap<String, String> conditionsMap = new HashMap<>();

    /**
     * The in-flight stream: set by requestGenerate, then cancelled and cleared in onDestroy.
     */
    private EventSource streamCall;

    // 重新生成前的表格名称
    String name;

    // 输入内容存储变量，用于保存用户输入的修改内容。
    String modifyContent;
}
