/*
 * Checks text for sensitive words and marks any found words in the input box. The text comes from
 * the input intent extra or from typing. A check click copies it into inputString, shows a loading
 * dialog and calls SensitivityCheckUtils.sensitivityCheck with the activity itself as the
 * ListCallback. onLoaded stores the returned words, posts a result id to handler and closes the
 * dialog. The handler then shows a toast or rebuilds the input as styled text, and all three share
 * inputString and sensitiveWords.
 */
package com.landevia.xzzj.activity.home;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ListCallback;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CheckWordsActivity extends BaseActivity implements ListCallback {


    /**
     * Text of the latest check. The handler finds words in this string, so span offsets refer to
     * it and not to later edits.
     */
    String inputString;
    /**
     * Replaced by the list from onLoaded when the code is 1; starts empty.
     */
    List<String> sensitiveWords=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_words;
    }

    @Override
    protected void initView() {

        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(CheckWordsActivity.this,rootLl);
        titleTv.setText("违禁词检测");
        // Prefills the box from the input extra. When the extra is absent or empty, the box starts
        // blank and the count is not set here.
        inputString=getIntent().getStringExtra("input");
        if(!StringUtil.isEmpty(inputString)){
            inputEt.setText(inputString);
            // The count is set by hand because the watcher is attached only below and never sees
            // this prefill.
            sizeTv.setText("字数 "+inputEt.getText().toString().length());

        }
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recounts the whole text on each change, including the setText calls made by
                // highlighting and clearing.
                sizeTv.setText("字数 "+inputEt.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
    /**
     * Runs the UI part of a check result: 1000 means none found, 2000 highlights the words, 3000
     * means failure. The isFinishing guard skips all of it on a closing screen.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing())
                return false;
            switch (msg.what) {
                case 1000:
                    ToastUtils.show(CheckWordsActivity.this, "未检测到敏感词汇!");
                    break;
                case 2000:
                    //敏感词标红
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(inputString);
                    for(int i=0;i<sensitiveWords.size();i++){
                        // Every & is removed from a word before searching, and only its first
                        // occurrence is marked. For word a&b and input xxab, the search text is
                        // ab, start is 2 and the span covers 2 to 4. A word that is not found
                        // gives -1 and is skipped.
                        int start = inputString.indexOf(sensitiveWords.get(i).replaceAll("&", ""));
                        int passNum=sensitiveWords.get(i).replaceAll("&", "").length();
                        if(start>=0){
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F4496D"));
                            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a marked word
                            // from taking its color or underline.
                            spannableStringBuilder.setSpan(foregroundColorSpan, start, start + passNum , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            spannableStringBuilder.setSpan(new UnderlineSpan(),  start, start + passNum ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                        }
                    }

                    inputEt.setMovementMethod(LinkMovementMethod.getInstance());
                    // Replacing the text re-runs the watcher. The count stays the same because the
                    // styled text holds the same characters as inputString.
                    inputEt.setText(spannableStringBuilder);
                    ToastUtils.show(CheckWordsActivity.this, "检测到敏感词汇!");

                    break;
                case 3000:
                    ToastUtils.show(CheckWordsActivity.this, "检测失败,请重试或者联系客服");

                    break;
                default:
                    break;
            }

            return false;
        }
    });
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_check_tv:
                inputString=inputEt.getText().toString();
                if(StringUtil.isEmpty(inputString)){
                    ToastUtils.show(CheckWordsActivity.this,"请输入文案!");
                    return;
                }
                // onLoaded closes this dialog for every result code.
                showLoadingDialog("请稍后...");
                SensitivityCheckUtils.sensitivityCheck(this, inputString, this);
                break;
            case R.id.m_delete_ll://清空输入框
                // Asks for confirmation first, and only choice index 1 clears the box.
                // sensitiveWords keeps the last result.
                Utils.showTip(this, "是否要清空文本？", "取消", "清空",
                        new ItemClickListener() {
                            @Override
                            public void onItemsClick(int index) {
                                switch (index) {
                                    case 1:
                                        inputEt.setText("");

                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    private LinearLayout rootLl;
    private TextView titleTv;
    private TextView sizeTv;
    private EditText inputEt;
    private View backIv;
    private View deleteLl;
    private View checkTv;

    /**
     * Binds the views from the decor view. Each clickable view goes through a wrapper that
     * performs the action and then reports the click to GravityEngine.
     */
    private void bindViews(View view) {
        rootLl = (LinearLayout) view.findViewById(R.id.m_root_ll);
        titleTv = (TextView) view.findViewById(R.id.m_title_tv);
        sizeTv = (TextView) view.findViewById(R.id.m_size_tv);
        inputEt = (EditText) view.findViewById(R.id.m_input_et);
        backIv = (View) view.findViewById(R.id.m_back_iv);
        deleteLl = (View) view.findViewById(R.id.m_delete_ll);
        checkTv = (View) view.findViewById(R.id.m_check_tv);

        backIv.setOnClickListener(view1 -> onBackClick(view1));
        deleteLl.setOnClickListener(view1 -> onDeleteClick(view1));
        checkTv.setOnClickListener(view1 -> onCheckClick(view1));

    }

    private void onCheckClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDeleteClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message, so no queued result is handled after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLoaded(int code, List<String> sensitiveList, String data) {
        if (code == 0) {//0代表检测通过
            handler.sendEmptyMessage(1000);
        } else if (code == 1) {//1代表检测到敏感词
            sensitiveWords=sensitiveList;
            handler.sendEmptyMessage(2000);

        } else {//其他代表检测失败
            handler.sendEmptyMessage(3000);

        }
        dismissLoadingDialog();
    }

}
