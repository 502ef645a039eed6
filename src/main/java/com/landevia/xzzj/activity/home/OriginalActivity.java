/*
 * Runs a text-rewriting screen. The user types text or picks a sample, chooses a rewrite type from
 * a horizontal tab list, sets an intensity on a seek bar and picks one or two AI models in a
 * bottom dialog. A tap on either rewrite button trims the input and branches on its length, login
 * state and a usage check before it opens the result screen with the parameters and the chosen
 * models. On startup the screen fetches the model list and three option lists (article types,
 * readers, styles). These lists, the current rewrite type and the last advanced-setup choices go
 * to the advanced setup screen, whose result is stored back into fields for the next visit. A
 * Handler turns text returned under request code 4000 into a sensitivity check and then shows
 * either a violation tip or the result with an originality figure and a colored comparison, all
 * computed against inputText, which a rewrite click must have set first.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.FFmpegSession.ActionCallback;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.HistoryRecordsActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity2;
import com.landevia.xzzj.adapter.ModelSelectedRvAdapter;
import com.landevia.xzzj.adapter.TextAdapter;
import com.landevia.xzzj.adapter.OriginalExtraAdapter;
import com.landevia.xzzj.adapter.AiPlatformAdapter;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.AiPlatformBean;
import com.landevia.xzzj.network.bean.ArticleTypeBean;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.HistoryRecords;
import com.landevia.xzzj.network.bean.OriginalExtraInfo;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ListCallback;
import com.landevia.xzzj.callback.IntCallback;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.utils.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 文案智能改写页。
 *
 * <p>核心流程：
 * <ul>
 *   <li>对输入文案做合规（敏感内容）检测</li>
 *   <li>调用智能改写/AI 改写接口生成结果</li>
 *   <li>展示对比与高亮差异，并支持选择模型</li>
 *   <li>打开“高级设置”时带上上次保存的栏目/子栏目/读者/风格等状态</li>
 * </ul>
 */
public class OriginalActivity extends BaseActivity implements ActionCallback {

    /**
     * Request code passed to startActivityForResult when opening advanced setup; onActivityResult
     * matches on it to read the returned selections.
     */
    private static final int REQUEST_CODE_ADVANCED_SETUP = 99;
    /**
     * Intent extra keys under which the article type tree, reader list and style list are handed
     * to the advanced setup screen; the receiving screen must read the same key strings exactly as
     * written here.
     */
    public static final String EXTRA_ARTICLE_TYPE = "articleType";
    public static final String EXTRA_READER = "reader";
    public static final String EXTRA_STYLE = "styLe";

    private static final int STATE_SUCCESS = 1;
    /** 已保存的栏目选择索引，用于下次打开高级设置时恢复 (null 表示未保存过) */
    private Integer savedArticleTypeIndex = null;
    /** 已保存的子栏目选择索引 */
    private Integer savedArticleType2Index = null;
    /** 已保存的读者选择内容, null 表示未保存过 */
    private String savedReaderContent = null;
    /** 已保存的文风选择内容, 用于下次打开高级设置时恢复 (null 表示未保存过) */
    private String savedStyleContent = null;
    /** 标记是否已经保存过状态 */
    private boolean hasSavedState = false;
    /** 待恢复状态标记 */
    private boolean hasPendingState = false;

    /**
     * Filled by initExamples; the position of each entry matches the same position in
     * exampleTitles, which is how a click on a scrolling title finds its content.
     */
    List<ExampleBean> exampleList = new ArrayList<>();

    /**
     * Titles handed to the auto-scrolling text view, built in initView in the same order as
     * exampleList so index i in one list refers to entry i in the other.
     */
    List<String> exampleTitles = new ArrayList<>();

    /**
     * Text taken from the launching intent's "ExtractCopyText" extra; when it is non-empty it
     * prefills the input box.
     */
    String extractedText;

    /**
     * Created lazily on the first non-empty advanced setup result and reused afterwards; it is
     * given selectedExtraList itself, so later results refill that same list object and just
     * notify.
     */
    TextAdapter extraTextAdapter;
    /**
     * Strings returned by advanced setup under "key"; onActivityResult reads position 1 as the
     * reader and position 2 as the style.
     */
    ArrayList<String> selectedExtraList = new ArrayList<>();
    private RecyclerView extraRecyclerView2;
    private ImageView extraDeleteView;

    /**
     * Position of the tab currently drawn as selected; starts at 1 to match the item that initView
     * marks selected.
     */
    private int selectedFunctionIndex = 1;
    /**
     * Position of the rewrite type that startRewrite reads; both update paths (tab click and
     * selectChangeType) set it together with selectedFunctionIndex, so the two stay equal.
     */
    private int selectedChangeIndex = 1;

    private LinearLayout createModelLayout;

    // 从服务端拉取的数据源【核心数据源】
    /**
      key=content,val=reader
     */
    private ArrayList<String> readerList = new ArrayList<>();
    /**
      key=content, val=style
    */
    private ArrayList<String> styleList = new ArrayList<>();
    /**
     * 服务端返回的文章类型树
     */
    private ArrayList<ArticleTypeBean> articleTypeList = new ArrayList<>();

    /**
     * 当前输入的文案（已去除首尾空白）
     */
    String inputText;

    /**
     * Adapter for the main-screen grid of chosen models; rebuilt on every setupModelGrid call, and
     * null until the model response has been handled.
     */
    AiPlatformAdapter modelGridAdapter;
    OriginalExtraAdapter functionAdapter;


    private LinearLayout rootLayout;
    private TextView rightTextView;
    private View backView;
    private View deleteView;
    private ChineseNumberEditText inputEditText;
    private TextView sizeTextView;
    private TextView titleTextView;
    private TextView tipTextView;
    private AutoScrollTextView exampleTextView;
    private View highOriginalView;
    private View aiOriginalView;
    private View checkView;
    private View copyView;
    private View rightView;
    private View saveView;
    private View advancedSetupView;
    private TextView aiOriginalTextView;
    private TextView highOriginalTextView;
    private TextView resultTextView;
    private TextView compareTextView;
    private FrameLayout highOriginalLayout;
    private LinearLayout bottomLayout;
    private TextView originalityTextView;
    private GridViewForScrollView modelGridView;
    private RecyclerView functionRecyclerView;
    private AppCompatSeekBar intensitySeekBar;
    private TextView intensityTextView;


    /**
     * -1 means no sample is in use; a sample click stores its position plus one, and clearing the
     * input resets it to -1.
     */
    int selectedExampleIndex = -1;

    // ==================== 模型选择相关 ============================
    List<Integer> selectedModelIndexes = new ArrayList<>(7);

    /**
     * 服务端返回的全部模型数据
     */
    List<AiPlatformBean> allModels = new ArrayList<>();
    /**
     * 当前选中的模型数据
     */
    List<AiPlatformBean> selectedModels = new ArrayList<>();

    /**
     * After setupModelGrid this references the very list object held in selectedModels, so when
     * applySelectedModels clears and refills selectedModels, the models passed to the result
     * screen follow the confirmed dialog choice.
     */
    List<AiPlatformBean> lastSelectedModels = new ArrayList<>();

    /**
     * 模型选择Dialog, 创建一次后复用
     */
    BottomDialog.Builder<BottomDialog.Builder<?>> modelDialog;
    /**
     * Created once on the first opening of the model dialog; later openings reuse it and only
     * replace its list and click listener.
     */
    ModelSelectedRvAdapter modelSelectedAdapter;

    // ====================== Handler 消息处理 ============================
    Handler messageHandler = new Handler(new Handler.Callback() {

        // Dispatches on msg.what: 4000 starts a sensitivity check, 1000 shows the checked result,
        // and 2000, 2500, 3000 and 5000 show fixed or supplied error texts.
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            // Once the activity is finishing, messages still in the queue are dropped so no dialog
            // is shown over a closing screen.
            if (isFinishing()) return false;

            String data;

            switch (msg.what) {

                // An empty string here means the check flagged the text (see case 4000), so the
                // violation tip is shown instead of the result.
                case 1000:  // 显示检测后的结果
                    data = (String) msg.obj;
                    int index = msg.arg1;

                    if (StringUtil.isEmpty(data)) {

                        //弹窗提示
                        Utils.showTip(OriginalActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);

                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        // Originality is measured against inputText, so a rewrite click must have
                        // set inputText before a check result reaches this line.
                        originalityTextView.setText(calculateOriginality(data));
                        resultTextView.setText(data);
                        // The hint is reset here because clearing the input replaces it with a
                        // version padded by many newlines.
                        inputEditText.setHint("点击输入或长按粘贴需要改写的文案");
                    }

                    // Runs in both branches; with empty data the compare view simply gets empty
                    // text.
                    highlightChanges(data);

                    break;

                case 2000:

                    //弹窗
                    Utils.showTip(OriginalActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);

                    break;

                case 2500:

                    // Unlike 2000, this case shows whatever string the sender put in msg.obj as
                    // the tip body.
                    data = (String) msg.obj;

                    //弹窗
                    Utils.showTip(OriginalActivity.this, data, "取消", "知道了", null);

                    break;

                case 3000:

                    data = (String) msg.obj;

                    // Long flagged fragments are shortened to their first six and last six
                    // characters with "..." between; for example a 20-character string shows
                    // characters 0–5, then "...", then 14–19. Strings of 15 characters or fewer
                    // are quoted whole.
                    if (data.length() > 15) {
                        Utils.showTip(OriginalActivity.this, "'" + data.substring(0, 6) + "..." + data.substring(data.length() -
                                6, data.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    } else {
                        Utils.showTip(OriginalActivity.this, "'" + data + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                    }


                    break;

                case 4000:  // 内容合规检测

                    // The text to check arrives in obj (posted from onActivityResult) and a
                    // position in arg1, which is carried through to the 1000 message.
                    final String checkData = (String) msg.obj;

                    final int position = msg.arg1;

                    // The check runs asynchronously; its callback posts the outcome back to this
                    // same handler as a 1000 message instead of touching views directly.
                    SensitivityCheckUtils.sensitivityCheck(OriginalActivity.this, checkData, new ListCallback() {
                        @Override
                        public void onLoaded(int status, List<String> list, String str) {
                            String result = checkData;
                            // Status 1 or 2 counts as a violation and blanks the result, which
                            // case 1000 turns into the violation tip; any other status passes the
                            // original text through.
                            if (status == 1 || status == 2)
                                result = "";
                            Message message = new Message();
                            message.what = 1000;
                            message.obj = result;
                            message.arg1 = position;


                            // The handler was created during activity construction on the main
                            // thread, so the follow-up 1000 message is processed on that thread
                            // whatever thread the check callback uses.
                            messageHandler.sendMessage(message);

                        }
                    });

                    break;


                case 5000:


                    ToastUtils.show(OriginalActivity.this, "检测失败,请重试或者联系客服");


                    break;

            }

            // Returning false lets the Handler's own handleMessage run after this callback, as
            // Handler.Callback defines.
            return false;
        }
    });

    /**
     * Deletes from the result every character that occurs anywhere in inputText and reports the
     * surviving share of the original length as a percentage. Example: input "abc", result "abxyz"
     * (5 chars) leaves "xyz", 3/5 gives 60, formatted with "#.00" plus "%". A share under 20 is
     * raised by 40, so 1 new character out of 10 (10) is shown as 50.
     */
    private String calculateOriginality(String data) {

        //原创度计算
        if (StringUtil.isEmpty(data)) {
            // Empty data yields "0%" after a toast; case 1000 only calls this for non-empty data.
            ToastUtils.show(OriginalActivity.this, "系统繁忙!!");

            return "0%";
        }

        int dataLength = data.length();

        for (int i = 0; i < inputText.length(); i++) {

            // String.replace removes every occurrence of the character, so repeated characters in
            // the input just repeat a removal that has already happened; characters are taken one
            // UTF-16 unit at a time.
            data = data.replace(inputText.substring(i, i + 1), "");

        }

        // Length is captured before the loop because the loop shrinks data, and the ratio needs
        // the original length as its divisor.
        float f = Utils.div(data.length() + "", dataLength + "", 4) * 100;

        //低于20%时加40
        if (f < 20) {

            f = f + 40;

        }

        return Utils.setFormat("#.00", f + "") + "%";
    }

    /**
     * Builds a colored copy of the result for the compare view, marking characters that also
     * appear in the input.
     */
    private void highlightChanges(String data) {

        String sb = "" + data;

        SpannableStringBuilder spannableString = new SpannableStringBuilder(sb);

        for (int i = 0; i < inputText.length(); i++) {

            // Only the first occurrence of each input character in the result is considered, and a
            // span is set when indexOf returns a position greater than zero; repeated input
            // characters hit the same position again.
            int index = sb.indexOf(inputText.substring(i, i + 1));

            if (index > 0) {

                // Each span covers exactly one character, index to index + 1, in dark gray.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        compareTextView.setMovementMethod(LinkMovementMethod.getInstance());
        compareTextView.setText(spannableString);

    }

    /**
     * 数字改写强度显示
     */
    SeekBar.OnSeekBarChangeListener intensityChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is zero-based but shown one-based, e.g. progress 0 shows "1"; startRewrite
            // parses this text back as the intensity, so this label is what the request uses.
            intensityTextView.setText(String.valueOf(progress + 1));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Reports the seek bar to the click-tracking helper once the user releases it, not on
            // every progress step.
            GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");

        }


    };


    /**
     * 添加几个范例【数据写死在前端了】
     */
    private void initExamples() {
        // Builds three fixed samples; their order here defines the positions used by the scrolling
        // title view and by selectedExampleIndex.
        ExampleBean bean = new ExampleBean();
        bean.title = "宝马汽车-广告宣传文案改写";
        bean.content =
                "探索世界，畅想未来。宝马汽车正是无限可能的象征。当您坐进她的座舱，深呼吸一口宝马专属的内饰香气，扭动钥匙，启动她的发动机，您将沉浸在一种别样宝马始终给予您以最好的氛围中。无论是在都市的拥堵路段，还是在崎岖的山路上，始终给予您最佳的驾驶体验。每一个细节都体现着我们对极致品质的追求，让驾驶者尽情享受驾驶的乐趣。";

        ExampleBean bean1 = new ExampleBean();
        bean1.title = "经典美文《蹉跎岁月》改写";
        bean1.content =
                "日映西山，微风吹拂消散往日云烟；月上枝头，碧水流动洗尽世间铅华。" +
                        "朝拾雨露，暮伴云归，蹉跎了岁月，支影看万千灯火，怎能了一声长叹？\n" +
                        "深邃的夜，携带了众多的琐碎徘徊在临溪石径。若说，人生在世，纵然莫过于可悲了。苍天有泪，为何而悲，问星辰，却是那一缕心事，六分深埋，三分寄尘埃，一分薄酒难平心中惆怅！低叹人生长路漫漫，看世间百态，烟花易冷，只有刹那芳华。红尘过往，万载纠结，亦喜、亦悲。\n" +
                        "星依稀，多少心事会在时间里渐渐消磨，欲诉无言，在黑暗里藏匿，流连于文字间，黯然神伤。挥指成字，心中万千感怀。昂首遥望，星月苍穹，山峦起伏。古有李煜挥笔《虞美人》，几千年的风雨飘摇，远去了金戈铁马、鼓角争鸣；淡去了六朝盛世、歌舞升平，一江春水却带不走心中惆怅。\n" +
                        "时光似箭，虚度半世光阴，几多欢乐几多愁。轻触指间，留下那一份份惆怅，在悠长岁月轮回中不断的转换。不若遣一份从容、携一壶淡泊于紫陌纤尘中安之若就？";

        ExampleBean bean2 = new ExampleBean();
        bean2.title = "泰坦尼克号剧情介绍改写";
        bean2.content =
                "1912年4月15日，载着1316号乘客和891名船员的豪华巨轮“泰坦尼克号”与冰山相撞而沉没，这场海难被认为是20世纪人间十大灾难之一。1985年，“泰坦尼克号”的沉船遗骸在北大西洋两英里半的海底被发现。美国探险家洛维特（比尔·帕克斯顿 饰演）亲自潜入海底，在船舱的墙壁上看见了一幅画，洛维持的发现立刻引起了一位老妇人（格劳瑞亚·斯图尔特 饰演）的注意。已经是101岁高龄的露丝称她就是画中的少女。在潜水舱里，露丝开始叙述当年在船上发生的故事。年轻的贵族少女露丝（凯特·温丝莱特 饰演）与穷画家杰克（莱昂纳多·迪卡普里奥 饰演）不顾世俗的偏见坠入爱河，然而就在1912年4月14日，一个风平浪静的夜晚，泰坦尼克号撞上了冰山，“永不沉没的”泰坦尼克号面临沉船的命运，罗丝和杰克刚萌芽的爱情也将经历生死的考验，最终不得不永世相隔。老态龙钟的罗丝讲完这段哀恸天地的爱情之后，把那串价值连城的项链“海洋之心”沉入海底，让它陪着杰克和这段爱情长眠海底。";

        exampleList.add(bean);
        exampleList.add(bean1);
        exampleList.add(bean2);

    }

    @Override
    protected int getLayoutId() {
        // Layout resource id handed to the base class for this screen.
        return R.layout.activity_original;
    }

    /**
     * Setup order matters: views are bound first because every later step uses the bound fields,
     * and the network loads are started early and fill their lists asynchronously.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {

        // Looks views up from the window's decor view, so the content layout must already be set
        // when initView runs.
        bindViews(getWindow().getDecorView());

        //沉浸式
        Utils.setStatusBar(this, rootLayout);

        titleTextView.setText("智能改写文案");

        rightTextView.setText("历史记录");

        //加载模型数据
        loadModels();

        //设置屏蔽信息隐藏
        if (!AppConfig.ENABLED)
            tipTextView.setVisibility(View.GONE);

        //计数
        inputEditText.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onCountChanged(int count) {

                // Shows the edit text's reported count against 5000.
                sizeTextView.setText(count + "/5000");

            }
        });


        //处理输入框与外层滚动的冲突
        inputEditText.setOnTouchListener(new View.OnTouchListener() {

            // Y position of the previous touch event, used to tell whether the finger is moving up
            // or down.
            private float mLastY;

            // 触摸事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        mLastY = event.getY();

                        // On touch down the parent is told not to intercept, so the outer
                        // scrolling container does not take the gesture from the input box at
                        // once.
                        v.getParent().requestDisallowInterceptTouchEvent(true);

                        break;

                    case MotionEvent.ACTION_MOVE:

                        float y = event.getY();

                        float dy = y - mLastY;

                        // A negative dy means the finger moves up, i.e. the content would scroll
                        // down; the parent is kept out only while the box can still scroll that
                        // way (direction 1), so at the bottom edge the outer page takes over.
                        if (dy < 0) {

                            boolean canScrollVertically = inputEditText.canScrollVertically(1);

                            v.getParent().requestDisallowInterceptTouchEvent(canScrollVertically);

                        } else if (dy > 0) {

                            // The mirror case: finger moving down, direction -1; at the top edge
                            // the parent may intercept again and scroll the page.
                            boolean canScrollVertically = inputEditText.canScrollVertically(-1);

                            v.getParent().requestDisallowInterceptTouchEvent(canScrollVertically);

                        }

                        // Updated on every move so direction is judged from step to step, not from
                        // the initial touch.
                        mLastY = y;

                        break;

                    case MotionEvent.ACTION_UP:

                        // Lifting the finger hands interception back to the parent for the next
                        // gesture.
                        v.getParent().requestDisallowInterceptTouchEvent(false);

                        break;

                }

                // Returning false leaves the event to the edit text itself, so cursor placement,
                // selection and its own scrolling still work.
                return false;
            }
        });

        // The assignment inside the condition stores the intent extra in extractedText and tests
        // it in one step.
        if (!StringUtil.isEmpty(extractedText = getIntent().getStringExtra("ExtractCopyText"))) {
            inputEditText.setText(extractedText);
        }

        // 功能列表
        functionRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        functionRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 5dp gap to the right of every function item and none on the other sides.
                outRect.set(0, 0, Utils.dip2px(OriginalActivity.this, 5), 0);
            }
        });

        List<OriginalExtraInfo> list = new ArrayList<>();

        // Titles and types are parallel resource arrays read by the same index j, so the type
        // array must have at least as many entries as the title array.
        String[] titles = getResources().getStringArray(R.array.original_extra_function_text_list);
        int[] types = getResources().getIntArray(R.array.original_extra_function_type_list);

        for (int j = 0; j < titles.length; j++) {
            OriginalExtraInfo info = new OriginalExtraInfo();
            info.setExtraText(titles[j]);
            info.setChangeType(types[j]);
            // Item 1 starts selected, which matches the initial value 1 of selectedFunctionIndex
            // and selectedChangeIndex.
            info.setSelect(j == 1);
            list.add(info);
        }

        functionAdapter = new OriginalExtraAdapter();
        functionAdapter.setOnItemClickListener(functionClickListener);
        functionAdapter.setList(list);

        functionRecyclerView.setAdapter(functionAdapter);

        intensitySeekBar.setOnSeekBarChangeListener(intensityChangeListener);

        // Sets the label from the current progress once, because the listener only fires on later
        // changes.
        intensityTextView.setText(String.valueOf(intensitySeekBar.getProgress() + 1));

        aiOriginalTextView.setText(Utils.getAIPseudoOriginal());
        highOriginalTextView.setText("高级" + Utils.getAIPseudoOriginal());

        //初始化范例文案
        initExamples();

        for (int i = 0; i < exampleList.size(); i++) {

            exampleTitles.add(exampleList.get(i).title);
        }

        // Safe to take index 0 because initExamples has just added three samples.
        exampleTextView.setText(exampleTitles.get(0));

        exampleTextView.setList(exampleTitles);

        exampleTextView.startScroll();

        //设置监听
        exampleTextView.setClickLisener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The clicked position indexes exampleList directly, relying on the shared order
                // with exampleTitles.
                String content = exampleList.get(position).content;

                inputEditText.setText(content);

                //记录范例索引（从1开始）
                selectedExampleIndex = position + 1;

            }
        });

        // The three option lists load independently; if advanced setup is opened before a response
        // arrives, the matching list is passed empty.
        loadArticleTypes();

        loadReaders();

        loadStyles();
    }

    /**
     * Load article types from backend.
     */
    private void loadArticleTypes() {
        // Asks endpoint "1018" for the "articleType" content and replaces the whole list with the
        // parsed tree on success; the same endpoint serves the reader and style lists below with
        // other content keys.
        HashMap<String, String> params = new HashMap<>();
        params.put("content", "articleType");
        HttpRequestUtil.writeRequest(this,
                "1018",
                GsonUtils.beanToJson(params),
                0, new FailableCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Clear then add keeps the same ArrayList object, which is the instance
                        // later put into the advanced setup intent.
                        articleTypeList.clear();
                        articleTypeList.addAll(GsonUtils.jsonToList(response, ArticleTypeBean.class));
                    }
                });
    }

    /**
     * Load reader types from backend.
     */
    private void loadReaders() {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", "reader");
        HttpRequestUtil.writeRequest(this,
                "1018",
                GsonUtils.beanToJson(params),
                0, new FailableCallback() {
                    @Override
                    public void onSuccess(String response) {
                        readerList.clear();
                        // Parsed as plain strings, one per reader option.
                        readerList.addAll(GsonUtils.jsonToList(response, String.class));
                    }
                });
    }

    /**
     * Load writing styles from backend.
     */
    private void loadStyles() {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", "style");
        HttpRequestUtil.writeRequest(this,
                "1018",
                GsonUtils.beanToJson(params),
                0, new FailableCallback() {
                    @Override
                    public void onSuccess(String response) {
                        styleList.clear();
                        // Parsed as plain strings, one per style option.
                        styleList.addAll(GsonUtils.jsonToList(response, String.class));
                    }
                });
    }

    // ======================== 模型选择相关 ========================

    /**
     * 加载模型数据
     */
    private List<AiPlatformBean> loadModels() {
        // Requests the model list from endpoint "1185" and returns allModels at once; the response
        // fills it later, so on the first call the returned list is still empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("content", "modelPlate");

        HttpRequestUtil.httpRequest(this,
                "1185",
                GsonUtils.beanToJson(params),
                new FailableCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppLogger.log(response);
                        if (!StringUtil.isEmpty(response)) {
                            try {
                                // The models are read from the "data" field of the response
                                // object, parsed as a list of AiPlatformBean.
                                JSONObject jsonObject = new JSONObject(response);
                                String dataJson = jsonObject.getString("data");
                                List<AiPlatformBean> models = GsonUtils.jsonToList(dataJson,
                                        AiPlatformBean.class);
                                // 默认选中【文心】平台
                                selectedModels.clear();

                                // Every model whose plate name equals the fixed literal is marked
                                // selected and added to selectedModels, and its position is added
                                // to selectedModelIndexes.
                                for (int i = 0; i < models.size(); i++) {

                                    if ("文心".equals(models.get(i).getPlateName())) {

                                        models.get(i).setSelected(true);
                                        selectedModels.add(models.get(i));
                                        selectedModelIndexes.add(i);
                                    }
                                }

                                // The main grid shows only the selected models, not the full list.
                                setupModelGrid(selectedModels);

                                // Called right after setupModelGrid has created the adapter, so
                                // modelGridAdapter is non-null at this point.
                                modelGridAdapter.notifyDataSetChanged();

                                // allModels holds the same bean objects whose selected flags were
                                // just set, which the model dialog reads when it copies them.
                                allModels.clear();
                                allModels.addAll(models);
                                return;

                            } catch (Exception e) {
                                // A parse failure is only printed and returns without the toast;
                                // the toast below is reached only for an empty response.
                                e.printStackTrace();
                                return;
                            }

                        }

                        ToastUtils.show(
                                OriginalActivity.this, "获取模型数据失败!");
                    }
                });

        return allModels;
    }

    /**
     * 将收集到的平台信息填充到界面
     */
    private void setupModelGrid(List<AiPlatformBean> models) {

        // Keeps a reference to the list itself, not a copy, so in-place changes to that list reach
        // startRewrite and startAiRewrite.
        lastSelectedModels = models;

        modelGridAdapter = new AiPlatformAdapter(this);

        modelGridAdapter.setItems(models);

        modelGridView.setAdapter(modelGridAdapter);

    }

    /**
     * 更新模型网格适配器数据
     */
    private void updateModelAdapter(List<AiPlatformBean> models) {
        // Does nothing until loadModels has built the adapter.
        if (modelGridAdapter != null) {
            modelGridAdapter.setItems(models);
        }
    }

    /**
     * The parameters shadow the fields with the same names. All flags are reset and the selection
     * is rebuilt from modelIndexes. Indexes outside allModels are skipped: with 3 models, [0, 3]
     * keeps only model 0. The list passed as modelIndexes must differ from selectedModelIndexes,
     * because the latter is cleared before the former is read.
     */
    private void applySelectedModels(List<AiPlatformBean> allModels, List<Integer> modelIndexes,
                                     List<AiPlatformBean> selectedModels, List<Integer> selectedModelIndexes) {
        if (allModels == null || modelIndexes == null) return;

        // 先全部重置为未选中
        for (AiPlatformBean model : allModels) {
            model.setSelected(false);
        }
        selectedModels.clear();
        selectedModelIndexes.clear();

        // 根据索引设置选中状态
        for (int index : modelIndexes) {
            if (index >= 0 && index < allModels.size()) {
                AiPlatformBean model = allModels.get(index);
                model.setSelected(true);
                selectedModels.add(model);
                selectedModelIndexes.add(index);
            }
        }

        // Hands the refilled selectedModels to the grid; callers then call notifyDataSetChanged to
        // redraw.
        updateModelAdapter(selectedModels);
    }

    /**
     * 显示模型选择底部弹框，最多选两个
     */
    @SuppressLint({"NotifyDataSetChanged"})
    private void showModelDialog(Activity activity) {
        // Builds the dialog on first use and reuses it afterwards. Each opening works on copies of
        // allModels, so taps in the dialog change only the copies until confirm applies the chosen
        // indexes to the real models.
        if (modelDialog == null) {
            // 首次加载数据
            modelDialog = new BottomDialog.Builder<>(activity);
            // 模型选择框加载布局
            modelDialog.setContentView(R.layout.dialog_select_model)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true);

            // The view is looked up after setContentView, since the recycler view lives in
            // dialog_select_model.
            RecyclerView rv = modelDialog.findViewById(R.id.m_model_rv);

            modelSelectedAdapter = new ModelSelectedRvAdapter();

            // 创建数据副本供弹框使用，避免修改原始数据
            List<AiPlatformBean> models = copyModels(allModels);
            // Indexes of the copies that start selected; the toggle and confirm handlers close
            // over this list and the copies.
            List<Integer> indexes = new ArrayList<>();

            for (int i = 0; i < models.size(); i++) {
                if (models.get(i).isSelected()) {
                    indexes.add(i);
                }
            }

            modelSelectedAdapter.setList(models);
            // The click listener keeps indexes in step with each copy's selected flag, enforcing
            // one to two selections.
            modelSelectedAdapter.setOnItemClickListener((baseQuickAdapter, view, i) ->
                    toggleModelInDialog(indexes, models, baseQuickAdapter, view, i));
            rv.setAdapter(modelSelectedAdapter);
            // Two-column grid for the model options.
            rv.setLayoutManager(new GridLayoutManager(activity, 2));
            // With no item animator, notifyItemChanged redraws a toggled item without the default
            // change animation.
            rv.setItemAnimator(null);

            // 设置点击回调
                    modelDialog.setOnClickListener(R.id.m_confirm_tv,
                            (dialog, rootView) -> onConfirmModelSelection(indexes, dialog, rootView));

            // 设置关闭按钮的点击事件
                    modelDialog.setOnClickListener(R.id.iv_close, (dialog, rootView) -> {
                // Closing discards the dialog's copies without touching the real selection; the
                // next opening copies allModels afresh.
                if (dialog != null) {
                    dialog.dismiss();
                }
            });

        } else {
            // 复用数据，重新派发最新数据
            List<AiPlatformBean> models = copyModels(allModels);
            List<Integer> indexes = new ArrayList<>();

            for (int i = 0; i < models.size(); i++) {
                if (models.get(i).isSelected()) {
                    indexes.add(i);
                }
            }

            // Replaces the adapter's list with the new copies; if allModels is still empty the
            // dialog shows no models, and confirm then reports that at least one is needed.
            modelSelectedAdapter.setList(models);
            modelSelectedAdapter.setOnItemClickListener((baseQuickAdapter, view, i) ->
                    toggleModel(indexes, models, baseQuickAdapter, view, i));

                    modelDialog.setOnClickListener(R.id.m_confirm_tv,
                            (dialog, rootView) -> onConfirmModelSelectionAgain(indexes, dialog, rootView));

        }

        // 展示弹框
        modelDialog.show();
    }

    /**
     * Forgets the remembered advanced-setup choices and both state flags; called from onDestroy.
     */
    private void clearSavedState() {
        // 重置保存的状态
        savedArticleTypeIndex = null;
        savedArticleType2Index = null;
        savedReaderContent = null;
        savedStyleContent = null;

        hasSavedState = false;
        hasPendingState = false;
    }

    /**
     * 复制一份model, 避免修改原始对象
     */
    private List<AiPlatformBean> copyModels(List<AiPlatformBean> modelList) {

        // Copies the listed fields into new beans and the tags into a new ArrayList, so toggling a
        // copy's selected flag leaves the original bean unchanged; a null input gives an empty
        // list.
        List<AiPlatformBean> newList = new ArrayList<>();

        if (modelList == null) {

            return newList;

        }

        for (AiPlatformBean model : modelList) {

            AiPlatformBean newModel = new AiPlatformBean();

            newModel.setPlateName(model.getPlateName());
            newModel.setPlateCode(model.getPlateCode());
            newModel.setHotNum(model.getHotNum());
            newModel.setOrderNum(model.getOrderNum());
            newModel.setIconUrl(model.getIconUrl());
            newModel.setSelected(model.isSelected());

            if (model.getTags() != null) {
                newModel.setTags(new ArrayList<>(model.getTags()));
            }

            newList.add(newModel);

        }

        return newList;

    }

    /**
     * 确定选定模型
     */
    private void onConfirmModelSelection(List<Integer> indexes, BottomDialog dialog, View v) {

        // Accepts one or two indexes; otherwise it shows a message and leaves the dialog open. The
        // indexes refer to positions in the copy, which keeps the order of allModels, so they
        // address the same models as long as allModels has not changed since the dialog opened.
        if (dialog != null) {

            // 确保至少选择一个
            if (indexes.isEmpty()) {
                showMessage("最少选择1个模型");
            }

            // 确保不能超过两个
            else if (indexes.size() > 2) {

                showMessage("最多只能选择2个模型");

            }

            else {

                // Passes the field selectedModelIndexes as the target and the dialog's own indexes
                // list as the source, which keeps the two lists distinct as applySelectedModels
                // requires.
                applySelectedModels(allModels, indexes, selectedModels, selectedModelIndexes);

                if (modelGridAdapter != null) {

                    modelGridAdapter.notifyDataSetChanged();

                }

                dialog.dismiss();

            }
        }

    }

    /**
     * Confirm handler registered on each reopening of the dialog; it applies the same one-to-two
     * rule and the same apply, refresh and dismiss steps as the first-opening handler.
     */
    private void onConfirmModelSelectionAgain(List<Integer> indexes, BottomDialog dialog, View v) {

        if (dialog != null) {

            // 确保至少选择一个
            if (indexes.isEmpty()) {
                showMessage("最少选择1个模型");
            }

            // 确保不能超过两个
            else if (indexes.size() > 2) {

                showMessage("最多只能选择2个模型");

            }

            else {

                applySelectedModels(allModels, indexes, selectedModels, selectedModelIndexes);

                if (modelGridAdapter != null) {

                    modelGridAdapter.notifyDataSetChanged();

                }

                dialog.dismiss();

            }
        }

    }

    // ======弹框中用到的函数（modelSelectedAdapter在首次创建弹框时创建，弹框只创建一次）================

    private void toggleModelInDialog(List<Integer> indexes, List<AiPlatformBean> models, BaseQuickAdapter baseQuickAdapter, View view, int i) {

        // 最多只能选两个模型
        if (indexes.size() >= 2 && !models.get(i).isSelected()) {

            // Blocks adding a third model: with indexes [0, 2], a tap on unselected item 4 is
            // refused.
            showMessage("最多只能选择2个模型");

            return;

        }

        // 至少选择一个模型
        else if (indexes.size() == 1 && models.get(i).isSelected()) {

            // Blocks removing the last model: with indexes [0], a tap on selected item 0 is
            // refused.
            showMessage("最少选择1个模型");

            return;

        }

        // 切换状态
        boolean isSelected = models.get(i).isSelected();
        // Flips the copy's flag and redraws just that cell; indexes is updated next so it always
        // mirrors the flags.
        models.get(i).setSelected(!isSelected);
        modelSelectedAdapter.notifyItemChanged(i);

        // 记录状态
        if (!isSelected) {

            indexes.add(i);

        } else {
            // Integer.valueOf makes remove drop the value i, not the element at position i; with
            // [3, 5], tapping 5 leaves [3], while remove(5) as an int would throw.
            indexes.remove(Integer.valueOf(i));
        }

    }

    /**
     * 此函数是模型弹框再次启动时处理的事件
     */
    private void toggleModel(List<Integer> indexes, List<AiPlatformBean> models, BaseQuickAdapter baseQuickAdapter, View view, int i) {

        // 最多只能选两个模型
        if (indexes.size() >= 2 && !models.get(i).isSelected()) {

            // Same limits as the first-opening toggle; this version is wired to the lists created
            // on each reopening.
            showMessage("最多只能选择2个模型");

            return;

        }

        // 至少选择一个模型
        else if (indexes.size() == 1 && models.get(i).isSelected()) {

            showMessage("最少选择1个模型");

            return;

        }

        // 切换状态
        boolean isSelected = models.get(i).isSelected();
        models.get(i).setSelected(!isSelected);
        modelSelectedAdapter.notifyItemChanged(i);

        // 记录状态
        if (!isSelected) {

            indexes.add(i);

        } else {
            // Removal by value, as in the other toggle, so the list keeps the positions still
            // selected.
            indexes.remove(Integer.valueOf(i));
        }

    }


    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two independent request codes are handled here, and a result may match either one.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4000 && resultCode == RESULT_OK && data != null) {
            // Text returned under request code 4000 in the "result" extra is queued as a 4000
            // message, which starts the sensitivity check.
            messageHandler.sendMessage(messageHandler.obtainMessage(4000, data.getStringExtra("result")));
        }

        if (requestCode == REQUEST_CODE_ADVANCED_SETUP &&
                resultCode == RESULT_OK && data != null) {

            // Cleared and refilled in place so the same list object stays with extraTextAdapter.
            selectedExtraList.clear();

            selectedExtraList.addAll(data.getStringArrayListExtra("key"));

            // Defaults to the current selectedChangeIndex; when the extra is absent that value
            // equals selectedFunctionIndex and selectChangeType does nothing.
            int keyIndex = data.getIntExtra("key_index",
                    selectedChangeIndex);

            selectChangeType(keyIndex);

            // Missing index extras are stored as 0, not null.
            savedArticleTypeIndex = data.getIntExtra("articleTypeIndex", 0);
            savedArticleType2Index = data.getIntExtra("articleType2Index", 0);
            // Reader and style are taken by position from the returned list; a list of one item
            // leaves both null, a list of two leaves style null.
            savedReaderContent = selectedExtraList.size() > 1 ? selectedExtraList.get(1) : null;
            savedStyleContent = selectedExtraList.size() > 2 ? selectedExtraList.get(2) : null;
            // Set even for an empty list, so the next advanced setup opening still sends the
            // stored fields.
            hasSavedState = true;

            if (selectedExtraList != null && !selectedExtraList.isEmpty()) {

                extraRecyclerView2.setVisibility(View.VISIBLE);
                extraDeleteView.setVisibility(View.VISIBLE);

                // The adapter and its horizontal layout manager are set up once; later results
                // only notify it.
                if (extraTextAdapter == null) {
                    extraTextAdapter = new TextAdapter(this, R.layout.item_text2);
                    extraTextAdapter.setData(selectedExtraList);
                    extraRecyclerView2.setAdapter(extraTextAdapter);
                    extraRecyclerView2.setLayoutManager(new LinearLayoutManager(this,
                            RecyclerView.HORIZONTAL, false));

                } else {
                    extraTextAdapter.notifyDataSetChanged();
                }

            } else {
                extraRecyclerView2.setVisibility(View.GONE);

                extraDeleteView.setVisibility(View.GONE);

            }

            // Logs the returned selections as JSON.
            AppLogger.log(GsonUtils.beanToJson(selectedExtraList));

        }
    }

    @Override
    protected void onDestroy() {

        // Resets the remembered advanced-setup state before the base class teardown.
        clearSavedState();

        super.onDestroy();

        // A null token removes every pending message and callback, so a check result posted after
        // destruction is not handled.
        messageHandler.removeCallbacksAndMessages(null);

    }

    /**
     * 改写类型tab点击事件
     */
    OnItemClickListener functionClickListener = new OnItemClickListener() {
        // Taps on the already selected tab are ignored. Otherwise the new and old items swap their
        // select flags and both cells are redrawn. The new position becomes both the highlighted
        // index and the rewrite type used by startRewrite.
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter,
                                @NonNull View view, int position) {
            if (position != selectedFunctionIndex) {
                // 点击的是新条目
                selectedChangeIndex = position;
                OriginalExtraInfo clickedInfo = (OriginalExtraInfo)
                        baseQuickAdapter.getItem(position);

                OriginalExtraInfo oldInfo = (OriginalExtraInfo)
                        baseQuickAdapter.getItem(selectedFunctionIndex);

                clickedInfo.setSelect(true);
                oldInfo.setSelect(false);

                baseQuickAdapter.notifyItemChanged(position);
                // Refreshes the old cell by selectedFunctionIndex before that field is overwritten
                // on the next line.
                baseQuickAdapter.notifyItemChanged(selectedFunctionIndex);

                selectedFunctionIndex = position;
            }
        }
    };

    /**
     * Same selection swap as the tab listener, driven by the index returned from advanced setup;
     * position must be a valid item in functionAdapter or getItem cannot return an item to update.
     */
    private void selectChangeType(int position) {
        if (position != selectedFunctionIndex) {
            // 点击的是新条目
            selectedChangeIndex = position;
            OriginalExtraInfo clickedInfo = functionAdapter
                    .getItem(position);

            OriginalExtraInfo oldInfo = functionAdapter
                    .getItem(selectedFunctionIndex);

            clickedInfo.setSelect(true);
            oldInfo.setSelect(false);

            functionAdapter.notifyItemChanged(position);
            functionAdapter.notifyItemChanged(selectedFunctionIndex);

            selectedFunctionIndex = position;
        }
    }

    /**
     * 【改写】请求数据
     */
    private void startRewrite() {

        // The rewrite type is read from the item at selectedChangeIndex, not from the item flags.
        OriginalExtraInfo info = functionAdapter.getItem(selectedChangeIndex);

        ParamsInfos paramsInfos = new ParamsInfos();

        paramsInfos.content =
                inputText;

        paramsInfos.changeType = String.valueOf(info.getChangeType());

        // Parses the one-based label, e.g. progress 4 shows "5" and sends 5.
        paramsInfos.intensity = Integer.parseInt(intensityTextView.getText().toString());

        // Any loading dialog is closed before the result screen opens; the request itself is made
        // through ResultShowActivity2 with code "1019".
        dismissLoadingDialog();

        // lastSelectedModels is the same list object as selectedModels, so the models last
        // confirmed in the dialog are the ones sent.
        ResultShowActivity2.launchWithModels(this, "1019", paramsInfos,
                lastSelectedModels);

    }

    /**
     * 【AI改写】请求数据
     */
    private void startAiRewrite() {

        // Sends only the trimmed text, without rewrite type or intensity, under code "1020".
        ParamsInfos paramsInfos = new ParamsInfos();

        paramsInfos.content =
                inputText;

        dismissLoadingDialog();

        ResultShowActivity2.launchWithModels(this, "1020", paramsInfos,
                lastSelectedModels);

    }

    /**
     * 绑定视图并设置点击监听
     */
    private void bindViews(View view) {
        // Several ids are bound twice under different field types, e.g. m_right_tv as
        // rightTextView and rightView, and m_ai_original_tv as both a TextView and a View.
        rootLayout = (LinearLayout) view.findViewById(R.id.m_root_ll);
        rightTextView = (TextView) view.findViewById(R.id.m_right_tv);
        functionRecyclerView = (RecyclerView) view.findViewById(R.id.original_extra_function);
        extraRecyclerView2 = (RecyclerView) view.findViewById(R.id.original_extra_function2);
        extraDeleteView = (ImageView) view.findViewById(R.id.original_extra_del);
        intensitySeekBar = (AppCompatSeekBar) view.findViewById(R.id.rewrite_intensity_seek_bar);
        intensityTextView = (TextView) view.findViewById(R.id.show_rewrite_intensity);
        createModelLayout = (LinearLayout) view.findViewById(R.id.create_model_ll);
        titleTextView = (TextView) view.findViewById(R.id.m_title_tv);
        sizeTextView = (TextView) view.findViewById(R.id.m_size_tv);
        inputEditText = (ChineseNumberEditText) view.findViewById(R.id.m_input_et);
        modelGridView = (GridViewForScrollView) view.findViewById(R.id.m_model_gv);
        bottomLayout = (LinearLayout) view.findViewById(R.id.m_bottom_ll);
        originalityTextView = (TextView) view.findViewById(R.id.m_originality_tv);
        resultTextView = (TextView) view.findViewById(R.id.m_result_tv);
        compareTextView = (TextView) view.findViewById(R.id.m_compare_tv);
        highOriginalLayout = (FrameLayout) view.findViewById(R.id.m_hign_original_ll);
        tipTextView = (TextView) view.findViewById(R.id.m_tip_tv);
        aiOriginalTextView = (TextView) view.findViewById(R.id.m_ai_original_tv);
        highOriginalTextView = (TextView) view.findViewById(R.id.m_high_original_tv);
        exampleTextView = (AutoScrollTextView) view.findViewById(R.id.m_example_tv);
        backView = view.findViewById(R.id.m_back_iv);
        deleteView = view.findViewById(R.id.m_delete_ll);
        checkView = view.findViewById(R.id.m_check_tv);
        aiOriginalView = view.findViewById(R.id.m_ai_original_tv);
        highOriginalView = view.findViewById(R.id.m_hign_original_ll);
        copyView = view.findViewById(R.id.m_copy_tv);
        rightView = view.findViewById(R.id.m_right_tv);
        saveView = view.findViewById(R.id.m_save_tv);
        advancedSetupView = view.findViewById(R.id.advanced_setup_tv);
        // Each listener goes through a wrapper that handles the click and then reports it for
        // tracking.
        createModelLayout.setOnClickListener(view1 -> onCreateModelClick(view1));
        backView.setOnClickListener(view1 -> onBackClick(view1));
        deleteView.setOnClickListener(view1 -> onDeleteClick(view1));
        checkView.setOnClickListener(view1 -> onCheckClick(view1));
        aiOriginalView.setOnClickListener(view1 -> onAiOriginalClick(view1));
        highOriginalView.setOnClickListener(view1 -> onHighOriginalClick(view1));
        copyView.setOnClickListener(view1 -> onCopyClick(view1));
        rightView.setOnClickListener(view1 -> onRightClick(view1));
        saveView.setOnClickListener(view1 -> onSaveClick(view1));
        advancedSetupView.setOnClickListener(view1 -> onAdvancedSetupClick(view1));
        extraDeleteView.setOnClickListener(view1 -> onExtraDeleteClick(view1));
    }

    // 点击统一交给 onViewClicked 处理，并上报点击埋点
    private void onCreateModelClick(View view) {
        onViewClicked(view);
        // Tracking runs after the click has been handled; for the back button finish() has already
        // been requested, but execution still reaches this call.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDeleteClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCheckClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onAiOriginalClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onHighOriginalClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCopyClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRightClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSaveClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onAdvancedSetupClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onExtraDeleteClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 处理View点击事件
     */
    private void onViewClicked(View view) {
        // A single id switch handles every bound click; input holds the trimmed text for the two
        // rewrite cases.
        String input;
        int id = view.getId();
        switch (id) {
            case R.id.m_back_iv:
                finish();
                break;

            case R.id.m_right_tv:
                // History needs a logged-in user; otherwise the login screen is opened and nothing
                // else happens.
                if (!UserManager.getInstance().isLogin()) {

                    showMessage("请先登录!");

                    Utils.goLogin(this);

                    return;
                }

                Intent intent_right = new Intent(this, HistoryRecordsActivity.class);
                startActivity(intent_right);
                break;

            case R.id.create_model_ll:
                showModelDialog(this);
                break;

            case R.id.m_check_tv:
                Intent intent = new Intent(this, CheckWordsActivity.class);
                // The check screen gets the raw, untrimmed input.
                intent.putExtra("input", inputEditText.getText().toString());
                startActivity(intent);

                break;

            case R.id.m_copy_tv:

                String text = resultTextView.getText().toString();

                // Copying requires non-empty result text; the input box is not consulted.
                if (StringUtil.isEmpty(text)) {
                    ToastUtils.show(this, "请先输入文案!");
                    return;
                }

                ClipboardHelper.getInstance(this).copyTextWithPermission(this, text);
                break;

            case R.id.m_save_tv:

                String text2 = resultTextView.getText().toString();
                if (StringUtil.isEmpty(text2)) {

                    ToastUtils.show(this, "请先输入文案!");
                    return;
                }

                HistoryRecords records = new HistoryRecords();

                // Stores the current user id with the result text through the app database.
                records.userId = UserManager.getInstance().userId;
                records.record = text2;
                AppDatabase.getInstance().insertRecord(records);

                showMessage("保存成功!");

                break;

            case R.id.m_delete_ll:

                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {

                        // Position 1 is the second button of the tip ("清空"); only that clears the
                        // input, restores the padded hint, hides the result area and resets the
                        // sample index.
                        if (position == 1) {

                            inputEditText.setText("");

                            inputEditText.setHint("点击输入或长按粘贴需要改写的文案\n\n\n\n\n\n\n\n\n\n\n\n");

                            bottomLayout.setVisibility(View.GONE);

                            selectedExampleIndex = -1;

                        }

                    }
                });

                break;


            case R.id.m_hign_original_ll:
                //读取输入并去除首尾空白
                input = inputEditText.getText().toString();

                input = input.trim();

                // inputText is set before validation, so it holds the trimmed text even when the
                // checks below stop the flow.
                inputText = input;

                if (StringUtil.isEmpty(input)) {
                    ToastUtils.show(this, "请输入文案!");
                    return;
                }

                // Length is counted in UTF-16 units after trimming; 49 characters prompts, 50 goes
                // on. Short text is handled here and returns, so the login and usage check below
                // run only for text of 50 or more characters.
                if (inputText.length() < 50) {

                    Utils.showTip(this, "文案过少，请确定改写还是创作文案!", "改写文案", "创作文案",
                            new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {

                            // The second button sends the text to the creation screen and closes
                            // this one; the first starts the rewrite directly.
                            if (position == 1) {

                                Intent intent = new Intent();

                                intent.setClass(OriginalActivity.this, AICreateActivity.class);

                                intent.putExtra("input", inputText);

                                startActivity(intent);

                                finish();

                            } else {

                                startRewrite();

                            }
                        }
                    });

                    return;
                }

                // A logged-out user gets a tip whose second button opens login; the rewrite is not
                // started.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1)
                                Utils.goLogin(OriginalActivity.this);
                        }
                    });
                    return;
                }

                // Usage check with type 3; success starts the rewrite, status 3 and 5 show
                // different messages, 5 also opens the VIP center, and other statuses show
                // nothing.
                Utils.writeRequestHelp(this, 3, new IntCallback() {
                    @Override
                    public void onSuccess(int status) {
                        startRewrite();
                    }

                    @Override
                    public void onError(int status) {
                        switch (status) {
                            case 3:

                                ToastUtils.show(OriginalActivity.this, R.string.today_trial_procedure);

                                break;
                            case 5:
                                ToastUtils.show(OriginalActivity.this, R.string.trial_procedure);
                                //跳转VIP中心
                                Utils.goVipCenter(OriginalActivity.this, 0);

                                break;
                        }
                    }
                });


                break;


            case R.id.m_ai_original_tv:
                //读取输入并去除首尾空白
                input = inputEditText.getText().toString();

                input = input.trim();

                inputText = input;

                // Same flow as the advanced rewrite above, with isEmptyTrim for the empty test,
                // usage type 2 and startAiRewrite as the action.
                if (StringUtil.isEmptyTrim(input)) {

                    ToastUtils.show(this, "请输入文案!");

                    return;

                }

                //文案少于50字时提示选择改写或创作
                if (inputText.length() < 50) {

                    Utils.showTip(this, "文案过少，请确定改写还是创作文案!", "改写文案", "创作文案",
                            new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {

                            if (position == 1) {

                                Intent intent = new Intent();

                                intent.setClass(OriginalActivity.this, AICreateActivity.class);

                                intent.putExtra("input", inputText);

                                startActivity(intent);

                                finish();

                                finish();

                            } else {

                                startAiRewrite();

                            }
                        }
                    });

                    return;

                }

                //如果没登录，先登录
                if (!UserManager.getInstance().isLogin()) {

                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {

                            if (position == 1)

                                Utils.goLogin(OriginalActivity.this);

                        }
                    });

                    return;
                }

                // Usage check with type 2 for the AI rewrite, with the same status handling as the
                // advanced rewrite.
                Utils.writeRequestHelp(this, 2, new IntCallback() {
                    @Override
                    public void onSuccess(int status) {
                        startAiRewrite();
                    }

                    @Override
                    public void onError(int status) {
                        switch (status) {

                            case 3:

                                ToastUtils.show(OriginalActivity.this, R.string.today_trial_procedure);

                                break;

                            case 5:
                                ToastUtils.show(OriginalActivity.this, R.string.trial_procedure);
                                //跳转VIP中心
                                Utils.goVipCenter(OriginalActivity.this, 0);

                                break;

                        }
                    }
                });

                break;


            case R.id.advanced_setup_tv:

                Intent advancedSetupIntent = new Intent(this, AdvancedSetupActivity.class);
                // Lists are passed as they are at this moment and may still be empty if their
                // fetch has not returned.
                advancedSetupIntent.putParcelableArrayListExtra(EXTRA_ARTICLE_TYPE, articleTypeList);

                // 将读者列表传递给高级设置页面
                advancedSetupIntent.putStringArrayListExtra(EXTRA_READER, readerList);

                // 将文风列表传递给高级设置页面
                advancedSetupIntent.putStringArrayListExtra(EXTRA_STYLE, styleList);

                // The current rewrite type goes along so advanced setup can show it; it may come
                // back under the same key.
                advancedSetupIntent.putExtra("key_index",
                        selectedChangeIndex);

                //如果存在上次保存的结果，一并传递
                if (hasSavedState) {

                    // Stored choices are sent only once a result has been saved; null indexes are
                    // sent as 0, while reader and style strings may be null.
                    advancedSetupIntent.putExtra("savedArticleTypeIndex",
                            savedArticleTypeIndex != null ? savedArticleTypeIndex : 0);
                    advancedSetupIntent.putExtra("savedArticleType2Index",
                            savedArticleType2Index != null ? savedArticleType2Index : 0);
                    advancedSetupIntent.putExtra("savedReaderContent",
                            savedReaderContent);
                    advancedSetupIntent.putExtra("savedStyleContent",
                            savedStyleContent);

                }

                // The result comes back to onActivityResult under REQUEST_CODE_ADVANCED_SETUP.
                startActivityForResult(advancedSetupIntent, REQUEST_CODE_ADVANCED_SETUP);

                break;

            case R.id.original_extra_del:

                extraDeleteView.setVisibility(View.GONE);
                extraRecyclerView2.setVisibility(View.GONE);
                // Clears the shared list in place and notifies the adapter so the chip row
                // empties.
                selectedExtraList.clear();

                if (extraTextAdapter != null) {
                    extraTextAdapter.notifyDataSetChanged();
                }
                // 清除栏目与风格的保存状态
                savedArticleTypeIndex = null;
                savedArticleType2Index = null;
                savedReaderContent = null;
                savedStyleContent = null;

                // 标记已没有保存的状态
                hasSavedState = false;

                break;

            default:
                break;

        }

    }

}
