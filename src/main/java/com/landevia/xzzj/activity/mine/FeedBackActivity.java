/*
 * Runs a screen for sending a report or a suggestion, choosing labels and request values from
 * whether a "title" extra was passed. Images are chosen one at a time in a picker, uploaded, and
 * tracked as a local path plus a URL in two parallel lists; the add button is hidden once three
 * are attached. On commit the code checks login, contact and content, then uploads any files found
 * in the config folder (if storage permission is held) before sending the request. Request results
 * are posted as messages to a Handler, which either closes the screen or shows the error and
 * re-enables the commit button.
 */
package com.landevia.xzzj.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PicAdapter;
import com.landevia.xzzj.network.BizFeedBackRequest;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.upload.FileUploader;
import com.landevia.xzzj.upload.AppLog;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//建议反馈页面
public class FeedBackActivity extends BaseActivity {

    private TextView titleView;
    private LinearLayout rootLayout;
    private View backView;
    private View firstTagView;
    private TextView subtitleView;
    private View secondTagView;
    private View thirdTagView;
    private EditText feedbackEdit;
    private EditText mobileEdit;
    private GridViewForScrollView picGridView;
    private ImageView picAddView;
    private TextView commitView;

    /**
     * Sent as the first request field; it is replaced with one of two fixed titles in initView, so
     * the extra's text itself is never shown or sent.
     */
    String pageTitle;
    String feedbackType;
    String feedbackContent;
    String contactInfo;
    /**
     * picPaths and picUrls are kept index-aligned: the same position in each refers to the same
     * attachment, so removals and additions must touch both.
     */
    List<String> picPaths = new ArrayList<String>();
    List<String> picUrls = new ArrayList<String>();

    String submittingTip;
    String contentHint;
    String successTip;

    PicAdapter picAdapter;


    ArrayList<Media> selectedMedia;


    /**
     * The attachment URLs joined with CRLF, rebuilt on every commit tap before submission.
     */
    String  imageUrlJoined;

    /**
     * Counts finished log uploads; it is set negative on the first failure so the success branch
     * can no longer reach the file count.
     */
    int uploadedCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        // Views must be bound first because the mode branch below writes to commitView.
        bindViews(this.getWindow().getDecorView());


        // Only emptiness matters here: no extra, or an empty one, selects report mode; any other
        // value selects suggestion mode.
        this.pageTitle = getIntent().getStringExtra("title");
        if (StringUtil.isEmpty(this.pageTitle)){
            this.pageTitle = "举报";

            this.feedbackType = "举报";
            this.submittingTip = "提交举报中...";
            this.contentHint = "请输入举报内容";
            this.commitView.setText("提交举报");
            this.successTip = "举报已提交";
        }else{
            this.pageTitle = "创作建议";
            this.feedbackType = "反馈建议";
            this.submittingTip = "提交建议中...";
            this.contentHint = "请输入建议内容";
            this.commitView.setText("提交建议");
            this.successTip = "建议已提交";
        }

        this.titleView.setText(this.pageTitle);
        Utils.setStatusBar(this,this.rootLayout);

        this.subtitleView.setText(this.contentHint);

        picAdapter = new PicAdapter(this);
        picAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Removing the same index from both lists keeps them aligned; the add button is
                // shown again because the count is now below three.
                picPaths.remove(position);
                picUrls.remove(position);
                picAdapter.setItems(picPaths);
                picAdapter.notifyDataSetChanged();
                picAddView.setVisibility(View.VISIBLE);
            }
        });
        this.picGridView.setAdapter(this.picAdapter);
    }

    private void bindViews(View view) {
        this.titleView = (TextView) view.findViewById(R.id.m_title_tv);
        this.rootLayout = (LinearLayout) view.findViewById(R.id.m_root_ll);
        this.feedbackEdit = (EditText) view.findViewById(R.id.m_feedback_et);
        this.mobileEdit = (EditText) view.findViewById(R.id.m_mobile_et);
        this.picGridView = (GridViewForScrollView) view.findViewById(R.id.m_pic_gv);
        this.picAddView = (ImageView) view.findViewById(R.id.m_pic_iv);
        this.commitView = (TextView) view.findViewById(R.id.m_commit_tv);

        this.subtitleView = (TextView) view.findViewById(R.id.subtitle_tv);

        this.backView = (View) view.findViewById(R.id.m_back_iv);
        this.firstTagView = (View) view.findViewById(R.id.first_tag);
        this.secondTagView = (View) view.findViewById(R.id.second_tag);
        this.thirdTagView = (View) view.findViewById(R.id.third_tag);

        // Each listener goes through a wrapper that dispatches to onClick and then reports the tap
        // to the tracking helper.
        this.backView.setOnClickListener(view1 -> onBackClick(view1));
        this.firstTagView.setOnClickListener(view1 -> onFirstTagClick(view1));
        this.secondTagView.setOnClickListener(view1 -> onSecondTagClick(view1));
        this.thirdTagView.setOnClickListener(view1 -> onThirdTagClick(view1));
        this.picAddView.setOnClickListener(view1 -> onPicAddClick(view1));
        this.commitView.setOnClickListener(view1 -> onCommitClick(view1));
    }
    private void onCommitClick(View view) {
        this.onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    private void onSecondTagClick(View view) {
        this.onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    private void onFirstTagClick(View view) {
        this.onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onThirdTagClick(View view) {
        this.onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    private void onBackClick(View view) {
        this.onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
    private void onPicAddClick(View view) {
        this.onClick(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @SuppressLint({"NonConstantResourceId", "NonConstantResourceId"})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_pic_iv:
                // Without storage permission the user is sent to a permission screen with an
                // explanatory tip, and the picker is not opened.
                if (!PermissionUtils.checkPermission(FeedBackActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> tips = new ArrayList<>();
                    tips.add("存储权限用于举报模块获取手机本地图片，以便用户进行选择图片上传!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(FeedBackActivity.this, tips, permissions);
                    return;
                }
                openPicker();

                break;
            case R.id.m_commit_tv:
                feedbackContent = this.feedbackEdit.getText().toString();
                contactInfo = this.mobileEdit.getText().toString();
                // Joining builds, for example, ["a","b","c"] into "a\r\nb\r\nc"; with no
                // attachments the value stays empty.
                imageUrlJoined = "";
                for(int i=0; i<this.picUrls.size(); i++){
                    if(i==0){
                        imageUrlJoined = this.picUrls.get(i);
                    } else{
                        imageUrlJoined = imageUrlJoined + "\r\n" + this.picUrls.get(i);
                    }
                }
                // The checks run in order (login, then contact, then content), and each failing
                // one stops the commit with a prompt; in the login dialog, position 1 is the "登录"
                // button.
                UserManager instans = UserManager.getInstance();
                if (!instans.isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(FeedBackActivity.this);
                            }
                        }
                    });
                    return;
                }

                if (StringUtil.isEmptyTrim(contactInfo)) {
                    ToastUtils.show(this, "请留下您的联系方式!");
                    return;
                }
                if (StringUtil.isEmptyTrim(feedbackContent)) {
                    ToastUtils.show(this, "请留下您的意见!");
                    return;
                }
                // The button stays disabled while submitting; it is re-enabled only when the
                // handler receives a failure message, and the screen closes on success.
                this.commitView.setClickable(false);
                if (PermissionUtils.checkPermission(FeedBackActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    //传递日志
                    try {
                        // Files in the config folder are uploaded alongside the feedback as logs;
                        // an empty folder skips straight to submission because the loop below does
                        // not run.
                        List<File> files = FileUtil.readfile(CommonConfig.getConfPath());
                        uploadedCount = 0;
                        if (files.isEmpty()) {
                            submitFeedback();
                        }
                        for (int i = 0; i < files.size(); i++) {
                            // Backslashes are stripped from both the path and the name before
                            // uploading.
                            FileUploader.getInstance(this).uploadConf(this, files.get(i).getPath().replace("\\", ""), files.get(i).getName().replace("\\", ""), new FailableCallback() {
                                            @Override
                                            public void onSuccess(String newImageUrl) {
                                                // Submission happens once, when the count equals the
                                                // number of files; the URL appended is only the one
                                                // from the upload that finished last.
                                                uploadedCount = uploadedCount + 1;
                                                if (uploadedCount == files.size()) {
                                                    feedbackContent = feedbackContent + " | " + FileUtil.getPath(newImageUrl);
                                                    //多图适配完成开启接口
                                                    submitFeedback();
                                                }
                                            }

                                            @Override
                                            public void onFailed(String error) {
                                                // On the first failure the count becomes -(size+1),
                                                // for example -4 for three files, so later successes
                                                // only reach -3 or -2 and never trigger a second
                                                // submission; a later failure sees a negative count
                                                // and is ignored.
                                                if (uploadedCount >= 0) {
                                                    uploadedCount = -files.size() - 1;
                                                    //如果日志提交失败，依旧保证主功能
                                                    submitFeedback();
                                                }
                                            }
                                        }
                            );
                        }
                    } catch (IOException e) {
                        // Reading the folder failing still lets the feedback itself go out,
                        // without logs.
                        e.printStackTrace();
                        //如果日志提交失败，依旧保证主功能
                        submitFeedback();
                    }
                    } else {
                        //相册未授权情况下，接口正常提交，确保主功能不同失效
                        submitFeedback();
                    }
                break;
            case R.id.first_tag:
                break;
            case R.id.second_tag:
                break;
            case R.id.third_tag:
                break;
        }
    }

    private void openPicker() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Asks the picker for at most one item; the result comes back to onActivityResult under
        // request code 900.
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 900);
    }

    private void submitFeedback(){
        showLoadingDialog(this.submittingTip);

       // Both callbacks post to the handler, so the dialog, toast and finish calls below run on
       // the handler's looper and not inside the request callback.
       new BizFeedBackRequest(this).start(this.pageTitle,this.feedbackType,this.feedbackContent,this.contactInfo,this.imageUrlJoined,new FailableCallback(){
           @Override
           public void onFailed(String error) {
                // Failure is message 2000 carrying the error text in obj, which the handler shows
                // as a toast.
                Message message = new Message();
                message.what = 2000;
                message.obj = error;
                handler.sendMessage(message);
           }

           @Override
           public void onSuccess(String pcm) {
                handler.sendEmptyMessage(1000);
           }
       });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 900) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                // Only the first selected item is used, which matches the picker limit of one.
                if (selectedMedia.size()>0){
                    // The image is recorded only after its upload succeeds, so a failed upload
                    // adds nothing to either list.
                    FileUploader.getInstance(this).uploadOpinion(this, selectedMedia.get(0).path,"png", new AppLog.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            picPaths.add(selectedMedia.get(0).path);
                            // Reaching three attachments hides the add button; removing one in the
                            // grid shows it again.
                            if (picPaths.size() == 3){
                                picAddView.setVisibility(View.GONE);
                            }
                            picAdapter.setItems(picPaths);
                            picAdapter.notifyDataSetChanged();
                            // The URL is read from CommonSetting at the moment of success and
                            // added after the path, keeping the two lists the same length.
                            String feedBackUrl = CommonSetting.instance().getFeedBackUrl();
                            picUrls.add(feedBackUrl);
                        }
                    });
                }
            }
        }else if(requestCode == 1000){
            // Request code 1000 re-checks storage permission and opens the picker if it is now
            // granted, otherwise it explains why the feature needs it.
            if (PermissionUtils.checkPermission(FeedBackActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                openPicker();
            } else {
                ToastUtils.show(this, "本功能需要SD卡写入读取权限");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing queued messages stops a late request result from touching dialogs or finishing
        // an activity that is already destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    // 1000: feedback submitted, 2000: submission failed (obj holds the error)
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage( Message msg) {
            // The Handler is built without an explicit Looper, so it uses the looper of the thread
            // that creates the activity, which is the main thread.
            String error = null;
            switch (msg.what){
                case 1000:
                    dismissLoadingDialog();
                    ToastUtils.show(FeedBackActivity.this, successTip);
                    finish();
                    break;
                case 2000:
                    error = (String)msg.obj;
                    dismissLoadingDialog();

                    ToastUtils.show(FeedBackActivity.this, error);
                    commitView.setClickable(true);
                    break;
            }
            // Returning false means the message is treated as unhandled, so the Handler's own
            // handleMessage is also called.
            return false;
        }
    });
}
