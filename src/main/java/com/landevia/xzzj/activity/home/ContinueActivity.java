/*
 * Runs the article continuation screen: the user types text, taps a scrolling example title, or
 * imports recognized text from a photo, optionally sets a continuation length of at most 999, and
 * picks one or two models before tapping create. A create tap trims and validates the input,
 * requires login and a passing usage check from Utils.writeRequestHelp, then runs a sensitivity
 * check, and only a zero count builds ParamsInfos and hands it with the chosen models to
 * ResultShowActivity2. Models come from request "1185": allModels holds their objects,
 * defaultModels holds the confirmed choice shown in the grid, and the selectedModels field becomes
 * that same list, so confirming in the bottom dialog changes what the next create sends. The
 * dialog edits copies of allModels and writes back through updateSelection only on confirm. A
 * Handler keyed on message codes shows results and warnings, and RxBus delivers the cropped-photo
 * text.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.utils.AppLogger;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.ResultShowActivity2;
import com.landevia.xzzj.activity.tools.CropActivity;
import com.landevia.xzzj.adapter.ModelSelectedRvAdapter;
import com.landevia.xzzj.adapter.AiPlatformAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ListCallback;
import com.landevia.xzzj.callback.IntCallback;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.AiPlatformBean;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 继续创作新版本
 */
public class ContinueActivity extends BaseActivity {

    /**
     * Passed to ImmersionBar as the status bar view in initView.
     */
    private LinearLayout rootLayout;

    /**
     * Made visible only when message 1000 carries non-empty text.
     */
    private LinearLayout createLayout;
    // 标题
    private TextView titleTv;
    // 输入文本框
    private ChineseNumberEditText inputEdit;
    // 结果文本输出框
    private EditText resultEdit;
    // 字数标题
    private TextView sizeTv;
    // 字数填充框
    private EditText sizeEdit;
    // 示例文章
    private AutoScrollTextView exampleTextView;
    // 机器人结果
    private GridViewForScrollView modelGridView;
    // 创作机器人布局
    private LinearLayout createModelLayout;

    // 返回
    private View backView;
    // 删除
    private View deleteView;
    // 创作
    private View createView;
    // 复制
    private View copyView;
    // 拍照识别
    private View photoFetchView;

    /**
     * Adapter of the model dialog's RecyclerView; created with the dialog on the first open and
     * given fresh copies of the models on every later open.
     */
    ModelSelectedRvAdapter selectedAdapter;

    /**
     * Built lazily by the first showModelDialog call and then kept, so later opens reuse the same
     * dialog views.
     */
    BottomDialog.Builder<BottomDialog.Builder<?>> bottomDialogBuilder;

    // 需求
    String contentText;
    // 字数
    String sizeText;
    // 结果文本
    String resultText;


    /**
     * Filled by initExamples; exampleTitles is built from it in the same order, so a title index
     * from the scroller is also an index into this list.
     */
    List<ExampleBean> exampleList = new ArrayList<>();
    List<String> exampleTitles = new ArrayList<>();
    // 选择的示例文章编号
    int selectedExampleIndex = -1;
    // 默认被选中的模型编号,0 1 2，统一处理,最多两个模型
    List<Integer>  selectedModelIndexes = new ArrayList<>(7);
    /**
     * Models in server order; their selected flags hold the confirmed choice, and dialog positions
     * map onto these positions because copyModels keeps the order.
     */
    List<AiPlatformBean> allModels = new ArrayList<>();
    /**
     * Confirmed selected models, the same objects as in allModels; shown in the main grid and
     * refilled in place by updateSelection, because the selectedModels field points to this same
     * list after setModelAdapter.
     */
    List<AiPlatformBean> defaultModels = new ArrayList<>();
    /**
     * Reassigned by setModelAdapter to the list it is given, which loadModels passes as
     * defaultModels; startContinue sends this list.
     */
    List<AiPlatformBean> selectedModels = new ArrayList<>();
    /**
     * Null until the model request succeeds; refreshAdapter and the dialog confirm both check for
     * that.
     */
    AiPlatformAdapter modelAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_continue_new;
    }


    /**
     * Created while the activity is constructed and bound to that thread's looper; dispatches by
     * what: 1000 shows checked text, 2000, 2500 and 3000 show warnings, 4000 checks returned text
     * before showing it, 5000 reports a failed check.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Skips all handling once finish has begun, so no tip dialog is opened over a closing
            // screen.
            if (isFinishing()){
                return false;
            }

            if (msg.what == 1000){  // 安全检测ok
                String creativeTexts = (String) msg.obj;

                // An empty string is how message 4000 marks text that failed its check, so blank
                // output is reported as a violation instead of being shown.
                if (StringUtil.isEmpty(creativeTexts)){
                    Utils.showTip(ContinueActivity.this, "创作内容违规，请重试!", "取消","知道了",null);
                }else{
                    createLayout.setVisibility(View.VISIBLE);

                    // 保存结果,用于复制使用
                    resultText = creativeTexts;
                    resultEdit.setText(creativeTexts);
                }
            }else if (msg.what == 2000) { // 敏感词提示
                Utils.showTip(ContinueActivity.this, "检测到敏感词，请重新输入!", "取消","知道了",null);
            }else if (msg.what == 2500) {  // 敏感词
                String sensitiveWords = (String)msg.obj;
                Utils.showTip(ContinueActivity.this, sensitiveWords, "取消","知道了",null);
            }else if (msg.what == 3000) {  // 敏感词
                String requestInfo = (String)msg.obj;
                // Long text is shortened to its first and last six characters around an ellipsis;
                // a 20-character string becomes 15 characters inside the quotes, while 15
                // characters or fewer appear whole.
                if(requestInfo.length() > 15){
                    requestInfo = "'"+requestInfo.substring(0, 6) + "..." + requestInfo.substring(requestInfo.length()-6, requestInfo.length())+ "'以上内容含有违规，请修改后重试!";
                    Utils.showTip(ContinueActivity.this,requestInfo, "取消","知道了",null);
                }else{
                    requestInfo = "'"+requestInfo+ "'以上内容含有违规，请修改后重试!";
                    Utils.showTip(ContinueActivity.this,requestInfo, "取消","知道了",null);
                }
            }else if (msg.what == 4000) { // 创作内容安全检测
                String creativeTexts = (String) msg.obj;
                // Returned text is checked again before display; the callback posts message 1000
                // back through the handler rather than touching views directly.
                SensitivityCheckUtils.sensitivityCheck(ContinueActivity.this, creativeTexts, new ListCallback() {
                    @Override
                    public void onLoaded(int count, List<String> words, String message) {
                        String checkedTexts = creativeTexts;
                        // Both count 1 (sensitive words, per sendGenerateRequest's tip) and count
                        // 2 (check failed, per its toast) blank the text; any other count lets the
                        // text through unchanged.
                        if(count == 1 || count == 2){
                            checkedTexts = "";
                        }
                        Message info = new Message();
                        info.what = 1000;
                        info.obj = checkedTexts;
                        handler.sendMessage(info);
                    }
                });
            }else if (msg.what == 5000)
            {
                ToastUtils.show(ContinueActivity.this, "检测失败,请重试或者联系客服");
            }
            return false;
        }
    });

    // 发送继续创作请求
    private void sendGenerateRequest(){
        // Checks the trimmed request text: only a count of 0 goes on to startContinue, 1 shows the
        // sensitive-word tip, 2 shows the check-failed toast, and other counts do nothing.
        SensitivityCheckUtils.sensitivityCheck(ContinueActivity.this, contentText, new ListCallback() {
            @Override
            public void onLoaded(int count, List<String> words, String message) {

                if (count == 0)
                {
                    startContinue();
                }else if (count == 1)
                {
                    handler.sendEmptyMessage(2000);
                }else if (count == 2)
                {
                    handler.sendEmptyMessage(5000);
                }

            }
        });
    }

    // 单个事件初始化
    private void initViews(View rootView) {
        // Views are looked up from the window decor view that initView passes in, so every one of
        // these ids must exist in the activity layout.
        rootLayout = rootView.findViewById(R.id.m_root_ll);
        // 标题
        titleTv = rootView.findViewById(R.id.m_title_tv);
        // 字数标题
        sizeTv = rootView.findViewById(R.id.m_size_tv);
        // 输入文本
        inputEdit = rootView.findViewById(R.id.m_input_et);

        createLayout = rootView.findViewById(R.id.m_create_ll);
        // 结果文本
        resultEdit = rootView.findViewById(R.id.m_result_tv);
        // 字数填充框
        sizeEdit = rootView.findViewById(R.id.m_size_et);
        // 示例文章
        exampleTextView = rootView.findViewById(R.id.m_example_tv);
        // 机器人文本
        modelGridView = rootView.findViewById(R.id.m_model_gv);
        // 创作机器人
        createModelLayout = rootView.findViewById(R.id.create_model_ll);

        backView = rootView.findViewById(R.id.m_back_iv);
        deleteView = rootView.findViewById(R.id.m_delete_ll);
        createView = rootView.findViewById(R.id.m_create_tv);
        copyView = rootView.findViewById(R.id.m_copy_tv);
        photoFetchView = rootView.findViewById(R.id.photo_fetch_ll);

        // 创作机器人布局处理事件
        createModelLayout.setOnClickListener(v -> onCreateModelClick(v));

        // Each click wrapper routes to onViewClicked, which switches on the view id, and then
        // reports the click to the tracking helper.
        backView.setOnClickListener(v -> onBackClick(v));
        deleteView.setOnClickListener(v -> onDeleteClick(v));
        createView.setOnClickListener(v -> onCreateClick(v));
        copyView.setOnClickListener(v -> onCopyClick(v));
        photoFetchView.setOnClickListener(v -> onPhotoFetchClick(v));

    }

    /**
     * 初始化示例
     */
    private void initExamples() {
        // 精美短文《缘分》续写
        ExampleBean exampleBean = new ExampleBean();
        // Kept in this order; the scroller shows the titles, and a tap on title N loads entry N
        // into the input.
        exampleBean.title = "精美短文《缘分》续写";
        exampleBean.content = "相识是偶然，也是缘分。\n" +
                "缘分是个抽象的概念，它摸不着，看不见，猜不透。人与人之间的相知相识，无不是因为他们之间的那一分缘。更或许，同舟共渡的船客能共舟也是一分缘。\n" +
                "刻意追求来的东西是无缘分可言的。追寻的东西，往往没结果。如旅游：在来回途中的乐趣，往往比在目的地收获的要多。";

        ExampleBean exampleBean2 = new ExampleBean();
        exampleBean2.title = "科幻小说《基因A计划》续写";
        exampleBean2.content = "我是一部x3164型全自动激光数码彩屏摄像机，产于3076年的联邦地球，我正在进行一项重大的记录工作。\n" +
                "由于人类的肆意破坏，地球已是千疮百孔，生态环境濒临灭绝，绿色生物早已在自然界中消失了为了挽救地球灾难，联邦地球总署的\"生物基因a计划”已于今年上半年实施，此计划的第一个任务就是利用生物基因技术，人工培养一棵绿色生命。经过大半年的努力，科学家们终于研制出了“希望1号”生命基因，我的任务是观察并记录此次试验的全过程。";

        ExampleBean exampleBean3 = new ExampleBean();
        exampleBean3.title = "言情小说《微微一笑很倾城》续写";
        exampleBean3.content = "微微，来忘情岛，我们把婚离了。”\n" +
                "贝微微一上游戏，就看见游戏里的“老公”真水无香发过来这样一条消息。微微不由有点傻眼。不是吧，不过是宿舍宽带坏了修了半个月，才这十几天的工夫，就“情变”了？\n" +
                "微微老半天才回过去：“为什么呀？”\n" +
                "真水无香：“微微，抱歉了，原因你别问了，我送你一套仙器装备作为补偿。”\n" +
                "还有赡养费？微微有点发囧，“不用了啦。";

        exampleList.add(exampleBean);
        exampleList.add(exampleBean2);
        exampleList.add(exampleBean3);
    }

    private void onCreateModelClick(View v) {
        // Shares onViewClicked's id switch, which for this layout opens the model dialog.
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 填充裁剪文字
     */
    private void fillCropText(){
        if (inputEdit == null){
            return;
        }

        // The recognized text is read from preferences under crop_txt rather than from the event;
        // an empty value keeps the current input and shows a no-text tip.
        String text = (String) SPUtils.get("crop_txt","");
        if(StringUtil.isNotEmpty(text)){
            inputEdit.setText(text);
        }else {
            showTip("未识别到文字");
        }
        // Places the caret at the end of whatever text the field now holds.
        int selection = inputEdit.getText().toString().length();
        if (selection < 0){
            selection = 0;
        }
        inputEdit.setSelection(selection);
    }
    /**
     * 更新适配器
     * @param defaultModels 表示更新的数据集合
     */
    private void refreshAdapter(List<AiPlatformBean> defaultModels) {
        // 设置适配器
        if (modelAdapter != null){
            // Resets the grid's items to the given list; does nothing before the first model load
            // has created the adapter.
            modelAdapter.setItems(defaultModels);
        }
    }

    @Override
    protected void initView() {
        View decorView = getWindow().getDecorView();
        // Must run first, because everything below uses the fields it binds.
        initViews(decorView);

        // Keeps the status bar area on rootLayout with dark icons and resizes the window for the
        // soft keyboard.
        ImmersionBar.with(this)
                .statusBarView(rootLayout)
                .statusBarDarkFont(true).fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();

        // Registered here and unregistered in onDestroy; onRefresh receives refresh events in
        // between.
        RxBus.get().register(this);

        // 初始化titleTv
        titleTv.setText("文章续写");

        // 加载模型数据
        loadModels();

        // 输入文本
        inputEdit.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onCountChanged(int length) {
                // Shows the current count over 5000, e.g. 120/5000.
                sizeTv.setText(length + "/5000");
            }
        });

        // 触摸监听
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the input can scroll, the parent is told not to intercept, so a drag
                // scrolls the text instead of the page; the block is lifted on ACTION_UP, and
                // returning false leaves normal EditText handling in place.
                if (v.getId() == R.id.m_input_et) {
                    if (Utils.canVerticalScroll(inputEdit)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        // 初始化示例
        initExamples();

        // Titles are collected in example order so the scroller's click index matches exampleList.
        for (int i = 0; i < exampleList.size(); i++) {
            exampleTitles.add(exampleList.get(i).title);
        }

        // Shows the first title before scrolling starts; this needs at least one example, which
        // initExamples always adds.
        exampleTextView.setText(exampleTitles.get(0));

        exampleTextView.setList(exampleTitles);
        exampleTextView.startScroll();
        // 示例文章点击事件
        exampleTextView.setClickLisener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onClick(int index) {
                // Stored one-based for the analytics label, so tapping the first title records
                // example 1 in startContinue; -1 means no example.
                selectedExampleIndex = index + 1;
                // 标题
                String example = exampleList.get(index).title + "\n" + exampleList.get(index).content;
                // 输入文本
                inputEdit.setText(example);
                // 续写字数
                sizeEdit.setText("600");
            }
        });

        // 续写字数最多999
        sizeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Values over 999 are replaced with 999 and the caret moved to the end; that
                // setText re-enters this watcher, where 999 passes and the loop stops. Empty or
                // non-numeric text throws NumberFormatException and is left as typed.
                try {
                    String snum = s.toString();
                    int num = Integer.parseInt(snum);
                    if(num > 999){
                        sizeEdit.setText(999+"");
                        sizeEdit.setSelection(sizeEdit.getText().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setModelAdapter(List<AiPlatformBean> models) {

        // The field now refers to the list passed in, not a copy, so when loadModels passes
        // defaultModels, later in-place refills by updateSelection change what startContinue
        // sends.
        selectedModels = models;
        // A new adapter is made on each call and replaces any earlier one on the grid.
        modelAdapter = new AiPlatformAdapter(this);
        modelAdapter.setItems(models);
        modelGridView.setAdapter(modelAdapter);
    }

    /**
     * 开始续写
     */
    private void startContinue() {
        // 构造数据
        ParamsInfos paramsInfos = new ParamsInfos();
        // 判断字数文本数据
        if(StringUtil.isEmpty(sizeText)){
            // 填充字数为空
            paramsInfos.content = contentText;
            // No length given means promptId 29 with the text alone.
            paramsInfos.promptId = "29";
        }else{
            // 填充字数不为空
            if (Integer.parseInt(sizeText) > 0){
                // A positive length selects promptId 30 and passes the length as the only
                // condition, e.g. "600" gives conditions ["600"]; zero or negative falls back to
                // 29. Integer.parseInt throws on text that does not parse, so this relies on the
                // length check in onViewClicked having refused such text.
                paramsInfos.content = contentText;
                paramsInfos.promptId = "30";
                paramsInfos.conditions = new ArrayList<>();
                paramsInfos.conditions.add(sizeText);
            }else{
                paramsInfos.content = contentText;
                paramsInfos.promptId = "29";
            }
        }

        // Builds the analytics label: example 2 with length 600 gives 文章续写,开始续写,示例2,字数600, and no
        // example with no length gives 文章续写,开始续写, with a trailing comma.
        UmengUtil.useEvent("","文章续写,开始续写"
                +(selectedExampleIndex==-1?"":(","+"示例"+selectedExampleIndex))
                +","
                +(StringUtil.isEmpty(sizeText)?"":"字数"+sizeText));
        dismissLoadingDialog();

        // Hands off with request code 1038, the built params and the selectedModels list.
        ResultShowActivity2.launchWithModels(ContinueActivity.this,"1038",paramsInfos,selectedModels);
    }

    /**
     * 加载数据
     */
    private List<AiPlatformBean> loadModels() {
        // 加载模型的JSON数据,保存进集合里,更新适配器


        HashMap<String,String> map = new HashMap<>();
        // Request 1185 is sent with the body {"content":"modelPlate"}; the response's data field
        // is parsed as a list of AiPlatformBean.
        map.put("content","modelPlate");
        HttpRequestUtil.httpRequest(ContinueActivity.this, "1185", GsonUtils.beanToJson(map), new FailableCallback() {
            @Override
            public void onSuccess(String success) {
                AppLogger.log(success);

                if (!StringUtil.isEmpty(success)){
                    String data = null;
                    try{
                        data = new JSONObject(success).getString("data");
                        List<AiPlatformBean> models = GsonUtils.jsonToList(data,AiPlatformBean.class);
                        // 加载数据,默认选中“文心”模型,填充默认模型
                        defaultModels.clear();
                        // Every model named 文心 is preselected, so the confirmed selection starts
                        // with however many the server lists under that name, possibly none.
                        for (int j = 0; j < models.size(); j++) {
                            if ("文心".equals(models.get(j).getPlateName())){
                                models.get(j).setSelected(true);
                                defaultModels.add(models.get(j));
                                selectedModelIndexes.add(j);
                            }
                        }
                        // defaultModels becomes the grid's list and the selectedModels field, then
                        // allModels is refilled with the same objects, so both lists share their
                        // selected flags.
                        setModelAdapter(defaultModels);
                        modelAdapter.notifyDataSetChanged();

                        allModels.clear();
                        allModels.addAll(models);
                    }catch(Exception e){
                        // A malformed response or missing data field ends here with only a stack
                        // trace, no toast.
                        e.printStackTrace();
                    }
                }else {
                    // Only an empty response shows the failure toast.
                    ToastUtils.show(ContinueActivity.this,"获取模型数据失败!");
                }
            }
        });

        // Returns the allModels field itself, which the success callback clears and refills.
        return allModels;
    }

    private void onPhotoFetchClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCopyClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCreateClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onDeleteClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBackClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Single dispatcher for every clickable view, chosen by id; the per-view wrappers call it
     * before tracking.
     */
    private void onViewClicked(View view){
        switch (view.getId()){
            case R.id.m_back_iv:{
                finish();
            }
            break;

            case R.id.m_delete_ll:{
                Utils.showTip(this, "是否要清空文本？", "取消", "清空",
                        new ItemClickListener() {
                            @Override
                            public void onItemsClick(int index) {
                                // Index 1 is the second button, 清空; clearing also resets
                                // selectedExampleIndex so the analytics label stops naming an
                                // example. The length field and the result are kept.
                                if (index == 1) { // 点了清空
                                    inputEdit.setText("");
                                    selectedExampleIndex = -1;
                                }
                            }
                        });
            }
            break;

            case R.id.create_model_ll:{
                showModelDialog(this);
            }
            break;

            case R.id.m_create_tv:{
                // The text is trimmed before the empty check, so whitespace-only input is
                // rejected.
                contentText = inputEdit.getText().toString();
                contentText = contentText.trim();
                sizeText = sizeEdit.getText().toString();
                // 判断输入文本是否为空
                if(StringUtil.isEmpty(contentText))
                {
                    ToastUtils.show(this, "请输入您的文本内容!");
                    return;
                }

                // 判断续写字数
                if(!StringUtil.isEmpty(sizeText)) {
                    // The watcher below only caps numbers above 999; text that does not parse as
                    // an int, such as a number too long for one, is refused here like them.
                    if (StringUtil.toInt(sizeText, Integer.MAX_VALUE) > 999){
                        ToastUtils.show(this, "续写字数最多999字!");
                        return;
                    }
                }


                // 判断是否登录、次数等基础操作
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(this);
                    return;
                }

                // Usage check of type 1; only onSuccess continues to the sensitivity check and
                // generation. Error index 3 shows the daily trial tip, 5 shows the trial tip and
                // opens the VIP center, and other indexes do nothing.
                Utils.writeRequestHelp(this, 1, new IntCallback() {
                    @Override
                    public void onSuccess(int index) {
                        sendGenerateRequest();
                    }

                    @Override
                    public void onError(int index) {
                        if (index == 3) {
                            showTip(R.string.today_trial_procedure);
                        } else if (index == 5) {
                            showTip(R.string.trial_procedure);
                            Utils.goVipCenter(ContinueActivity.this, 0);
                        }
                    }
                });
            }
            break;

            case R.id.m_copy_tv:{
                // 判断是否生成结果，复制到剪贴板
                if(StringUtil.isEmpty(resultText)){
                    // resultText is set only by message 1000 with non-empty text, so copying
                    // before a checked result exists shows a tip instead.
                    ToastUtils.show(this,"请输入您的文章需求!");
                    return;
                }

                ClipboardHelper.getInstance(this).copyTextWithPermission(this,resultText);
            }
            break;

            case R.id.photo_fetch_ll:{
                // onActivityResult treats request code 0x42 as the file selection result.
                DialogUtils.showSelectImageDialog(ContinueActivity.this);
            }
            break;

            default:
                break;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showModelDialog(Activity context) {
        // The first call builds the dialog, its list and both buttons; later calls only rebind the
        // list and the confirm button to fresh data.
        if (bottomDialogBuilder == null) {

            bottomDialogBuilder = new BottomDialog.Builder<>(context);
            bottomDialogBuilder.setContentView(R.layout.dialog_select_model)
                    .setGravity(80)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true);
            RecyclerView mRecyclerView = (RecyclerView) bottomDialogBuilder.findViewById(R.id.m_model_rv);

            selectedAdapter = new ModelSelectedRvAdapter();

            // The dialog works on copies of allModels, so toggles stay local until confirm;
            // positions in the copy equal positions in allModels. This local selectedModels
            // shadows the field and holds the ticked positions.
            List<AiPlatformBean> models = copyModels(allModels);
            List<Integer> selectedModels = new ArrayList<>();
            for (int i = 0; i < models.size(); i++) {
                if (models.get(i).isSelected()){
                    selectedModels.add(i);
                }
            }
            selectedAdapter.setList(models);
            selectedAdapter.setOnItemClickListener((adapter, view, position) -> {
                onDialogItemClick(selectedModels,models,adapter,view,position);
            });
            mRecyclerView.setAdapter(selectedAdapter);

            // Two columns; clearing the item animator makes notifyItemChanged redraw a tile
            // without the default change animation.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setItemAnimator(null);

            bottomDialogBuilder.setOnClickListener(R.id.m_confirm_tv, (dialog, view) -> {
                if (dialog != null){
                    // Item clicks keep the count between one and two once it is inside that range,
                    // so these checks cover the starting state, e.g. no 文心 model preselected
                    // leaves the list empty.
                    if (selectedModels.isEmpty()){
                        showTip("最少选择1个模型");
                        return;
                    }

                    if (selectedModels.size() > 2){
                        showTip("最多只能选择2个模型");
                    } else {
                        // 获取selectedIndexes的选中的索引集合,更新到selectedModelIndexes集合里

                        updateSelection(allModels,selectedModels,defaultModels,selectedModelIndexes);

                        if (modelAdapter!=null){
                            modelAdapter.notifyDataSetChanged();
                        }

                        // Only a confirm with one or two models closes the dialog; updateSelection
                        // has already written the choice into allModels, defaultModels and
                        // selectedModelIndexes.
                        dialog.dismiss();
                    }
                }

            });

            // Closing discards the dialog's toggles, since they live only on the copies; the next
            // open rebuilds from allModels.
            bottomDialogBuilder.setOnClickListener(R.id.iv_close,(dialog,view)->{
                if (dialog != null){
                    dialog.dismiss();
                }
            });

        } else {
            // Fresh copies on each open, so the dialog shows the last confirmed choice.
            List<AiPlatformBean> models = copyModels(allModels);
            List<Integer> selectedModels = new ArrayList<>();
            for (int i = 0; i < models.size(); i++) {
                if ( models.get(i).isSelected()){
                    selectedModels.add(i);
                }
            }

            selectedAdapter.setList(models);
            // Listeners are rebound because they capture the new copies and position list; this
            // path uses onItemClick, which applies the same rules as onDialogItemClick.
            selectedAdapter.setOnItemClickListener((adapter, view, position) -> {
                onItemClick(selectedModels,models,adapter,view,position);
            });
            // 确定按钮
            bottomDialogBuilder.setOnClickListener(R.id.m_confirm_tv, (dialog, view) -> {
                if (dialog != null){
                    if (selectedModels.isEmpty()){
                        showTip("最少选择1个模型");
                        return;
                    }

                    if (selectedModels.size() > 2){
                        showTip("最多只能选择2个模型");
                    } else {
                        // 获取selectedIndexes的选中的索引集合,更新到selectedModelIndexes集合里

                        updateSelection(allModels,selectedModels,defaultModels,selectedModelIndexes);

                        if (modelAdapter!=null){
                            modelAdapter.notifyDataSetChanged();
                        }

                        dialog.dismiss();
                    }
                }

            });
        }

        bottomDialogBuilder.show();
    }

    /**
     * Toggles one dialog tile on the copy list while keeping one or two ticked: with positions
     * [0,3] ticked, tapping untouched 1 is refused; with only [2] ticked, tapping 2 is refused.
     */
    private void onItemClick(List<Integer> selectedModels,
                             List<AiPlatformBean> models,
                             BaseQuickAdapter adapter, View view, int position) {
        // 当点击项且条件符合时，将item里面的选中状态改变

        if (selectedModels.size() >= 2 && !models.get(position).isSelected()){
            showTip("最多只能选择2个模型");
            return;
        }

        if (selectedModels.size() == 1 && models.get(position).isSelected()){
            showTip("最少选择1个模型");
            return;
        }

        // 更新selectedIndexes集合数量

        boolean selected = models.get(position).isSelected();
        // 更新item点击状态,刷新当前项
        models.get(position).setSelected(!selected);
        // Flips the copy's flag and redraws only that tile.
        selectedAdapter.notifyItemChanged(position);
        if (!selected){
            selectedModels.add(position);
        } else {
            // Integer.valueOf makes remove match by value; remove(int) would remove by list
            // position, so removing 3 from [0,3] would throw an out-of-range error.
            selectedModels.remove(Integer.valueOf(position));
        }

    }

    /**
     * 更新模型列表的选中状态并刷新界面适配器。
     * 当从选择对话框返回时，根据最终的选中索引来重置所有模型的选中状态。
     *
     * @param allModels      所有模型的完整列表。
     * @param finalIndexes   在模型选择对话框中最终确认的选中模型在 allModels 中的索引列表。
     * @param defaultModels  用于存储当前选中模型的列表实例，将被重新填充。
     * @param selectedIndexes 用于存储当前选中模型索引的列表实例，将被重新填充。
     */
    private void updateSelection(List<AiPlatformBean> allModels, List<Integer> finalIndexes, List<AiPlatformBean> defaultModels, List<Integer> selectedIndexes) {
        // 检查输入参数是否为null，如果为null则直接返回，避免空指针异常
        if (allModels == null || finalIndexes == null) {
            return; // 数据异常，直接返回
        }

        // 1. 重置阶段：遍历所有模型，将它们的选中状态全部设置为 false。
        // 这样可以确保在每次更新时，之前的选择都被清除，实现从零开始重新选择。
        for (AiPlatformBean model : allModels) {
            model.setSelected(false);
        }

        // 2. 清除旧数据：清空用于存储选中模型和索引的列表。
        // 这对于确保列表中只包含当前会话的新选项至关重要。
        defaultModels.clear();
        selectedIndexes.clear();

        // 3. 应用新阶段：遍历最终确认的索引列表。
        for (Integer index : finalIndexes) {
            // 4. 索引验证：在访问模型前，先检查索引是否在 allModels 的有效范围内。
            if (index >= 0 && index < allModels.size()) {
                // 获取当前索引对应的模型对象。
                AiPlatformBean model = allModels.get(index);

                // 5. 设置选中状态：将该模型的 isSelected 属性设为 true。
                model.setSelected(true);

                // 6. 填充列表：将当前选中的模型和其索引添加到相应的列表中。
                defaultModels.add(model);
                selectedIndexes.add(index);
            }
            // 如果 index 超出范围，采取安全策略：直接跳过此次循环，不做任何操作。
        }

        // Gives the grid the refilled defaultModels list; because the selectedModels field is that
        // same list after setModelAdapter, the next startContinue sends this selection.
        refreshAdapter(defaultModels);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Text returned under request code 4000 is not shown directly; message 4000 checks it
        // first and posts 1000 with the text or an empty string.
        if (requestCode == 4000 && resultCode == RESULT_OK && data != null) {
            handler.sendMessage(handler.obtainMessage(4000, data.getStringExtra("result")));
        }
        // Only the first selected item is used, and its path goes to CropActivity.
        if(requestCode == 0x42){  //选择文件返回结果
            if(data != null){
                ArrayList<Media> mResults = data.getParcelableArrayListExtra("select_result");
                if(mResults.size() > 0){
                    String path = mResults.get(0).path;
                    Intent intentCrop = new Intent();
                    intentCrop.setClass(this, CropActivity.class);
                    intentCrop.putExtra("imagePath",path);

                    startActivity(intentCrop);
                }
            }else{
                showTip("视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so no handler code runs against a destroyed screen; the RxBus
        // unregister pairs with the register in initView.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    /**
     * Delivered on the main thread for the refresh tag; only a loginState of camera_sysc fills the
     * input from the cropped-photo text.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(WorkSessionData refreshBean) {
        if (refreshBean.loginState.equals("camera_sysc")) {   // 填充文字
            fillCropText();
        }
    }

    /**
     * 复制模型列表
     * @param list1 原模型列表
     * @return 复制出的新列表
     */
    private List<AiPlatformBean> copyModels(List<AiPlatformBean> list1) {
        // Copies each field the dialog uses, including selected, so toggling a copy never changes
        // the original; a null list gives an empty one.
        List<AiPlatformBean> list2 =new ArrayList<>();
        if (list1 == null) return list2;

        for (AiPlatformBean item : list1) {
            AiPlatformBean newItem = new AiPlatformBean();
            newItem.setPlateName(item.getPlateName());
            newItem.setPlateCode(item.getPlateCode());
            newItem.setHotNum(item.getHotNum());
            newItem.setOrderNum(item.getOrderNum());
            newItem.setIconUrl(item.getIconUrl());
            newItem.setSelected(item.isSelected());
            // 注意：tags列表是浅拷贝，列表内的元素仍是同一引用
            if (item.getTags() != null) {
                newItem.setTags(new ArrayList<>(item.getTags()));
            }
            list2.add(newItem);
        }

        return list2;
    }

    /**
     * 首次创建对话框时的模型项点击，切换选中状态
     */
    private void onDialogItemClick(List<Integer> selectedModels,
                                   List<AiPlatformBean> models,
                                   BaseQuickAdapter adapter, View view, int position) {
        // 当点击项且条件符合时，将item里面的选中状态改变

        if (selectedModels.size() >= 2 && !models.get(position).isSelected()){
            showTip("最多只能选择2个模型");
            return;
        }

        // Refuses to empty the selection: with one ticked position, tapping it again shows the
        // minimum tip.
        if (selectedModels.size() == 1 && models.get(position).isSelected()){
            showTip("最少选择1个模型");
            return;
        }

        // 更新selectedIndexes集合数量

        boolean selected = models.get(position).isSelected();
        // 更新item点击状态,刷新当前项
        models.get(position).setSelected(!selected);
        selectedAdapter.notifyItemChanged(position);
        if (!selected){
            selectedModels.add(position);
        } else {
            // Removes by value, as in onItemClick, so the position number is not read as a list
            // index.
            selectedModels.remove(Integer.valueOf(position));
        }

    }

}
