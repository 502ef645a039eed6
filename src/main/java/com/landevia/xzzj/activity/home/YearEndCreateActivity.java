/*
 * Runs a writing-request screen where the user types a prompt, can tap one of the scrolling
 * example prompts to fill it in, sets a word count capped by a remote limit, and submits. initView
 * binds the views and routes every click through the track* wrappers into onViewClicked, which
 * dispatches by view id. The create path checks for empty input, then login, then a quota check
 * via Utils.writeRequestHelp, and only on success calls goToResult to build ParamsInfos and open
 * ResultShowActivity. inputText and selectedExample are the state shared between these steps: the
 * create click writes inputText, the example tap sets selectedExample, the clear action resets it,
 * and goToResult reads both.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.HistoryRecordsActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.callback.IntCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

public class YearEndCreateActivity extends BaseActivity {
    /**
     * Snapshot of the input taken when create is tapped; goToResult reads it later from the async
     * success callback, so edits made after the tap are not submitted.
     */
    String inputText;
    /**
     * Filled once by initExamples; each index lines up with the same index in exampleTitles.
     */
    List<ExampleBean> exampleBeans = new ArrayList<>();
    private LinearLayout m_root_ll;
    private TextView m_right_tv;
    private TextView m_title_tv;
    private ChineseNumberEditText m_input_et;
    private ScrollView scrollview;
    private AutoScrollTextView m_example_tv;
    private EditText m_size_et;
    private TextView m_tip_tv;
    private View m_back_iv;
    private View m_create_tv;
    List<String> exampleTitles = new ArrayList<>();
    private View m_delete_ll;
    /**
     * 1-based number of the tapped example, or -1 when none is chosen or the text was cleared; it
     * is used only in the analytics label.
     */
    int selectedExample = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_year_end_create;
    }


    /**
     * Adds three fixed examples, each with size "500"; calling it again would append duplicates
     * and shift nothing else, since titles are built from this list afterwards.
     */
    private void initExamples() {
        ExampleBean exampleBean1 = new ExampleBean();
        exampleBean1.title = "以《我们的未来不是梦》为主题写一作文";
        exampleBean1.content = "以《我们的未来不是梦》为主题写一作文。要求：从学生的视角写作，以幻想未来的经济、文化、科学方面出发，必须积极正面。";
        exampleBean1.size="500";
        ExampleBean exampleBean2 = new ExampleBean();
        exampleBean2.title = "写一篇「食品与健康」的新闻稿";
        exampleBean2.content = "写一篇「食品与健康」的新闻稿。要求：阐述食品对人们的重要性，对下一代的健康影响，呼吁人们都提高对食品健康的关注。";
        exampleBean2.size="500";
        ExampleBean exampleBean3 = new ExampleBean();
        exampleBean3.title = "以「飞天茅台」写一篇推广文案";
        exampleBean3.content = "以「飞天茅台」写一篇推广文案。要求：突出酱香、幽雅细腻、酒体醇厚、回味悠长、空怀留香持久的特点。以独特的传统工艺精心酿制、国酒为宣传点。";
        exampleBean3.size="500";
        exampleBeans.add(exampleBean1);
        exampleBeans.add(exampleBean2);
        exampleBeans.add(exampleBean3);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Must run first: every view field is null until bindViews assigns it.
        bindViews(getWindow().getDecorView());
        // SOFT_INPUT_ADJUST_RESIZE makes the keyboard shrink the layout instead of covering the
        // input and create button.
        ImmersionBar
                .with(this)
                .statusBarView(m_root_ll)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        m_title_tv.setText("一键创作");
        m_right_tv.setText("历史记录");

        // The tip is shown only when the cached config value equals this exact string; any other
        // value hides it.
        if (AppConfig.cachedValueD.equals("oppo")){
            m_tip_tv.setVisibility(View.VISIBLE);
        } else m_tip_tv.setVisibility(View.GONE);

        // Prefill text passed by the launching screen under "inputStr"; it is kept in initialInput
        // and copied into the field.
        initialInput = getIntent().getStringExtra("inputStr");

        m_input_et.setText(initialInput);
        // Lets the multi-line input scroll its own text inside the outer ScrollView: the parent
        // may take over a drag only once the field cannot scroll further in that direction.
        m_input_et.setOnTouchListener(new View.OnTouchListener() {
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getY();
                        // 请求父布局不要拦截滑动事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        float dy = y - lastY;
                        // Finger moving up (e.g. lastY 300, y 290, dy -10) scrolls content down,
                        // so the check is canScrollVertically(1); a zero dy leaves the previous
                        // request in place.
                        if (dy < 0) {
                            // 上滑，判断EditText能否向下滑动
                            v.getParent().requestDisallowInterceptTouchEvent(m_input_et.canScrollVertically(1));
                        } else if (dy > 0) {
                            // 下滑，判断EditText能否向上滑动
                            v.getParent().requestDisallowInterceptTouchEvent(m_input_et.canScrollVertically(-1));
                        }
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        // 手指抬起时，允许父布局拦截滑动事件
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false keeps the EditText's own handling of cursor, selection and
                // scrolling.
                return false;
            }
        });
        initExamples();
        for (int i = 0; i < exampleBeans.size(); i++) {
            exampleTitles.add(exampleBeans.get(i).title);
        }
        // get(0) depends on initExamples having added at least one example.
        m_example_tv.setText(exampleTitles.get(0));
        m_example_tv.setList(exampleTitles);
        m_example_tv.startScroll();
        // i is the 0-based index reported by AutoScrollTextView; the field ends up holding only
        // the example's content, and the size field its size.
        m_example_tv.setClickLisener(i -> {
            selectedExample = i + 1;
            String content = exampleBeans.get(i).title + "。" + exampleBeans.get(i).content + "生成字数：500";
            m_input_et.setText(content);
            ExampleBean bean = exampleBeans.get(i);
            m_input_et.setText(bean.content);
            m_size_et.setText(bean.size +"");
        });
        // Read once here, so a later change to the limit does not affect this screen while it is
        // open.
        int max = GrayControl.getInstance().getFruitReferenceNumber();
        // Clamps the word count: with max 2000, typing 2500 rewrites the field to 2000 and puts
        // the cursor at the end; that setText fires this watcher again, but 2000 is not above max
        // so it stops. Empty or non-numeric text throws, is caught, and is left unchanged.
        m_size_et.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    int value = Integer.parseInt(s.toString());
                    if (value > max) {

                        m_size_et.setText(max + "");
                        // 设置光标在最后
                        m_size_et.setSelection(m_size_et.getText().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void bindViews(View view) {
        m_root_ll = view.findViewById(R.id.m_root_ll);
        m_right_tv = view.findViewById(R.id.m_right_tv);
        m_title_tv = view.findViewById(R.id.m_title_tv);
        m_input_et = view.findViewById(R.id.m_input_et);
        scrollview = view.findViewById(R.id.scrollview);
        m_example_tv = view.findViewById(R.id.m_example_tv);
        m_size_et = view.findViewById(R.id.m_size_et);
        m_tip_tv = view.findViewById(R.id.m_tip_tv);
        m_back_iv = view.findViewById(R.id.m_back_iv);
        m_delete_ll = view.findViewById(R.id.m_delete_ll);
        m_create_tv = view.findViewById(R.id.m_create_tv);
        // Each click goes through a track* wrapper so the action runs before the click is reported
        // to the tracker.
        m_back_iv.setOnClickListener(view1 -> trackBackClick(view1));
        m_right_tv.setOnClickListener(view12 -> trackRightClick(view12));
        m_delete_ll.setOnClickListener(view13 -> trackDeleteClick(view13));
        m_create_tv.setOnClickListener(view14 -> trackCreateClick(view14));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Single dispatcher for all four clickable views, chosen by view id.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                // History needs a logged-in user; otherwise a message is shown and the login
                // screen opened.
                if (!UserManager.getInstance().isLogin()) {
                    showMessage("请先登录!");
                    Utils.goLogin(this);
                } else {
                    //跳转记录界面
                    startActivity(new Intent(this, HistoryRecordsActivity.class));
                }
                break;
            case R.id.m_delete_ll:
                // Position 1 is the second button, "清空"; it clears the text and resets
                // selectedExample, while the size field keeps its value.
                Utils.showTip(YearEndCreateActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            m_input_et.setText("");
                            selectedExample = -1;
                        }

                    }
                });

                break;
            case R.id.m_create_tv:
                // Empty input stops here before any login or quota check.
                inputText = m_input_et.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtils.show(this, "请输入您的文章需求!");
                    return;
                }


                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(YearEndCreateActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(YearEndCreateActivity.this);
                            }
                        }
                    });
                } else {

                    // onSuccess continues to goToResult; onError shows a toast for code 3, shows a
                    // toast and opens the VIP center for code 5, and does nothing for any other
                    // code.
                    Utils.writeRequestHelp(YearEndCreateActivity.this, 1, new IntCallback() {
                        @Override
                        public void onSuccess(int i) {
                            goToResult();
                        }

                        @Override
                        public void onError(int errorCode) {
                            if (errorCode == 3) {
                                ToastUtils.show(YearEndCreateActivity.this, R.string.today_trial_procedure);
                            } else if (errorCode == 5) {
                                ToastUtils.show(YearEndCreateActivity.this, R.string.trial_procedure);
                                Utils.goVipCenter(YearEndCreateActivity.this, 0);
                            }
                        }
                    });

                }
                break;
        }
    }

    /**
     * Each wrapper runs onViewClicked first, then reports the click to
     * GravityEngineAutoTrackHelper.
     */
    private void trackDeleteClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void trackRightClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void trackCreateClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void trackBackClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds the request: conditions is positional, five entries with the input first, three empty
     * strings, and the size last, so the order must be kept.
     */
    private void goToResult() {
        String size = m_size_et.getText().toString();
        ParamsInfos params = new ParamsInfos();
        params.content = "";
        params.promptId = "11001";
        params.conditions = new ArrayList<>();
        params.conditions.add(inputText);
        params.conditions.add("");
        params.conditions.add("");
        params.conditions.add("");
        params.conditions.add(size);

        // Label example: selectedExample 2 and size "800" give "万能创作,创作,示例2,字数800"; no example and
        // empty size give "万能创作,创作,".
        UmengUtil.useEvent("", "万能创作," + "创作" + (selectedExample == -1 ? "" : (",示例" + selectedExample)) + "," + (StringUtil.isEmpty(size) ? "" : ("字数" + size)));

        // Extras pass the fixed key, the built params under "key_index", and the source label
        // under "from" to the result screen.
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", params);
        intent.putExtra("from", "一键创作");
        startActivity(intent);
    }

    /**
     * Text received from the launching intent under "inputStr", set in initView.
     */
    String initialInput;
}
