/*
 * Collects a topic, a piece of copy and a duration choice, then hands them to the confirmation
 * screen and passes its result back to whoever opened this one. initView finds the views and sets
 * up the character counter. It also registers the result launcher and fills the sample and
 * duration lists from ExampleCache and ConfigDataManager. On submit the topic is checked and
 * Utils.userTools is run. openConfirmation then packs the three values into a ParamsInfos and
 * launches through the launcher. An OK result from that screen is relayed with setResult and this
 * activity finishes.
 */
package com.landevia.xzzj.activity.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.GalleryFilmConfirmationActivity;
import com.landevia.xzzj.adapter.CartoonCopySampleAdapter;
import com.landevia.xzzj.adapter.DurationSelectAdapter;
import com.landevia.xzzj.callback.CancelableCallback;
import com.landevia.xzzj.data.ConfigDataManager;
import com.landevia.xzzj.data.ExampleCache;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.network.bean.VideoTextExampleBean;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * AI文生文
 */
public class AICopyGenerationActivity extends BaseActivity {
    private LinearLayout titleLayout;
    private TextView titleText;
    private ChineseNumberEditText inputEt, topicsEt;
    private RecyclerView exampleRv, durationRv;
    CartoonCopySampleAdapter sampleAdapter;
    private List<VideoTextExampleBean> examples;
    private List<TextBean> durations;
    private DurationSelectAdapter durationAdapter;
    private TextView textNum, clearBtn, submitBtn;
    private ActivityResultLauncher<Intent> launcher;


    /**
     * Read once when the activity instance is built, so one GrayControl value drives both the
     * counter's denominator and the input's length cap.
     */
    private final int maxLength = GrayControl.getInstance().getMaxTextSize();

    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    protected void initView() {

        initViews();



        applyImmersionBarWithView(titleLayout);


        titleText.setText("AI文案生成");
        // The counter starts at zero over the cap; with a cap of 500 it reads "0/500".
        textNum.setText("0/" + maxLength);
        inputEt.setMaxLength(maxLength);

        // Only RESULT_OK is forwarded, with the confirmation screen's own data Intent, and then
        // this screen closes. Any other result code leaves the user here to edit and submit again.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                setResult(RESULT_OK, data);
                finish();
            }
        });
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length comes from the whole field, not the change arguments, so pastes,
                // clears and sample fills all update the counter. It counts Java chars, so the
                // count matches what setMaxLength caps.
                int len = inputEt.getText().toString().length();
                textNum.setText(len + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // While the input has text to scroll, the parent is asked not to intercept touches, so a
        // drag scrolls the text instead of the page. The request is released on ACTION_UP.
        inputEt.setOnTouchListener((v, event) -> {
            if (Utils.canVerticalScroll(inputEt)) {
                //表示父控件及祖宗控件不要拦截我的事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            // Returning false lets the EditText still handle the event itself, so cursor placement
            // and selection keep working.
            return false;
        });



        // The list is kept in a field because the click handler indexes into it by position, and
        // the adapter is given this same list.
        examples = ExampleCache.getInstance().getExamples();
        sampleAdapter = new CartoonCopySampleAdapter();
        sampleAdapter.setNewData(examples);
        sampleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Picking a sample overwrites both fields. Setting inputEt also fires the TextWatcher,
            // so the counter follows.
            VideoTextExampleBean bean = examples.get(position);
            topicsEt.setText(bean.getTitle());
            inputEt.setText(bean.getExample_text());
        });
        exampleRv.setAdapter(sampleAdapter);
        exampleRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        durations = ConfigDataManager.getInstance().getDurationLimitItems();
        durationAdapter = new DurationSelectAdapter();
        durationAdapter.setNewData(durations);
        durationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the adapter's selection changes here; openConfirmation reads it back with
            // getSelectedItem when the user submits.
            durationAdapter.setSelectedIndex(position);
        });
        durationRv.setAdapter(durationAdapter);
        durationRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_copy_generation;
    }


    private void initViews() {
        titleLayout = findViewById(R.id.include_title);
        titleText = findViewById(R.id.m_title_tv);
        textNum = findViewById(R.id.text_num_tv);
        clearBtn = findViewById(R.id.del_tv);
        submitBtn = findViewById(R.id.tv_apply);
        inputEt = findViewById(R.id.input_et);
        topicsEt = findViewById(R.id.topics_et);
        exampleRv = findViewById(R.id.example_rv);
        durationRv = findViewById(R.id.video_duration_rv);

        ((View) findViewById(R.id.m_back_iv)).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }
    private void bindListeners() {
        clearBtn.setOnClickListener(this::onClearClick);
        submitBtn.setOnClickListener(this::onSubmitClick);
    }

    private void onClearClick(View v) {
        inputEt.setText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSubmitClick(View v) {
        // Trimming rejects a topic made only of spaces. The click is still tracked before the
        // early return.
        if (TextUtils.isEmpty(topicsEt.getText().toString().trim())) {
            showToast("请输入主题");
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The confirmation screen opens only if the usage check calls onStart; the click is
        // tracked either way.
        Utils.userTools(this, new CancelableCallback() {
            @Override
            public void onStart() {
                openConfirmation();
            }
        });
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The condition order is topic, copy text, then the selected duration's title. The topic goes
     * out untrimmed even though it was checked trimmed.
     */
    private void openConfirmation() {
        ParamsInfos requestData = new ParamsInfos();
        requestData.content = "";
        requestData.promptId = "376";
        ArrayList<String> conditions = new ArrayList<>();
        conditions.add(topicsEt.getText().toString());
        conditions.add(inputEt.getText().toString());
        conditions.add(durationAdapter.getSelectedItem().title);
        requestData.conditions = conditions;
        Intent intent = new Intent(this, GalleryFilmConfirmationActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", requestData);
        intent.putExtra("key_type", "小说漫画-AI写文案");
        // Launching through the registered launcher routes the confirmation screen's result into
        // the callback above. toolUsedSuccessfully is called right after the launch, not after a
        // result arrives.
        launcher.launch(intent);
        Utils.toolUsedSuccessfully();
    }

}
