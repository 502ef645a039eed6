/*
 * Builds a form screen from the CreaterInfo list passed in the launching Intent. Each entry
 * becomes either a grid of options (type 1) or a free-text field, and its answer is stored in one
 * shared store. That store is a key-indexed map when the first entry has a key, and otherwise a
 * position-indexed list. Widget callbacks write into the store as the user picks or types, and
 * tapping a scrolling example title can overwrite positional answers and widgets. On the create
 * tap the answers are validated, login and Utils.writeRequestHelp are checked, and the store is
 * packed into a ParamsInfos that is handed to ResultShowActivity.
 */
package com.landevia.xzzj.activity.creater;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.TableAdapter;
import com.landevia.xzzj.callback.IntCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.CreaterInfo;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//原创生成
public class CreaterActivity extends BaseActivity {


    /**
     * Given to ImmersionBar as the title bar view so it is laid out below the status bar.
     */
    private LinearLayout rootLayout;

    private TextView titleView;

    /**
     * Holds one inflated row per CreaterInfo, added in the same order as creaters, so child i
     * corresponds to creaters.get(i); each row is tagged with its promptIndex as a string.
     */
    private LinearLayout inputContainer;

    private AutoScrollTextView exampleText;

    private LinearLayout exampleLayout;

    private View backButton, createButton;

    /**
     * Positional store, sized in initView to one empty string per creater and indexed by
     * promptIndex; for example three creaters give ["", "", ""], and picking option "B" for
     * promptIndex 1 makes it ["", "B", ""].
     */
    List<String> values = new ArrayList<>();

    /**
     * Titles shown by the scrolling example text; the index of a tapped title selects the matching
     * entry in examples.
     */
    List<String> exampleTitles = new ArrayList<>();

    List<CreaterInfo> creaters;

    List<ExampleBean> examples;

    String title2, promptId;

    String result;

    /**
     * Key store, seeded in initView with an empty string for every creater key.
     */
    HashMap<String, String> conditionsMap = new HashMap<>();
    /**
     * Filled only by starred input rows in addInputItem, so only those answers are checked as
     * non-empty on create; grid rows never add entries here or to keys.
     */
    List<Integer> promptIndexes = new ArrayList<>();
    List<String> keys = new ArrayList<>();
    /**
     * Rebuilt from the store on each create tap and used only for the blank check.
     */
    List<String> answers = new ArrayList<>();

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_tv:
                // Row i is matched with creaters.get(i) by position; rows that lack either the
                // custom area or the input field are skipped because findViewById returns null for
                // them.
                for (int i = 0; i < inputContainer.getChildCount(); i++) {
                    View child = inputContainer.getChildAt(i);

                    EditText inputView = child.findViewById(R.id.m_input_et);
                    ConstraintLayout customLayout = child.findViewById(R.id.custom_cl);
                    if (customLayout != null && inputView != null) {
                        // Blocks creation when a starred row shows its custom area but the trimmed
                        // custom text is empty.
                        if (customLayout.getVisibility() == View.VISIBLE && StringUtil.isEmptyTrim(inputView.getText().toString().trim())&& creaters.get(i).isShowStar) {
                            ToastUtils.show(this, "请输入自定义内容！");
                            return;
                        }
                    }
                }
                // Cleared first so repeated taps do not accumulate answers from earlier attempts.
                answers.clear();
                // Whether the first creater has a key decides the store for the whole form;
                // initView and startCreate make the same test.
                if (creaters.get(0).key != null) {

                    for (int i = 0; i < keys.size(); i++) {
                        answers.add(conditionsMap.get(keys.get(i)));
                    }
                } else {
                    for (int i = 0; i < promptIndexes.size(); i++) {
                        answers.add(values.get(promptIndexes.get(i)));
                    }
                }
                // Any answer that is empty after trimming stops the flow, so whitespace-only input
                // counts as missing.
                for (int j = 0; j < answers.size(); j++) {
                    if (StringUtil.isEmpty(answers.get(j).trim())) {
                        ToastUtils.show(this, "请输入你想输入的内容！");
                        return;
                    }
                }
                // Login is checked before the request check; only button index 1 of the tip opens
                // login, and index 0 just closes it.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip( this, "您尚未登录，请先登录!", "取消", "登录",
                            new ItemClickListener() {
                                @Override
                                public void onItemsClick(int index) {
                                    switch (index) {
                                        case 1:
                                            Utils.goLogin(CreaterActivity.this);
                                            break;
                                    }
                                }
                            });
                    return;
                }
                // Only onSuccess continues to startCreate; error state 3 shows a toast, state 5
                // shows a toast and opens the VIP center, and any other state does nothing.
                Utils.writeRequestHelp(this, 1, new IntCallback() {
                    @Override
                    public void onSuccess(int state) {
                        startCreate();
                    }

                    @Override
                    public void onError(int state) {
                        switch (state) {
                            case 3:
                                ToastUtils.show(CreaterActivity.this, R.string.today_trial_procedure);
                                break;
                            case 5:
                                ToastUtils.show(CreaterActivity.this, R.string.trial_procedure);
                                Utils.goVipCenter(CreaterActivity.this, 0);
                                break;
                        }
                    }
                });

                break;
        }
    }

    /**
     * Inflates a grid row and writes infos[0] into the store, so an untouched grid still has an
     * answer; for infos {"A", "B", "自定义"} the stored value starts as "A".
     */
    private void addTableItem(int index, CreaterInfo creater) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_table, null);

        View spaceView = view.findViewById(R.id.space);
        TextView nameView = view.findViewById(R.id.m_name_tv);
        ImageView starView = view.findViewById(R.id.m_star_iv);
        GridView gridView = view.findViewById(R.id.m_table_gv);
        ConstraintLayout customLayout = view.findViewById(R.id.custom_cl);
        ChineseNumberEditText customInputET = view.findViewById(R.id.m_input_et);
        TextView limitView = view.findViewById(R.id.m_size_tv);

        // Only the first row shows the top spacer; addInputItem follows the same rule.
        if (index == 0) {
            spaceView.setVisibility(View.VISIBLE);
        } else {
            spaceView.setVisibility(View.GONE);
        }

        nameView.setText(creater.title);

        if (creater.isShowStar) { //显示星号
            starView.setVisibility(View.VISIBLE);
        } else {
            starView.setVisibility(View.GONE);
        }

        if (creater.key != null) {
            conditionsMap.put(creater.key, creater.infos[0]);
        } else {
            values.set(creater.promptIndex, creater.infos[0]);
        }

        TableAdapter adapter = new TableAdapter(this);
        adapter.setItems(creater.infos);
        gridView.setAdapter(adapter);

        // The lambda captures this row's adapter, custom area, input and counter, so a tap updates
        // only this row.
        gridView.setOnItemClickListener((parent, view1, position, id) -> onTableItemSelected(adapter, creater, customInputET, customLayout, limitView, parent, view1, position, id));

        // A promptIndex of 2 gives the tag "2", which fillExample uses to find this row.
        view.setTag("" + creater.promptIndex);

        inputContainer.addView(view);
    }

    /**
     * The adapter is redrawn only when the highlighted position actually changes.
     */
    private void onTableItemSelected(TableAdapter adapter, CreaterInfo creater, ChineseNumberEditText numberEditText, ConstraintLayout customLayout, TextView limitView, AdapterView<?> parent, View view, int position, long id) {
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }

        String name = creater.infos[position];


        // Choosing the custom option clears both the stored value and the custom text, shows the
        // custom area, and hooks the edit listener so later typing flows into the store.
        if ("自定义".equals(name)) {
            if (creater.key != null) {
                conditionsMap.put(creater.key, "");
                numberEditText.setText("");
            } else {
                values.set(creater.promptIndex, "");
                numberEditText.setText("");
            }
            customLayout.setVisibility(View.VISIBLE);
            numberEditText.setOnEditListener(length -> updateCustomCount(limitView, creater, numberEditText, length));
        } else {
            // For any other option the custom area is hidden and the option label becomes the
            // stored answer; text left in the hidden field is not stored.
            customLayout.setVisibility(View.GONE);

            if (creater.key != null) {
                conditionsMap.put(creater.key, name);
            } else {
                values.set(creater.promptIndex, name);
            }
        }
        // Click tracking runs after the store and views are updated.
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * The counter is shown against a fixed 20, so 7 characters display "7/20"; the full text, not
     * its length, is stored.
     */
    private void updateCustomCount(TextView limitView, CreaterInfo creater, ChineseNumberEditText customET, int length) {
        limitView.setText(length + "/20");
        if (creater.key != null) {

            conditionsMap.put(creater.key, customET.getText().toString());
        } else {
            values.set(creater.promptIndex, customET.getText().toString());

        }
    }

    private void addInputItem(int index, CreaterInfo creater) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_input, null);
        View spaceView = view.findViewById(R.id.space);
        TextView nameView = view.findViewById(R.id.m_name_tv);
        ImageView starView = view.findViewById(R.id.m_star_iv);
        ChineseNumberEditText inputView = view.findViewById(R.id.m_input_et);
        final TextView limitView = view.findViewById(R.id.m_size_tv);
        if (index == 0) {
            spaceView.setVisibility(View.VISIBLE);
        } else {
            spaceView.setVisibility(View.GONE);
        }

        nameView.setText(creater.title);
        // The key is read only for starred rows: a starred row with a key goes to keys, a starred
        // row without one goes to promptIndexes, and unstarred rows are never validated.
        String key = null;
        if (creater.isShowStar) { //显示星号
            starView.setVisibility(View.VISIBLE);
            key = creater.key;

            if (key != null && creater.isShowStar) {
                keys.add(key);
            } else {
                promptIndexes.add(creater.promptIndex);
            }
        } else {
            starView.setVisibility(View.GONE);
        }

        inputView.setHint(creater.hintStr);

        inputView.setTypeface(null,Typeface.NORMAL);
        // The counter appears only for limited non-numeric fields and starts at "0/" plus the
        // limit.
        if (creater.isLimitNumber && !creater.isNumber) {
            limitView.setVisibility(View.VISIBLE);
            limitView.setText("0/" + creater.limit);
        } else {
            limitView.setVisibility(View.GONE);
        }

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CreaterInfo _creater = creater;
                // Numeric fields with a positive limit are clamped; with limit 50, typing 75
                // replaces the text with "50" and moves the cursor to the end. That setText fires
                // this watcher again, which parses 50 and leaves it unchanged. Empty or
                // non-numeric text throws during parsing and falls back to a normal typeface.
                if (_creater.isNumber && _creater.limit > 0) {
                    try {
                        int number = Integer.parseInt(s.toString());
                        int max = _creater.limit;
                        if (number > max) {
                            inputView.setText(max + "");
                            inputView.setSelection(inputView.getText().length());
                        }
                        inputView.setTypeface(null,Typeface.BOLD);
                    } catch (Exception e) {
                        inputView.setTypeface(null,Typeface.NORMAL);
                        e.printStackTrace();
                    }
                } else {
                    // Non-numeric fields turn bold once they have any text and return to normal
                    // when emptied.
                    if (StringUtil.isEmpty(s)) {
                        inputView.setTypeface(null,Typeface.NORMAL);
                    }else {
                        inputView.setTypeface(null,Typeface.BOLD);
                    }
                }
                // The counter and the store are refreshed on every change, including the re-entry
                // caused by clamping.
                limitView.setText(inputView.getText().length() + "/" + creater.limit);
                if (creater.key != null) {
                    conditionsMap.put(creater.key, inputView.getText().toString());
                } else {
                    values.set(creater.promptIndex, inputView.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (creater.isNumber) {
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // A height of 0 or 100 keeps the layout's own height; any other value is treated as dp and
        // converted to pixels for an explicit height.
        if (creater.inputHeight != 0 && creater.inputHeight != 100) {
            inputView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this, creater.inputHeight)));
        }
        inputView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the field can still scroll vertically, the parent is told not to intercept
                // touches so the field scrolls instead of the page; this is released on ACTION_UP.
                // Returning false lets the field handle the event normally.
                if (Utils.canVerticalScroll(inputView)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        view.setTag("" + creater.promptIndex);
        inputContainer.addView(view);
    }

    /**
     * Each example entry finds its row by its promptIndex tag. Grid rows get the highlight moved
     * to infoIndex, while input rows get their text set, which also runs their TextWatcher. Both
     * kinds write content into the positional list.
     */
    private void fillExample(List<ExampleBean> examples) {
        for (ExampleBean example : examples) {
            View view = inputContainer.findViewWithTag("" + example.promptIndex);

            if (example.type == 1) {
                GridViewForScrollView gridView = view.findViewById(R.id.m_table_gv);
                TableAdapter adapter = (TableAdapter) gridView.getAdapter();
                adapter.selectedPosition = example.infoIndex;
                adapter.notifyDataSetChanged();
                values.set(example.promptIndex, example.content);
            } else {
                EditText inputView = view.findViewById(R.id.m_input_et);
                inputView.setText(example.content);

                values.set(example.promptIndex, example.content);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        // The decor view is the root that initViews searches for every widget.
        View view = getWindow().getDecorView();
        initViews(view);
        // Configures the status bar with rootLayout as the title bar, dark status icons,
        // system-window fitting and keyboard handling.
        ImmersionBar.with(this)
                .titleBar(rootLayout)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
        title2 = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        // Later code reads creaters.get(0), so at least one entry must be supplied.
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");

        examples = (List<ExampleBean>) getIntent().getSerializableExtra("examples");

        // The example panel is shown only when examples were passed.
        if (examples == null) {
            exampleLayout.setVisibility(View.GONE);
        } else {
            exampleLayout.setVisibility(View.VISIBLE);
        }
        if (null != examples) {

            for (int i = 0; i < examples.size(); i++) {
                exampleTitles.add(examples.get(i).title);
            }
            // Assumes the examples list is non-empty, since the first title is shown right away.
            exampleText.setText(exampleTitles.get(0));
            exampleText.setList(exampleTitles);
            exampleText.startScroll();
            exampleText.setClickLisener(new AutoScrollTextView.OnItemClickListener() {
                @Override
                public void onClick(int index) {
                    // The tapped title index selects the same index in examples, whose nested
                    // entries are then filled into the form.
                    fillExample(examples.get(index).examples);
                }
            });
        }
        titleView.setText(title2);

        // The store must be seeded before any rows are built, because row setup and callbacks call
        // values.set by promptIndex; with three creaters, values has size 3, so promptIndex 0 to 2
        // are valid.
        if (creaters.get(0).key != null) {


            for (CreaterInfo createrInfo : creaters) {
                conditionsMap.put(createrInfo.key, "");
            }
        } else {
            for (int i = 0; i < creaters.size(); i++) {
                values.add("");
            }
        }
        // Type 1 builds a grid row and any other type builds an input row; the index only controls
        // the top spacer.
        for (int index = 0; index < creaters.size(); index++) {
            if (creaters.get(index).type == 1) { //表格
                addTableItem(index, creaters.get(index));
            } else {
                addInputItem(index, creaters.get(index));
            }
        }
    }

    /**
     * Both the back and create buttons go through onViewClicked, followed by click tracking.
     */
    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        titleView = view.findViewById(R.id.m_title_tv);
        inputContainer = view.findViewById(R.id.layout);
        exampleText = view.findViewById(R.id.m_example_tv);
        exampleLayout = view.findViewById(R.id.m_example_follow);
        backButton = view.findViewById(R.id.m_back_iv);
        createButton = view.findViewById(R.id.m_create_tv);
        backButton.setOnClickListener(v -> onBackClick(v));
        createButton.setOnClickListener(v -> onCreateClick(v));
    }

    private void onCreateClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Maps message codes to actions: 1000 delivers generated text, 2500 shows the given text in a
     * tip, and 3000 reports flagged content. Nothing is shown once the activity is finishing.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing())
                return false;

            if (msg.what == 1000) {  //原创文章
                String data = (String) msg.obj;
                // Empty generated text shows a violation tip; otherwise the text is kept in result
                // and passed to ResultShowActivity with the screen title.
                if (StringUtil.isEmpty(data)) {
                    Utils.showTip(CreaterActivity.this, "创作内容违规，请重试!","取消","知道了",null);
                } else {
                    result = data;
                    Intent intent = new Intent();
                    intent.setClass(CreaterActivity.this, ResultShowActivity.class);
                    intent.putExtra("result", result);
                    intent.putExtra("from", title2);
                    startActivity(intent);
                }
            } else if (msg.what == 2500) {
                String data = (String) msg.obj;
                Utils.showTip(CreaterActivity.this, data, "取消", "知道了", null);
            } else if (msg.what == 3000) { //敏感词
                String data = (String) msg.obj;
                // Flagged text longer than 15 characters is shortened to its first and last six; a
                // 20-character string shows characters 0 to 5, then "...", then characters 14 to
                // 19.
                if (data.length() > 15) {
                    String data1 = data.substring(0, 6);
                    String data2 = data.substring(data.length() - 6, data.length());
                    Utils.showTip(CreaterActivity.this, "'" + data1 + "..." + data2 + "'以上内容含有违规，" + "请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(CreaterActivity.this, "'" + data + "'以上内容含有违规，" + "请修改后重试!", "取消", "知道了", null);
                }

            }
            return false;
        }
    });

    /**
     * Builds the request with empty content and the screen's promptId, then opens
     * ResultShowActivity with the bean under "key_index" and the title under "from".
     */
    private void startCreate() {
        ParamsInfos bean = new ParamsInfos();
        bean.content = "";
        bean.promptId = promptId;
        // Each positional value is wrapped in double quotes in a copy. values therefore keeps the
        // unquoted form after this call.
        List<String> quotedValues = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            String s = values.get(i);
            quotedValues.add("\"" + s + "\"");

        }
        // Key mode sends the live map, and positional mode sends the quoted copy.
        if (creaters.get(0).key != null) {
            bean.conditionsMap= conditionsMap;
        } else {
            bean.conditions = quotedValues;
        }

        UmengUtil.useEvent("",title2+",开始生成");
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index",bean);
        intent.putExtra("from", title2);
        startActivity(intent);
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops pending messages so the handler cannot act after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
