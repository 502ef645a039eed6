/*
 * Converts typed text between simplified and traditional Chinese with ZhConverterUtil and shows
 * the result in a panel that can be copied or reset. A conversion click stores the input in
 * inputText. It requires non-empty text and a logged-in user, and the traditional button also
 * requires VIP status. It then runs SensitivityCheckUtils.sensitivityCheck, whose callback maps
 * result codes to message ids for handler. handler converts the text, updates the views, or shows
 * a tip or toast on the looper it was built with. inputText and convertedText are shared by the
 * click code, the handler, copy and reset.
 */
package com.landevia.xzzj.activity.home;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.List;

public class ChangeTextActivity extends BaseActivity {

    /**
     * inputText is the text read by the latest conversion click, and it is what the handler
     * converts. convertedText is the last result shown; reset empties it and copy puts it on the
     * clipboard.
     */
    String inputText,convertedText;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_text;
    }

    @Override
    protected void initView() {
        // Views must be bound before the status bar, title and watcher below use rootLl, titleTv
        // and inputEt.
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(ChangeTextActivity.this,rootLl);
        titleTv.setText("简繁体转换");
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recounts the whole current text on every change, so pasting or deleting a block
                // updates the count in one step. The count is in Java chars: typing 5 characters
                // shows 字数 5.
                sizeTv.setText("字数 "+inputEt.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * Receives the ids posted by the sensitivity callbacks and does the UI work on its looper.
     * 1000 and 2000 convert and show inputText, 3000 shows the sensitive-word tip, 4000 shows a
     * failure toast, and any other id is ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Skips all UI work once the activity is finishing, so a late check result touches no
            // views or dialogs on a closing screen.
            if (isFinishing())
                return false;
            switch (msg.what) {
                case 1000://转简体
                    // Converts inputText as it is when the message runs, which is the text read by
                    // the most recent click.
                    convertedText= ZhConverterUtil.toSimple(inputText);
                    // The result panel stays hidden until the first successful conversion and is
                    // hidden again by reset.
                    changeLl.setVisibility(View.VISIBLE);
                    changeTv.setText(convertedText);
                    break;
                case 2000://转繁体
                    convertedText= ZhConverterUtil.toTraditional(inputText);
                    changeLl.setVisibility(View.VISIBLE);
                    changeTv.setText(convertedText);

                    break;
                case 3000://有敏感词
                    Utils.showTip(ChangeTextActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了",null);
                    dismissLoadingDialog();
                    break;
                case 4000://检测失败

                    ToastUtils.show(ChangeTextActivity.this,"检测失败,请重试或者联系客服");

                    break;
                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Shared dispatcher for every clickable view, chosen by view id. Each click wrapper calls it
     * before reporting the click for tracking.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_simple_tv://转简体
                // Snapshot taken at click time; the handler later converts this field rather than
                // rereading the EditText.
                inputText=inputEt.getText().toString();

                if(StringUtil.isEmpty(inputText)){
                    ToastUtils.show(ChangeTextActivity.this,"请输入文案!");
                    return;
                }
                //判断是否是会员
                if (!UserManager.getInstance().isLogin()) {
                    // When not logged in, shows a tip whose choice index 1 opens login. The
                    // conversion is abandoned either way, so the user must click again after
                    // logging in.
                    Utils.showTip(ChangeTextActivity.this,"您尚未登录，请先登录!", "取消", "登录",
                            new ItemClickListener() {
                                @Override
                                public void onItemsClick(int index) {
                                    switch (index) {
                                        case 1:
                                            Utils.goLogin(ChangeTextActivity.this);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                    return;
                }
                // The usage event is logged before the check, so it is counted even when the check
                // fails or finds sensitive words.
                UmengUtil.useEvent("", "简繁体转换,转换简体");
                // The check answers through ListCallback. Code 0 leads to conversion, 1 to the
                // sensitive-word tip and 2 to the failure toast; any other code posts nothing.
                SensitivityCheckUtils.sensitivityCheck(this, inputText, new ListCallback() {
                    @Override
                    public void onLoaded(int code, List<String> sensitiveList, String data) {
                        if (code == 0) {//0代表检测通过
                            handler.sendEmptyMessage(1000);
                        } else if (code == 1) {//1代表检测到敏感词
                            handler.sendEmptyMessage(3000);
                        } else if (code == 2) {//2代表检测失败
                            handler.sendEmptyMessage(4000);


                        }
                    }
                });
                break;
            // Repeats the empty-input and login checks of the simplified path, then also requires
            // VIP status before checking and converting.
            case R.id.m_complicated_tv://转繁体
                inputText=inputEt.getText().toString();
                if(StringUtil.isEmpty(inputText)){
                    ToastUtils.show(ChangeTextActivity.this,"请输入文案!");
                    return;
                }
                //判断是否是会员
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(ChangeTextActivity.this,"您尚未登录，请先登录!", "取消", "登录",
                            new ItemClickListener() {
                                @Override
                                public void onItemsClick(int index) {
                                    switch (index) {
                                        case 1:
                                            Utils.goLogin(ChangeTextActivity.this);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                    return;
                }
                // Repeats the membership test through ChargeManager.getInstance() after the
                // earlier UserManager.getInstance() test already returned; the else toast is
                // reached only if the two disagree.
                if (ChargeManager.getInstance().hasVipStatus()) {
                    UmengUtil.useEvent("", "简繁体转换,转换繁体");
                    SensitivityCheckUtils.sensitivityCheck(this, inputText, new ListCallback() {
                        @Override
                        public void onLoaded(int code, List<String> sensitiveList, String data) {
                            if (code == 0) {//0代表检测通过
                                handler.sendEmptyMessage(2000);
                            } else if (code == 1) {//1代表检测到敏感词
                                handler.sendEmptyMessage(3000);
                            } else if (code == 2) {//2代表检测失败
                                handler.sendEmptyMessage(4000);


                            }
                        }
                    });

                } else {
                    ToastUtils.show(ChangeTextActivity.this,"您还不是会员,此功能需开通会员才可使用!");
                }
                break;
            case R.id.m_delete_ll://重置
                // Clearing the EditText fires the watcher, so the count drops to 0. convertedText
                // is emptied so that copy is refused until a new conversion.
                inputEt.setText("");
                convertedText="";
                changeLl.setVisibility(View.GONE);
                break;
            case R.id.m_copy_tv://复制
                // Refuses to copy when nothing has been converted since the last reset.
                if(StringUtil.isEmpty(convertedText)){
                    ToastUtils.show(ChangeTextActivity.this,"转换文案为空!");
                    return;
                }
                ClipboardHelper.getInstance(this).copyTextWithPermission(this,convertedText);
                break;
            default:
                break;
        }
    }

    private LinearLayout rootLl;
    private TextView titleTv;
    private TextView sizeTv;
    private EditText inputEt;
    private LinearLayout changeLl;
    private TextView changeTv;
    private View backIv;
    private View simpleTv;
    private View complicatedTv;
    private View deleteLl;
    private View copyTv;

    /**
     * Looks up every view from the decor view and attaches one click wrapper per clickable view.
     * The wrappers run the action first and then the GravityEngine tracking, so tracking still
     * runs after finish() on back.
     */
    private void bindViews(View view) {
        rootLl = (LinearLayout) view.findViewById(R.id.m_root_ll);
        titleTv = (TextView) view.findViewById(R.id.m_title_tv);
        sizeTv = (TextView) view.findViewById(R.id.m_size_tv);
        inputEt = (EditText) view.findViewById(R.id.m_input_et);
        changeLl = (LinearLayout) view.findViewById(R.id.m_change_ll);
        changeTv = (TextView) view.findViewById(R.id.m_change_tv);
        backIv = (View) view.findViewById(R.id.m_back_iv);
        simpleTv = (View) view.findViewById(R.id.m_simple_tv);
        complicatedTv = (View) view.findViewById(R.id.m_complicated_tv);
        deleteLl = (View) view.findViewById(R.id.m_delete_ll);
        copyTv = (View) view.findViewById(R.id.m_copy_tv);

        backIv.setOnClickListener(view1 -> onBackClick(view1));
        simpleTv.setOnClickListener(view1 -> onSimpleClick(view1));
        complicatedTv.setOnClickListener(view1 -> onComplicatedClick(view1));
        deleteLl.setOnClickListener(view1 -> onDeleteClick(view1));
        copyTv.setOnClickListener(view1 -> onCopyClick(view1));

    }

    private void onComplicatedClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSimpleClick(View view) {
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

    private void onCopyClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token matches every pending message and callback, so no queued result is
        // handled after destruction.
        handler.removeCallbacksAndMessages(null);

    }
}
