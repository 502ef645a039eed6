/*
 * Takes a text request from the user and shows a generated result for it. A create click checks
 * for input and login, then asks Utils.writeRequestHelp for permission, and on success opens
 * ResultShowActivity for a result with the input and a fixed prompt id. The returned text goes
 * through the Handler: message 4000 runs a sensitivity check, which posts message 1000 with either
 * the text or an empty string. Message 1000 either shows the result panel and stores resultText,
 * which the copy button reads, or shows a violation tip. Pending messages are dropped in onDestroy
 * and ignored once the activity is finishing.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.callback.IntCallback;
import com.landevia.xzzj.callback.ListCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.TxtInputFilter;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class SubtitleActivity extends BaseActivity {
    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView sizeView;
    private EditText inputView;
    /**
     * Captured when create is clicked and read later by startResultActivity from the async success
     * callback, so it holds the text as it was at click time.
     */
    String inputContent;
    /**
     * Stays null until a non-empty result passes the check in message 1000; the copy button
     * refuses to act while it is empty.
     */
    String resultText;
    private LinearLayout createLayout;
    private TextView resultView;
    private View backView;
    private View deleteView;
    private View createView;
    private View copyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subtitle;
    }


    /**
     * Shared dispatcher for the four click wrappers, which pass the clicked view so the switch can
     * branch on its id.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_copy_tv:
                // Copying is blocked until a result exists, reusing the same toast as the
                // empty-input case.
                if (StringUtil.isEmpty(resultText)) {
                    ToastUtils.show(SubtitleActivity.this, "请输入您的文章需求!");
                    return;
                }
                ClipboardHelper.getInstance(SubtitleActivity.this).copyTextWithPermission(SubtitleActivity.this, resultText);
                break;
            case R.id.m_create_tv:
                // Stored in the field rather than a local because the result screen is launched
                // later from a callback.
                inputContent = inputView.getText().toString();
                if (StringUtil.isEmpty(inputContent)) {
                    ToastUtils.show(SubtitleActivity.this, "请输入您的文章需求!");
                    return;
                }
                // Login is checked before the request to writeRequestHelp, so a logged-out user
                // never reaches it.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(SubtitleActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            // Only index 1 starts login; any other index just closes the tip.
                            if (index == 1) {
                                Utils.goLogin(SubtitleActivity.this);
                            }
                        }
                    });
                    return;
                }

                // Only onSuccess opens the result screen; failures are reported through onError.
                Utils.writeRequestHelp(this, 1, new IntCallback() {
                    @Override
                    public void onSuccess(int data) {
                        startResultActivity();
                    }

                    @Override
                    public void onError(int error) {
                        // Only error codes 3 and 5 give feedback, and 5 also opens the VIP center;
                        // any other code is ignored silently.
                        switch (error) {
                            case 3:
                                ToastUtils.show(SubtitleActivity.this, R.string.today_trial_procedure);
                                break;
                            case 5:
                                ToastUtils.show(SubtitleActivity.this, R.string.trial_procedure);
                                Utils.goVipCenter(SubtitleActivity .this, 0);
                                break;
                        }
                    }
                });
                break;
            case R.id.m_delete_ll:
                Utils.showTip(SubtitleActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        if (index == 1) {
                            // Clearing the text fires the TextWatcher, so the counter drops back
                            // to 0/3000.
                            inputView.setText("");
                        }
                    }
                });
                break;
        }
    }

    // Each click handler dispatches the click and reports it to the tracking helper.
    private void onDeleteClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCopyClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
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
     * Request code 4000 must match the check in onActivityResult, or the returned text is never
     * handled.
     */
    private void startResultActivity() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = inputContent;
        paramsInfos.promptId = "26";
        Intent intent = new Intent(SubtitleActivity.this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", "文章标题");
        startActivityForResult(intent, 4000);
    }

    /**
     * Every view field is looked up here, so this must run before any other code touches them;
     * initView calls it first.
     */
    private void bindViews(View view){
        rootLayout = (LinearLayout) view.findViewById(R.id.m_root_ll);
        titleView = (TextView) view.findViewById(R.id.m_title_tv);
        sizeView = (TextView) view.findViewById(R.id.m_size_tv);
        inputView = (EditText) view.findViewById(R.id.m_input_et);
        createLayout = (LinearLayout) view.findViewById(R.id.m_create_ll);
        resultView = (TextView) view.findViewById(R.id.m_result_tv);
        backView = (View) view.findViewById(R.id.m_back_iv);
        deleteView = (View) view.findViewById(R.id.m_delete_ll);
        createView = (View) view.findViewById(R.id.m_create_tv);
        copyView = (View) view.findViewById(R.id.m_copy_tv);

        // Each listener goes through a wrapper that also reports the click to the tracking helper
        // after dispatching.
        backView.setOnClickListener(v -> onBackClick(v));
        deleteView.setOnClickListener(v -> onDeleteClick(v));
        createView.setOnClickListener(v -> onCreateClick(v));
        copyView.setOnClickListener(v -> onCopyClick(v));
    }


    @Override
    protected void initView() {
        // Binding comes first because the status bar setup, filters and listeners below all use
        // the bound fields.
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("文章标题");
        // setFilters replaces the whole filter array, so TxtInputFilter is the only filter on this
        // field.
        InputFilter[] filters = {new TxtInputFilter()};
        inputView.setFilters(filters);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilt from the full text on every change, so 12 characters shows 12/3000; the
                // 3000 is a fixed part of the label.
                sizeView.setText(inputView.getText().toString().length() + "/" + "3000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        /**
         * 输入框编辑翻页处理
         */
        inputView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The parent is told not to steal touches only while the field itself can scroll,
                // so dragging scrolls the text instead of the page.
                if (v.getId() == R.id.m_input_et) {
                    if (Utils.canVerticalScroll(inputView)) {
                        //设置你触摸的视图等组件不要拦截Touch事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        //设置当我手指离开的时候让我的父视图重新获取  Touch事件
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event to the EditText, so cursor placement and
                // selection still work.
                return false;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 4000 that carries data is handled.
        if (requestCode == 4000 && resultCode == RESULT_OK && data != null) {
            // The result is routed through the Handler so it gets the finishing check and the
            // sensitivity step before it is shown.
            handler.sendMessage(handler.obtainMessage(4000, data.getStringExtra("result")));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none are handled after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages that arrive while the activity is finishing are ignored, which avoids
            // showing dialogs on a closing screen.
            if (isFinishing()) {
                return false;
            }
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                // An empty string here is what the sensitivity callback sends for a blocked
                // result, so it shows the violation tip instead of the panel.
                if (StringUtil.isEmpty(result)) {
                    Utils.showTip(SubtitleActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    createLayout.setVisibility(View.VISIBLE);
                    resultText = result;
                    resultView.setText(result);
                }
            } else if (msg.what == 2000) {
                Utils.showTip(SubtitleActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
            } else if (msg.what == 2500) {
                String showText = (String) msg.obj;
                Utils.showTip(SubtitleActivity.this, showText, "取消", "知道了", null);
            } else if (msg.what == 3000) {
                // Long flagged text is shortened: a 20-character string shows its first 6
                // characters, "...", then its last 6; a string of 15 or fewer is shown whole.
                String txt = (String) msg.obj;
                if (txt.length() > 15) {
                    Utils.showTip(SubtitleActivity.this, "'" + txt.substring(0, 6) + "..." + txt.substring(txt.length() - 6, txt.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(SubtitleActivity.this, "'" + txt + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {
                String content = (String) msg.obj;
                // The check runs asynchronously, and its callback reposts to this Handler instead
                // of updating views directly.
                SensitivityCheckUtils.sensitivityCheck(SubtitleActivity.this, content, new ListCallback() {
                    @Override
                    public void onLoaded(int code, List<String> infos, String request) {
                        // Codes 1 and 2 blank the content, so message 1000 treats it as a
                        // violation; any other code passes the content through unchanged.
                        String checked = code == 1 || code == 2 ? "" : content;
                        //发送到第一步
                        Message msg = new Message();
                        msg.what = 1000;
                        msg.obj = checked;
                        handler.sendMessage(msg);
                    }
                });
            } else if (msg.what == 5000) {
                ToastUtils.show(SubtitleActivity.this, "检测失败,请重试或者联系客服");
            }
            // Every branch falls through to return false after handling its message.
            return false;
        }
    });


}
