/*
 * Lets the user enter an original text and a comparison text, then shows a similarity percentage
 * and the comparison text with each character that also occurs in the original recoloured. A
 * compare tap reads and trims both inputs into originalText and compareText. It then checks login
 * and the VIP or trial allowance, and sends the original and then the comparison text to the
 * sensitive-word check. Each check outcome is turned into a Handler message code, 1000, 3000 or
 * 4000, which the Handler acts on. Code 1000 starts highlightDiffs, which builds the coloured text
 * on a single worker thread, posts it back to the UI thread and adds one to the stored compare
 * counter.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ListCallback;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.SimilarityUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文本对比页面
 */
public class CompareActivity extends BaseActivity {

    private LinearLayout m_root_ll;
    private TextView m_title_tv;
    private TextView m_size1_tv;
    /**
     * Each input reports its character count through OnEditListener, and initView shows that count
     * against a 3000 label.
     */
    private ChineseNumberEditText m_input1_et;
    private TextView m_size2_tv;
    private ChineseNumberEditText m_input2_et;
    private TextView m_similarity_tv;
    private TextView m_txt_tv;

    /**
     * Resolved by findViewById on the activity rather than on the decor view, and scrolled to the
     * bottom once a result is shown.
     */
    private ScrollView scrollView;
    private LinearLayout m_compare_ll;
    private View m_back_iv;
    private View m_retry_tv;
    private View m_compare_tv;
    private View m_delete1_ll;
    private View m_delete2_ll;

    /**
     * Written from the inputs when compare or clear is tapped, and read later by the Handler and
     * the worker thread in highlightDiffs, so they hold the texts of the last compare request.
     */
    String originalText; //原始句子
    String compareText;  //比较句子

    /**
     * 1 while the original text is being checked and 2 once the comparison text is, so that codes
     * 3000 and 4000 can say which text failed.
     */
    int compareMode = 1;

    /**
     * Runs after the layout from getLayoutId is in place, because bindViews looks up every view by
     * id and the fields below would be null otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(this, m_root_ll);
        m_title_tv.setText("文本比较");

        m_input1_et.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onCountChanged(int count) {
                m_size1_tv.setText("字数 " + count + "/3000");
            }
        });

        m_input2_et.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onCountChanged(int count) {
                m_size2_tv.setText("字数 " + count + "/3000");
            }
        });

        // Both inputs get touch handlers so they can scroll their own text inside the outer
        // scrolling page.
        m_input1_et.setOnTouchListener((v, event) -> onOriginalTouch(v, event));

        m_input2_et.setOnTouchListener((v, event) -> onCompareTouch(v, event));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compare;
    }

    /**
     * Single dispatcher for every click; the per-view wrappers set in bindViews call it first and
     * then report the click to GravityEngineAutoTrackHelper.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_delete1_ll:
                Utils.showTip(CompareActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int which) {
                        // which == 1 is the second button, "清空"; any other value leaves the text
                        // as it is.
                        if(which == 1){
                            m_input1_et.setText("");

                            originalText = "";
                            compareText = m_input2_et.getText().toString();
                            // The results panel is hidden only when both inputs are now empty;
                            // clearing one side alone keeps the last result on screen.
                            if(StringUtil.isEmpty(originalText) && StringUtil.isEmpty(compareText)){
                                //清除输入内容
                                clearInputs();
                            }
                        }
                    }
                });


                break;
            case R.id.m_delete2_ll:
                Utils.showTip(CompareActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int which) {
                        if(which == 1){
                            m_input2_et.setText("");
                            compareText = "";
                            originalText = m_input1_et.getText().toString();
                            if(StringUtil.isEmpty(originalText) && StringUtil.isEmpty(compareText)){
                                //清除输入内容
                                clearInputs();
                            }
                        }
                    }
                });

                break;
            case R.id.m_retry_tv:
                // Starting a new input is VIP-only, and non-VIP users are sent to the VIP centre
                // without anything being cleared.
                if (!ChargeManager.getInstance().hasVipStatus()){
                    showVipTip("使用此功能需要开通VIP会员!");
                    Utils.goVipCenter(this, 0);
                    return;
                }

                //清除输入内容
                clearInputs();
                break;
            case R.id.m_compare_tv:


                // Values are trimmed before the empty checks, so input made only of spaces counts
                // as empty.
                originalText = m_input1_et.getText().toString();
                compareText = m_input2_et.getText().toString();
                originalText = originalText.trim();
                compareText = compareText.trim();

                // Login is checked before the input checks, so a logged-out user sees the login
                // prompt even with empty fields.
                if (!UserManager.getInstance().isLogin()){
                    Utils.showTip(CompareActivity.this, "您尚未登录，请先登录!",
                            "取消","登录", new ItemClickListener() {
                                @Override
                                public void onItemsClick(int which) {
                                    if(which == 1){
                                        Utils.goLogin(CompareActivity.this);
                                    }
                                }
                            });
                    return;
                }

                int compareTextCount = CommonSetting.instance().getCompareTextNum();

                int freeCount = GrayControl.getInstance().getTrialTimes();
                // The stored counter is compared with the trial allowance; with 3 trial uses,
                // counts 0, 1 and 2 pass and the fourth attempt opens the VIP page. VIP users skip
                // the limit entirely.
                if(!ChargeManager.getInstance().hasVipStatus() && compareTextCount >= freeCount){
                    showVipTip("使用此功能需要开通VIP会员!");
                    Utils.goVipCenter(this, 0);
                    return;
                }

                if (StringUtil.isEmpty(originalText)) {
                    ToastUtils.show(this, "请输入原文本");
                    return;
                }
                if (StringUtil.isEmpty(compareText)) {
                    ToastUtils.show(this, "请输入要比较文本");
                    return;
                }

                showLoadingDialog("比较中...");
                // Reset to 1 on each request so that a failure in the first check is reported
                // against the original text.
                compareMode = 1;

                UmengUtil.useEvent("","文本比较,文本比较");

                //检测敏感词
                SensitivityCheckUtils.sensitivityCheck(CompareActivity.this, originalText, new ListCallback() {
                    @Override
                    public void onLoaded(int status, List<String> list, String msg) {
                        // Status 0 passes on to the comparison-text check, 1 is mapped to code
                        // 3000 (sensitive words found) and 2 to code 4000 (check failed). Any
                        // other status sends no message, so the loading dialog stays open.
                        if(status == 0){
                            // Set before the second check starts, so a 3000 or 4000 from it names
                            // the comparison text.
                            compareMode = 2;
                            SensitivityCheckUtils.sensitivityCheck(CompareActivity.this, compareText, new ListCallback() {
                                @Override
                                public void onLoaded(int status2, List<String> list, String msg) {
                                    if(status2 == 0){
                                        handler.sendEmptyMessage(1000);
                                    }else if(status2 == 1){
                                        handler.sendEmptyMessage(3000);
                                    }else if(status2 == 2){
                                        handler.sendEmptyMessage(4000);
                                    }
                                }
                            });
                        } else if(status == 1){
                            handler.sendEmptyMessage(3000);
                        }else if(status == 2){
                            handler.sendEmptyMessage(4000);
                        }
                    }
                });

                break;
        }
    }

    /**
     * Clears both inputs and hides the results panel; the similarity label and coloured text keep
     * their old content until the next compare sets them again.
     */
    private void clearInputs() {
        m_input1_et.setText("");
        m_input2_et.setText("");
        m_compare_ll.setVisibility(View.GONE);
        UmengUtil.useEvent("", "文本比较,重新输入");
    }

    /**
     * Created during field initialisation with no Looper argument, so it uses the Looper of the
     * thread building the activity, and messages from the check callbacks are handled there.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Once the activity is finishing, messages are dropped so no dialog or view update
            // runs on a closing screen.
            if (isFinishing()) return false;

            switch (msg.what) {
                // The percentage is shown at once, while highlightDiffs sets it again on the UI
                // thread together with the coloured text.
                case 1000: {
                    //显示对比的结果
                    m_compare_ll.setVisibility(View.VISIBLE);

                    // 计算相似率
                    SimilarityUtils utils = new SimilarityUtils();
                    m_similarity_tv.setText("相似度：" + utils.getSimilarity(originalText, compareText) + "%");

                    // 显示比较结果
                    highlightDiffs();
                }
                break;
                case 3000: {
                    // compareMode says which of the two checks produced this code.
                    if(compareMode == 1){
                        Utils.showTip(CompareActivity.this, "原文本检测到敏感词，请重新输入!", "取消","知道了", null);
                    }else {
                        Utils.showTip(CompareActivity.this, "比较文本检测到敏感词，请重新输入!", "取消","知道了", null);
                    }
                    dismissLoadingDialog();
                }
                break;
                case 4000: {
                    if(compareMode == 1){
                        ToastUtils.show(CompareActivity.this, "原文本检测失败,请重试或者联系客服");
                    }else {
                        ToastUtils.show(CompareActivity.this, "比较文本检测失败,请重试或者联系客服");
                    }
                    dismissLoadingDialog();
                }
                break;
            }

            // Returning false reports the message as not handled; nothing else acts on it in this
            // class.
            return false;
        }
    });


    /**
     * 在后台标出比较文本中原文本也有的字，并显示比较结果
     */
    private void highlightDiffs() {

        // A new single-thread executor is made for each compare and shut down in the finally
        // block, so no worker thread is kept between requests.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                try {

                    // The counter is read before the work starts, and value + 1 is saved only
                    // after the result reaches the UI, so a failed comparison does not use up a
                    // trial.
                    int changeTextCount = CommonSetting.instance().getCompareTextNum();

                    // originMap remembers, per character, the last position in the original that
                    // was matched; compareMap maps each position in the comparison text to its
                    // matched position in the original, or to -1.
                    Map<String, Integer> originMap = new HashMap<>();
                    Map<Integer, Integer> compareMap = new HashMap<>();

                    //原句按顺序保存字
                    List<String> dataList = new ArrayList<>();
                    //对比句保存字
                    List<String> compareList = new ArrayList<>();

                    List<Integer> rs = new ArrayList<>();

                    //原句按顺序保存字
                    for(int i=0; i<originalText.length(); i++){
                        String word = originalText.charAt(i) + "";
                        dataList.add(word);
                    }

                    //对比句保存字
                    for(int i=0; i<compareText.length(); i++){
                        String word = compareText.charAt(i) + "";
                        compareList.add(word);

                        //-1表示原句没有,默认都没有
                        compareMap.put(i, -1);
                    }

                    //循环对比句确定唯一index
                    for(int i=0; i<compareList.size(); i++){

                        //循环原句
                        for (int j=0;j<dataList.size(); j++) {
                            // The k-th occurrence of a character in the comparison text is matched
                            // to its k-th occurrence in the original, because an occurrence is
                            // taken only when it lies after the one last used. Example: original
                            // "aba", compare "aaa" gives positions 0→0, 1→2 and 2→-1, since the
                            // original has only two a's.
                            if(compareList.get(i).equals(dataList.get(j))){

                                //首次: 放入 originMap
                                if(originMap.get(compareList.get(i)) == null){
                                    originMap.put(compareList.get(i), j);

                                    //记录同样字的位置
                                    compareMap.put(i, j);

                                    //终止循环原句
                                    break;
                                }
                                //唯一判断: 后面的index > 前面的index
                                else if(originMap.get(compareList.get(i)) < j){
                                    originMap.put(compareList.get(i), j);

                                    //记录同样字的位置
                                    compareMap.put(i, j);

                                    //终止循环原句
                                    break;
                                }

                            }
                        }

                        if(i%10 == 0){
                            compareList.size();
                        }
                    }

                    //生成终-结果数组
                    for(Map.Entry<Integer, Integer> map: compareMap.entrySet()){
                        // rs is filled from compareMap's entries and then read by position j in
                        // the loop below, so its j-th value is taken as the match for character j.
                        rs.add(map.getValue());
                    }

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(compareText.toString());
                    for(int j=0; j<compareText.length(); j++){
                        if(rs.get(j) != -1){
                            // Matched characters get the dark grey #333333, and characters with no
                            // match keep the TextView's own text color.
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                            spannableStringBuilder.setSpan(colorSpan,j, j+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                    // View changes must run on the UI thread, so the built text and the counter
                    // update are posted there from the worker.
                    runOnUiThread(new Runnable() {
                        private void scrollToBottom() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }

                        @Override
                        public void run() {
                            m_txt_tv.setMovementMethod(LinkMovementMethod.getInstance());
                            m_txt_tv.setText(spannableStringBuilder);

                            //滚动到底部
                            scrollView.post(() -> scrollToBottom());

                            // Stored as a string, and it is this saved count that the trial check
                            // in onViewClicked compares with getTrialTimes().
                            CommonSetting.instance().setCompareTextNum(String.valueOf(changeTextCount + 1));

                            //显示对比的结果
                            m_compare_ll.setVisibility(View.VISIBLE);

                            // 计算相似率
                            SimilarityUtils utils = new SimilarityUtils();
                            m_similarity_tv.setText("相似度：" + utils.getSimilarity(originalText, compareText) + "%");

                            // Closes the dialog opened with "比较中..." only on success; the error
                            // path below shows a toast instead.
                            loadingDialog.dismiss();
                        }
                    });
                }catch (Exception e) {
                    // A failure anywhere in the matching or span building reports the exception
                    // message in a toast on the UI thread.
                    e.printStackTrace();
                    // 处理异常，例如显示错误信息
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompareActivity.this, "比较失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } finally {
                    executorService.shutdown();
                }
            }
        });
    }

    /**
     * Computes the edit distance row by row in a table of size (|s|+1)×(|t|+1), so time and memory
     * both grow with the product of the two lengths.
     */
    private static int levenshteinDistance (String s, String t) {
        char[] sChars = s.toCharArray();
        char[] tChars = t.toCharArray();
        int sLength = s.length();
        int tLength = t.length();

        // distances[i][j]: edit distance between the first i chars of s and the first j chars of t
        int[][] distances = new int[sLength + 1][tLength + 1];
        // The first column and first row hold the cost of turning a prefix into the empty string,
        // which is one deletion or insertion per character.
        for (int i = 0; i <= sLength; i++)
            distances[i][0] = i;
        for (int j = 0; j <= tLength; j++)
            distances[0][j] = j;

        for (int i = 1; i <= sLength; i++) {
            for (int j = 1; j <= tLength; j++) {
                // Equal characters carry the diagonal value over at no cost.
                if (sChars[i - 1] == tChars[j - 1]) {
                    distances[i][j] = distances[i - 1][j - 1];
                } else {
                    int insert = distances[i][j - 1] + 1;
                    int delete = distances[i - 1][j] + 1;
                    int replace = distances[i - 1][j - 1] + 1;
                    // This picks the smallest of the three costs; with insert 2, delete 3 and
                    // replace 1, min(2,3)=2 is greater than min(3,1)=1, so 1 is taken.
                    distances[i][j] = Math.min(insert, delete) > Math.min(delete, replace)
                            ? Math.min(delete, replace) : Math.min(insert, delete);
                }
            }
        }

        // Example: "ab" and "b" end at 1, since deleting the 'a' is enough.
        return distances[sLength][tLength];
    }

    /**
     * Same distance found recursively from the front of both strings; each call makes new
     * substrings and the mismatch branch makes three calls, so work grows very fast with length.
     */
    private static int levenshteinRecursive (String s, String t) {
        // degenerate cases
        if (s.length() == 0 && t.length() != 0) {
            return levenshteinRecursive(s, t.substring(1)) + 1;
        }
        if (s.length() != 0 && t.length() == 0) {
            return levenshteinRecursive(s.substring(1), t) + 1;
        }
        if (s.length() == 0 && t.length() == 0) return 0;

        // Equal first characters are dropped at no cost; otherwise one is added to the cheapest of
        // deleting from s, inserting from t or replacing both.
        if (s.charAt(0) == t.charAt(0)) {
            return levenshteinRecursive(s.substring(1), t.substring(1));
        } else {
            int a = levenshteinRecursive(s.substring(1), t) + 1;

            int b = levenshteinRecursive(s, t.substring(1)) + 1;

            int c = levenshteinRecursive(s.substring(1), t.substring(1)) + 1;

            // The same three-way minimum as in levenshteinDistance, written with two min calls.
            if (Math.min(a, b) > Math.min(b, c)) a = Math.min(b, c);
            else a = Math.min(a, b);

            return a;
        }

    }


    /**
     * Looks up the views and installs click listeners; initView calls it before touching any of
     * these fields.
     */
    private void bindViews(View view) {
        m_root_ll = (LinearLayout) view.findViewById(R.id.m_root_ll);
        m_title_tv = (TextView) view.findViewById(R.id.m_title_tv);
        m_back_iv = view.findViewById(R.id.m_back_iv);
        m_retry_tv = view.findViewById(R.id.m_retry_tv);
        m_delete1_ll = view.findViewById(R.id.m_delete1_ll);
        m_delete2_ll = view.findViewById(R.id.m_delete2_ll);
        m_size1_tv = (TextView) view.findViewById(R.id.m_size1_tv);
        m_input1_et = (ChineseNumberEditText) view.findViewById(R.id.m_input1_et);
        m_size2_tv = (TextView) view.findViewById(R.id.m_size2_tv);
        m_input2_et = (ChineseNumberEditText)view.findViewById(R.id.m_input2_et);
        m_compare_tv = view.findViewById(R.id.m_compare_tv);
        m_txt_tv = (TextView) view.findViewById(R.id.m_txt_tv);
        m_compare_ll = (LinearLayout) view.findViewById(R.id.m_compare_ll);
        m_similarity_tv = (TextView) view.findViewById(R.id.m_similarity_tv);

        scrollView = (ScrollView) findViewById(R.id.nested_scrollview);

        // Each wrapper forwards to onViewClicked and then reports the click to the GravityEngine
        // auto-tracking helper.
        m_back_iv.setOnClickListener(view1 -> onBackClick(view1));
        m_retry_tv.setOnClickListener(view1 -> onRetryClick(view1));
        m_compare_tv.setOnClickListener(view1 -> onCompareClick(view1));
        m_delete1_ll.setOnClickListener(view1 -> onDelete1Click(view1));
        m_delete2_ll.setOnClickListener(view1 -> onDelete2Click(view1));
    }

    private void onDelete2Click(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDelete1Click(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCompareClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRetryClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * While the comparison input can scroll vertically, the parent is told not to take over the
     * touch so the field scrolls its own text; on ACTION_UP the parent is allowed to intercept
     * again.
     */
    private boolean onCompareTouch(View v, MotionEvent event) {
        if (Utils.canVerticalScroll(m_input2_et)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false in both branches lets the input still handle the event itself, such
            // as moving the cursor or selecting text.
            return false;
        }
        return false;
    }

    /**
     * Same scrolling handoff as onCompareTouch, for the original-text input.
     */
    private boolean onOriginalTouch(View v, MotionEvent event) {
        if (Utils.canVerticalScroll(m_input1_et)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
        return false;
    }

    private void onBackClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Pending Handler messages are removed so no queued check result reaches views after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放资源
        handler.removeCallbacksAndMessages(null);
    }
}
