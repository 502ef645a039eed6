/*
 * Collects a complaint for one category, up to three images and a contact, then sends it through
 * BizFeedBackRequest. Each picked image is uploaded as soon as it is chosen, and its URL is kept
 * at the same index as the local path shown in the grid. On submit, after validation and a login
 * check, files under the config path are uploaded first when storage access is granted. The
 * feedback request starts only once those uploads settle. Request callbacks report through the
 * handler, which either opens FeedBackResActivity or shows the error and re-enables the submit
 * button.
 */
package com.landevia.xzzj.activity.mine;

import android.Manifest;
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
import com.hjq.toast.Toaster;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PicAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.BizFeedBackRequest;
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

public class FeedBackDetailActivity extends BaseActivity {

    private LinearLayout rootLl;

    private View backIv;
    private TextView titleTv;
    private TextView commitTv, typeTv;
    private EditText feedbackEt, mobileEt;
    private GridViewForScrollView picGv;
    private ImageView picIv;

    /**
     * Local paths of uploaded images, shown by picAdapter. Index i here matches index i in
     * uploadedUrls, because both lists are appended together on upload success and removed
     * together on item click.
     */
    List<String> selectedPaths = new ArrayList<>();
    ArrayList<Media> selectedMedia;

    List<String> uploadedUrls = new ArrayList<>();

    PicAdapter picAdapter;
    String type;
    String feedbackContent;
    String contact;
    String imageUrlsText;
    String picUrl;
    /**
     * Counts successful config-file uploads for the current submit. It is set negative on the
     * first failure, so neither a later success nor a later failure can trigger a second
     * submitFeedback.
     */
    int uploadCount = 0;

    /**
     * Built on the thread that creates the activity, so the request callbacks can reach views
     * through it. Message 1000 means the request succeeded; 2000 carries the error text in obj.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    dismissLoadingDialog();
                    startActivity(new Intent(FeedBackDetailActivity.this, FeedBackResActivity.class));
                    finish();
                    break;
                case 2000:
                    dismissLoadingDialog();
                    final String s = (String) msg.obj;
                    ToastUtils.show(FeedBackDetailActivity.this, s);
                    commitTv.setClickable(true);
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected void initView() {
        initViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLl);

        final Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
        }

        // A missing or empty extra falls back to the general category, so the prompt always names
        // one.
        if (StringUtil.isEmpty(type)) {
            type = "其他问题";
        }

        typeTv.setText("描述【" + type + "】的具体情况");
        titleTv.setText("我要投诉");

        picAdapter = new PicAdapter(this);

        picAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Removes from both lists at the same index to keep them aligned. Since fewer than
                // three images now remain, the add button is shown again.
                selectedPaths.remove(position);
                uploadedUrls.remove(position);

                picAdapter.setItems(selectedPaths);
                picAdapter.notifyDataSetChanged();

                picIv.setVisibility(View.VISIBLE);

            }
        });
        picGv.setAdapter(picAdapter);
    }

    private void initViews(View parent) {
        titleTv = parent.findViewById(R.id.m_title_tv);
        rootLl = parent.findViewById(R.id.m_root_ll);

        feedbackEt = parent.findViewById(R.id.m_feedback_et);
        mobileEt = parent.findViewById(R.id.m_mobile_et);
        picGv = parent.findViewById(R.id.m_pic_gv);
        picIv = parent.findViewById(R.id.m_pic_iv);
        commitTv = parent.findViewById(R.id.m_commit_tv);
        typeTv = parent.findViewById(R.id.tv_type);

        backIv = parent.findViewById(R.id.m_back_iv);
        backIv.setOnClickListener(v -> onBackClick(v));


        picIv.setOnClickListener(v -> onPicClick(v));

        commitTv.setOnClickListener(v -> onCommitClick(v));
    }

    private void onBackClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCommitClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPicClick(View v) {
        onClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();

                break;
            case R.id.m_commit_tv:
                feedbackContent = feedbackEt.getText().toString();
                contact = mobileEt.getText().toString();

                // Blank or whitespace-only text is rejected before any upload starts.
                if (StringUtil.isEmptyTrim(feedbackContent)) {
                    ToastUtils.show(this, "请输入您的问题描述!");
                    return;
                }

                if (StringUtil.isEmptyTrim(contact)) {
                    ToastUtils.show(this, "请输入您的联系方式!");
                    return;
                }

                // Joins the image URLs with CRLF, e.g. [a, b] becomes "a\r\nb". With no images the
                // text stays empty.
                imageUrlsText = "";

                for (int i = 0; i < uploadedUrls.size(); i++) {
                    if (i == 0) {
                        imageUrlsText = uploadedUrls.get(i);
                    } else {
                        imageUrlsText = imageUrlsText + "\r\n" + uploadedUrls.get(i);
                    }
                }

                // When not logged in, this opens login and stops before the submit button is
                // disabled.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(this);

                    Toaster.show("请先登录");

                    return;
                }

                if (StringUtil.isEmpty(contact)) {
                    ToastUtils.show(this, "请留下您的联系方式!");
                } else {
                    // Stays disabled until the handler reports a failure, which blocks double
                    // submits while uploads and the request run.
                    commitTv.setClickable(false);

                    // Without storage permission the config files are skipped and the feedback is
                    // sent as typed.
                    if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        try {
                            List<File> files = FileUtil.readfile(CommonConfig.getConfPath());
                            // Reset for each submit. No files means nothing to wait for, so the
                            // request goes out at once.
                            uploadCount = 0;
                            if (files == null || files.isEmpty()) {
                                submitFeedback();
                            } else {
                                for (int i = 0; i < files.size(); i++) {
                                    final List<File> files1 = files;
                                    // Each file is uploaded with backslashes stripped from its
                                    // path and name. Completion is tracked by the shared count
                                    // rather than by the loop index.
                                    FileUploader.getInstance(this).uploadConf(this, files.get(i).getPath().replace("\\", ""), files.get(i).getName().replace("\\", ""), new FailableCallback() {
                                        @Override
                                        public void onFailed(String message) {
                                            // Only the first failure acts. With 3 files, it sets
                                            // the count to -4; the other two successes raise it to
                                            // at most -2, so it never reaches 3 and no second
                                            // submit happens. The feedback is still sent, without
                                            // a config path.
                                            if (uploadCount >= 0) {
                                                uploadCount = -files1.size() - 1;
                                                submitFeedback();
                                            }
                                        }

                                        @Override
                                        public void onSuccess(String url) {
                                            uploadCount++;

                                            // the feedback is sent once every config file has been uploaded
                                            if (uploadCount == files1.size()) {
                                                // Only the URL from the upload that completes the
                                                // count is appended, after " | ".
                                                feedbackContent = feedbackContent + " | " + FileUtil.getPath(url);
                                                submitFeedback();
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        submitFeedback();
                    }
                }
                break;
            case R.id.m_pic_iv:
                // Without the storage permission, the user is sent to the permission prompt with
                // an explanation instead of the picker.
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> promptList = new ArrayList<>();
                    promptList.add("存储权限用于举报模块获取手机本地图片，以便用户进行选择图片上传!");
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this, promptList, permissionList);
                    return;
                }
                pickImage();
                break;
        }
    }

    /**
     * Opens the picker for a single item; the result returns to onActivityResult under request
     * code 900.
     */
    private void pickImage() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // 选择一张图片
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 900);
    }


    private void submitFeedback() {

        // The loading dialog is dismissed by the handler on both success and failure.
        showLoadingDialog("提交中...");

        BizFeedBackRequest bizFeedBackRequest = new BizFeedBackRequest(this);
        // feedbackContent may already carry the config path, and imageUrlsText is the CRLF-joined
        // list built on commit. Both callbacks only post to the handler instead of touching views
        // directly.
        bizFeedBackRequest.start("意见反馈", "举报", feedbackContent, contact, imageUrlsText, new FailableCallback() {
            @Override
            public void onFailed(String msg) {
                Message message = new Message();
                message.what = 2000;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(String response) {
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

                // The chosen file is uploaded right away and appears in the grid only after the
                // upload succeeds.
                if (selectedMedia.size() > 0) {
                    FileUploader.getInstance(this).uploadOpinion(this, selectedMedia.get(0).path, "png", new AppLog.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            selectedPaths.add(selectedMedia.get(0).path);

                            // Hiding the add button at three images caps the count; removing one
                            // shows it again.
                            if (selectedPaths.size() == 3) {
                                picIv.setVisibility(View.GONE);
                            }

                            picAdapter.setItems(selectedPaths);
                            picAdapter.notifyDataSetChanged();

                            // The callback carries no URL, so the value is read from CommonSetting
                            // after success and stored at the same index as the path.
                            String feedBackUrl = CommonSetting.instance().getFeedBackUrl();
                            uploadedUrls.add(feedBackUrl);
                        }
                    });

                }
            }
        } else if (requestCode == 1000) {
            // Request code 1000 rechecks the storage permission on return and opens the picker
            // only when it is granted.
            if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                pickImage();
            } else {
                ToastUtils.show(this, "本功能需要SD卡写入读取权限");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops pending handler messages, so a late request result cannot open FeedBackResActivity
        // or show a toast after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
