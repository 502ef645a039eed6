/*
 * Lets the user enter a passage to be continued, optionally with a target length, and hands it to
 * a result screen. Every button goes through a small wrapper into onViewClicked, which switches on
 * the view id, and the wrapper then reports the click to GravityEngineAutoTrackHelper. Create
 * checks the input, requires a login and a successful writeRequestHelp call, and then
 * startResultShow builds a ParamsInfos and opens ResultShowActivity for a result. The returned
 * text comes back through onActivityResult as handler message 4000 and is run through
 * SensitivityCheckUtils. The 1000 branch then shows it or refuses it, and a shown text is also
 * what Copy puts on the clipboard.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.landevia.xzzj.dialog.ExampleListDialog;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ListCallback;
import com.landevia.xzzj.callback.IntCallback;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.SensitivityCheckUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

public class AIContinueActivity extends BaseActivity {

    private LinearLayout rootLl;
    private TextView titleTv;
    private TextView sizeTv;
    private ChineseNumberEditText inputEt;
    private LinearLayout createLl;
    private TextView resultTv;
    private EditText sizeEt;
    private TextView exampleTv;
    private View backIv;
    private View deleteLl;
    private View createTv;
    private View copyTv;
    private View exampleFollow;

    /**
     * Read from the input and size fields when Create is clicked. startResultShow reads them
     * later, after the asynchronous writeRequestHelp succeeds, so the request uses the text as it
     * was at click time.
     */
    String contentText;
    String sizeInput;
    /**
     * Set only in the handler's 1000 branch once a checked result is accepted. Until then it is
     * null, and Copy shows a toast instead of copying.
     */
    String resultText;
    /**
     * Filled with three fixed samples by loadExamples during initView. The example dialog and its
     * click listener both index into this list.
     */
    List<ExampleBean> examples = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(AIContinueActivity.this, rootLl);
        titleTv.setText("段落续写");
        // The trailing newlines stretch the hint across thirteen lines. The 1000 branch later
        // resets it without them, while clearing the text restores this longer form.
        inputEt.setHint("请输入需要续写的文案" + "\n\n\n\n\n\n\n\n\n\n\n\n");
        inputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onCountChanged(int count) {
                // Shows the running count against 2000 as plain text.
                sizeTv.setText(count + "/" + 2000);
            }
        });
        // Keep the gesture in the input while it can still scroll in the drag direction
        inputEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        y = event.getY();
                        float move = y - lastY;
                        // A negative move means the finger went up, so the content would scroll
                        // toward its end. The parent is kept from intercepting only while
                        // canScrollVertically(1) reports more content below; a downward drag makes
                        // the same test with -1 for the top. A zero move leaves the last request
                        // in place.
                        if (move < 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(inputEt.canScrollVertically(1));
                        } else if (move > 0) {
                            v.getParent().requestDisallowInterceptTouchEvent(inputEt.canScrollVertically(-1));
                        }
                        lastY = y;
                        break;
                    // A new gesture starts out claimed by the input and records its y, so the
                    // first move has a baseline.
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    // Releasing hands interception back to the parent for later gestures.
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                // Returning false lets the EditText still handle each event itself, so cursor
                // placement and its own scrolling keep working.
                return false;
            }

            // Holds the y of the previous event in the current gesture and is reset on every
            // ACTION_DOWN.
            private float lastY;
        });
        loadExamples();
        // loadExamples must run first, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        exampleTv.setText(examples.get(0).title);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_continue;
    }

    private void bindViews(View view) {
        rootLl = view.findViewById(R.id.m_root_ll);
        titleTv = view.findViewById(R.id.m_title_tv);
        sizeTv = view.findViewById(R.id.m_size_tv);
        inputEt = view.findViewById(R.id.m_input_et);
        createLl = view.findViewById(R.id.m_create_ll);
        resultTv = view.findViewById(R.id.m_result_tv);
        sizeEt = view.findViewById(R.id.m_size_et);
        exampleTv = view.findViewById(R.id.m_example_tv);
        backIv = view.findViewById(R.id.m_back_iv);
        deleteLl = view.findViewById(R.id.m_delete_ll);
        createTv = view.findViewById(R.id.m_create_tv);
        copyTv = view.findViewById(R.id.m_copy_tv);
        exampleFollow = view.findViewById(R.id.m_example_follow);

        // Each wrapper calls onViewClicked before tracking. A return inside onViewClicked ends
        // only that method, so a click is still tracked when a check stops it.
        backIv.setOnClickListener(view1 -> onBackClick(view1));
        deleteLl.setOnClickListener(view1 -> onDeleteClick(view1));
        createTv.setOnClickListener(view1 -> onCreateClick(view1));
        copyTv.setOnClickListener(view1 -> onCopyClick(view1));
        exampleFollow.setOnClickListener(view1 -> onExampleFollowClick(view1));

    }

    private void onBackClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDeleteClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_example_follow:
                ExampleListDialog dialog = new ExampleListDialog(AIContinueActivity.this);
                dialog.setExamples(examples);
                dialog.setListener(new ItemClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        // Picking an example fills the input with its title, a newline and its
                        // body. It also sets the size field to 600, the largest length Create
                        // accepts.
                        String content = examples.get(index).title + "\n" + examples.get(index).content;
                        inputEt.setText(content);
                        sizeEt.setText("600");
                    }
                });
                dialog.show();
                break;
            case R.id.m_delete_ll:
                Utils.showTip(AIContinueActivity.this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        // The text is cleared only when the dialog reports index 1; any other
                        // index leaves it untouched.
                        if (index == 1) {
                            inputEt.setText("");
                            inputEt.setHint("请输入需要续写的文案" + "\n\n\n\n\n\n\n\n\n\n\n\n");
                        }
                    }
                });
                break;
            case R.id.m_create_tv:
                // The checks run in a fixed order: empty input stops first, then an oversized
                // length, then a missing login. Only input that passes all three reaches the
                // writeRequestHelp request.
                contentText = inputEt.getText().toString();
                sizeInput = sizeEt.getText().toString();
                if (StringUtil.isEmpty(contentText)) {
                    ToastUtils.show(AIContinueActivity.this, "请输入您的文本内容!");
                    return;
                }
                // An empty size skips the limit check, and the request then goes out without a
                // length. For example, "600" passes and "601" is refused.
                if (!StringUtil.isEmpty(sizeInput)) {
                    // Text that does not parse as an int, such as a number too long for one, is
                    // refused like a number above 600.
                    if (StringUtil.toInt(sizeInput, Integer.MAX_VALUE) > 600) {
                        ToastUtils.show(AIContinueActivity.this, "续写字数最多600字!");
                        return;
                    }
                }
                // When the user is not logged in, a prompt appears whose index 1 opens the login
                // screen. The method returns either way, so Create must be clicked again after
                // logging in.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(AIContinueActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            if (index == 1) {
                                Utils.goLogin(AIContinueActivity.this);
                            }
                        }
                    });
                    return;
                }
                // Only onSuccess opens the result screen. On error, state 3 shows a toast, state 5
                // shows a toast and opens the VIP center with 0, and any other state is ignored
                // without feedback.
                Utils.writeRequestHelp(AIContinueActivity.this, 1, new com.landevia.xzzj.callback.IntCallback() {
                    @Override
                    public void onSuccess(int vip) {
                        startResultShow();
                    }

                    @Override
                    public void onError(int state) {
                        if (state == 3) {
                            ToastUtils.show(AIContinueActivity.this, R.string.today_trial_procedure);
                        } else if (state == 5) {
                            ToastUtils.show(AIContinueActivity.this, R.string.trial_procedure);
                            Utils.goVipCenter(AIContinueActivity.this, 0);
                        }
                    }
                });
                break;
            case R.id.m_copy_tv:
                if (StringUtil.isEmpty(resultText)) {
                    ToastUtils.show(AIContinueActivity.this, "请输入您的文章需求!");
                    return;
                }
                ClipboardHelper.getInstance(AIContinueActivity.this).copyTextWithPermission(AIContinueActivity.this, resultText);
                break;
            default:
                break;
        }
    }

    private void onCreateClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCopyClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onExampleFollowClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Chooses the prompt by the stored length. An empty length, or one not above zero, uses
     * promptId "29" with only the content; a positive length uses "30" with the length string as
     * its single condition. For example, sizeInput "300" gives promptId "30" and conditions
     * ["300"], while "0" or "-5" gives "29".
     */
    private void startResultShow() {
        ParamsInfos paramsInfos = new ParamsInfos();
        if (StringUtil.isEmpty(sizeInput)) {
            paramsInfos.content = contentText;
            paramsInfos.promptId = "29";
        } else {
            if (Integer.parseInt(sizeInput) > 0) {
                paramsInfos.content = contentText;
                paramsInfos.promptId = "30";
                paramsInfos.conditions = new ArrayList<>();
                paramsInfos.conditions.add(sizeInput);
            } else {
                paramsInfos.content = contentText;
                paramsInfos.promptId = "29";
            }
        }

        Intent intent = new Intent(AIContinueActivity.this, ResultShowActivity.class);
        intent.putExtra("key", 1038 + "");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("from", "段落续写");
        // Request code 4000 is the value onActivityResult matches before forwarding the returned
        // text.
        startActivityForResult(intent, 4000);
    }


    /**
     * Created in a field initializer, so the Handler binds to the looper of the thread that
     * constructs the activity, the main thread, and its messages run there. Callbacks that post to
     * it therefore get their view updates onto that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages that arrive after the activity starts finishing are dropped, so no dialog
            // appears on a closing screen.
            if (isFinishing()) {
                return false;
            }
            if (msg.what == 2000) {
                Utils.showTip(AIContinueActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
            } else if (msg.what == 2500) {
                String error = (String) msg.obj;
                Utils.showTip(AIContinueActivity.this, error, "取消", "知道了", null);
            } else if (msg.what == 3000) {
                String text = (String) msg.obj;
                // Long offending text is shortened to its first and last six characters. For a
                // 20-character string, characters 0 to 5 and 14 to 19 are kept with "..." between
                // them. Texts of up to 15 characters are quoted whole.
                if (text.length() > 15) {
                    Utils.showTip(AIContinueActivity.this, "'" + text.substring(0, 6) + "..." + text.substring(text.length() - 6, text.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(AIContinueActivity.this, "'" + text + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            } else if (msg.what == 4000) {
                String text = (String) msg.obj;
                // Codes 1 and 2 from the check blank the text, and the 1000 branch treats a blank
                // text as a violation. Any other code passes the text through unchanged. The
                // result is posted back as a new message instead of updating views here.
                SensitivityCheckUtils.sensitivityCheck(AIContinueActivity.this, text, new ListCallback() {
                    @Override
                    public void onLoaded(int code, List<String> response, String msg) {
                        String finalText = text;
                        if (code == 1 || code == 2) {
                            finalText = "";
                        }
                        Message message = new Message();
                        message.what = 1000;
                        message.obj = finalText;
                        handler.sendMessage(message);
                    }
                });
            } else if (msg.what == 1000) {
                String text = (String) msg.obj;
                // An empty text, whether blanked by the check or returned empty, shows the
                // violation tip and leaves the previous result and resultText untouched.
                if (StringUtil.isEmpty(text)) {
                    Utils.showTip(AIContinueActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    createLl.setVisibility(View.VISIBLE);
                    resultText = text;
                    resultTv.setText(text);
                    inputEt.setHint("请输入需要续写的文案");
                }
            } else if (msg.what == 5000) {
                ToastUtils.show(AIContinueActivity.this, "检测失败,请重试或者联系客服");
            }
            // Returning false lets Handler.handleMessage run afterwards as well.
            return false;
        }
    });

    /**
     * Builds the three fixed samples in display order. The example dialog and the index it reports
     * both rely on this list.
     */
    private void loadExamples() {
        ExampleBean exampleBean1 = new ExampleBean();
        exampleBean1.title = "精美短文《缘分》续写";
        exampleBean1.content = "相识是偶然，也是缘分。\n缘分是个抽象的概念，它摸不着，看不见，猜不透。人与人之间的相知相识，无不是因为他们之间的那一分缘。更或许，同舟共渡的船客能共舟也是一分缘。\n刻意追求来的东西是无缘分可言的。追寻的东西，往往没结果。如旅游：在来回途中的乐趣，往往比在目的地收获的要多。";

        ExampleBean exampleBean2 = new ExampleBean();
        exampleBean2.title = "科幻小说《基因A计划》续写";
        exampleBean2.content = "我是一部x3164型全自动激光数码彩屏摄像机，产于3076年的联邦地球，我正在进行一项重大的记录工作。\n由于人类的肆意破坏，地球已是千疮百孔，生态环境濒临灭绝，绿色生物早已在自然界中消失了为了挽救地球灾难，联邦地球总署的\"生物基因a计划”已于今年上半年实施，此计划的第一个任务就是利用生物基因技术，人工培养一棵绿色生命。经过大半年的努力，科学家们终于研制出了“希望1号”生命基因，我的任务是观察并记录此次试验的全过程。";

        ExampleBean exampleBean3 = new ExampleBean();
        exampleBean3.title = "言情小说《微微一笑很倾城》续写";
        exampleBean3.content = "微微，来忘情岛，我们把婚离了。”\n贝微微一上游戏，就看见游戏里的“老公”真水无香发过来这样一条消息。微微不由有点傻眼。不是吧，不过是宿舍宽带坏了修了半个月，才这十几天的工夫，就“情变”了？\n微微老半天才回过去：“为什么呀？”\n真水无香：“微微，抱歉了，原因你别问了，我送你一套仙器装备作为补偿。”\n还有赡养费？微微有点发囧，“不用了啦。";

        examples.add(exampleBean1);
        examples.add(exampleBean2);
        examples.add(exampleBean3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null when the result screen finishes without an intent, so it is checked
        // before the "result" extra is read.
        if (requestCode == 4000 && resultCode == RESULT_OK && data != null) {
            handler.sendMessage(handler.obtainMessage(4000, data.getStringExtra("result")));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the messages still queued at destroy. A message posted later, such as from a
        // sensitivity check that completes afterwards, is caught by the isFinishing test instead.
        handler.removeCallbacksAndMessages(null);
    }

}
