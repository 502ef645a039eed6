/*
 * Lets the user start an AI slide outline in one of two ways: from a typed theme, or from an
 * uploaded document. The typed theme is checked for emptiness and login, then passed to
 * PPTOutlineStreamActivity as "MainIdea". The document path opens a reusable bottom dialog and
 * launches a system file picker. The picker's result is checked for extension and size, then the
 * dialog is switched to a "file selected" state. Submit uploads the file under a random UUID and
 * opens the same outline screen with the returned URL under "key". RxBus "refresh" events can also
 * set or clear the selection, and they share selectedFile and the dialog's views with the picker
 * callback.
 */
package com.landevia.xzzj.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.xzzj.utils.AppLogger;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.fragment.BeCommonTemplateFragment;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.network.bean.PptTemplatesInfo;
import com.landevia.xzzj.upload.FileUploader;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AIPPTActivity extends BaseActivity {

    private TextView worksButton;
    /**
     * Built on the first document click and reused afterwards, so the selection shown inside it
     * persists between openings.
     */
    BottomDialog.Builder<BottomDialog.Builder<?>> uploadDialog;
    /**
     * Written by the picker callback or by an "update_audio" event; onSubmitClick uploads the file
     * at its URL.
     */
    private Mp3Info selectedFile;

    private View backButton;
    private LinearLayout rootLayout;
    private EditText inputEdit;
    private View makeButton;
    private TextView fileNameView;
    private TextView submitView;
    /**
     * These five dialog views stay null until showUploadDialog first runs, which is why the
     * callback and the reset check for null.
     */
    private ImageView fileCoverView;
    private LinearLayout selectedFileLayout;
    private View documentLayout;
    private LinearLayout uploadLayout;
    /**
     * Registered in initView because activity-result launchers must be registered before the
     * activity reaches STARTED; launching from an unregistered launcher would fail.
     */
    private ActivityResultLauncher<Intent> fileLauncher;
    private List<PptTemplatesInfo.DataInfo> templates = new ArrayList<>();

    @Override
    protected void initView() {
        // Views must be bound first, because ImmersionBar below pads rootLayout for the status
        // bar.
        bindViews(getWindow().getDecorView());
        ImmersionBar.with(this)
                .statusBarView(rootLayout)
                .statusBarDarkFont(true).navigationBarDarkIcon(true)
                .fitsSystemWindows(true).keyboardMode(16)
                .init();
        // Paired with the unregister in onDestroy so the bus stops delivering to a finished
        // activity.
        RxBus.get().register(this);
        worksButton.setText("我的作品");
        getSupportFragmentManager().beginTransaction().add(R.id.template_layout, new BeCommonTemplateFragment()).commit();
        fileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult activityResult) {
                        // A cancelled pick leaves any earlier selection and dialog state
                        // unchanged.
                        if (activityResult.getResultCode() == Activity.RESULT_OK) {
                            Intent resultData = activityResult.getData();

                            Uri uri = resultData.getData();
                            // An unresolvable URI is dropped silently, with no toast.
                            String path = FileUtil.getPathFromUriOnKitKat(AIPPTActivity.this, uri);
                            if (path == null)
                                return;

                            // Lower-cased so that "Report.PDF" passes both the type check and the
                            // cover switch below.
                            String extensionName = FileUtil.getExtensionName(path).toLowerCase();
                            if (!FileUtil.isTDPFileType(extensionName)) {
                                showToast("仅支持txt、doc、docx、pdf格式文件");
                                return;
                            }

                            long size = FileUtil.getFileSize(path);
                            // The limit is 5 × 1024 × 1024 = 5,242,880 bytes, so a 6,000,000-byte
                            // file is rejected while exactly 5,242,880 bytes passes.
                            if (size > 5 * 1024 * 1024) {
                                showToast("文件大小不能超过5MB");
                                return;
                            }

                            selectedFile = new Mp3Info();
                            selectedFile.setUrl(path);
                            selectedFile.setFileName(FileUtil.getFileName(path));
                            selectedFile.setFileSize(com.dmcbig.mediapicker.utils.FileUtils.getSizeByUnit(size));
                            // If the dialog was never built, selectedFile is still updated but
                            // nothing is displayed.
                            if (fileNameView != null) {
                                fileNameView.setText(selectedFile.getFileName());

                                // Shows the file row and hides the add prompt; onSubmitClick later
                                // treats this visibility as proof that a file is selected.
                                selectedFileLayout.setVisibility(View.VISIBLE);
                                uploadLayout.setVisibility(View.GONE);
                                submitView.setBackgroundResource(R.drawable.rect_blue_30);
                                // Context.getColor needs API 23; on older devices only the
                                // background changes.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    submitView.setTextColor(getColor(R.color.white));
                                }

                                // Every accepted extension maps to the same cover icon, and other
                                // extensions were already rejected above.
                                switch (extensionName) {
                                    case "txt":
                                    case "doc":
                                    case "docx":
                                    case "pdf":
                                        fileCoverView.setImageResource(R.mipmap.icon_ppt_add_file);
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aippt;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")},
            thread = EventThread.MAIN_THREAD)
    public void onRefresh(WorkSessionData msg) {
        String loginState = msg.loginState;
        // The file from the event is stored whatever its coin value, but the dialog is only
        // updated when coin is "txt".
        if (loginState.equals("update_audio")) {
            selectedFile = msg.getMp3Info();
            if ("txt".equals(msg.getCoin())) {
                if (fileNameView != null) {
                    fileNameView.setText(selectedFile.getFileName());

                    selectedFileLayout.setVisibility(View.VISIBLE);
                    uploadLayout.setVisibility(View.GONE);
                    submitView.setBackgroundResource(R.drawable.rect_blue_30);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        submitView.setTextColor(getColor(R.color.white));
                    }

                    // Not lower-cased here, unlike the picker path, so an upper-case extension
                    // leaves the cover image unchanged.
                    String extensionName = FileUtil.getExtensionName(selectedFile.getUrl());
                    switch (extensionName) {
                        case "txt":
                        case "doc":
                        case "docx":
                        case "pdf":
                            fileCoverView.setImageResource(R.mipmap.icon_ppt_add_file);
                            break;
                    }
                }
            }
        } else if (loginState.equals("back_select_file")) {
            resetFileSelection();
        }
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        inputEdit = view.findViewById(R.id.m_input_et);
        backButton = view.findViewById(R.id.m_back_iv);
        worksButton = view.findViewById(R.id.m_right_tv);
        makeButton = view.findViewById(R.id.m_make_iv);
        documentLayout = view.findViewById(R.id.m_document_ll);

        // All four listeners route through onViewClicked for the action and then record the click
        // for analytics.
        backButton.setOnClickListener(v -> onBackClick(v));
        worksButton.setOnClickListener(v -> onWorksClick(v));
        makeButton.setOnClickListener(v -> onMakeClick(v));
        documentLayout.setOnClickListener(v -> onDocumentClick(v));
    }

    private void onDocumentClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBackClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onWorksClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMakeClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dispatches on view id. Only the theme button and the document row do more than navigate.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, PPTWorksActivity.class));
                break;
            case R.id.m_make_iv:
                // Trimmed, so surrounding spaces are not sent as part of the theme.
                String mainIdea = inputEdit.getText().toString().trim();
                if (StringUtil.isEmpty(mainIdea)) {
                    ToastUtils.show(AIPPTActivity.this, "请输入主题!");
                    return;
                }

                if (!UserManager.getInstance().isLogin()) {
                    // Shows a two-choice tip and stops; only choice index 1 opens the login flow,
                    // so the theme is not submitted.
                    Utils.showTip(AIPPTActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int pos) {
                            if (pos == 1) {
                                Utils.goLogin(AIPPTActivity.this);
                            }
                        }
                    });
                    return;
                }
                UmengUtil.useEvent("", "AIPPT,主题生成");
                Intent intent = new Intent(this, PPTOutlineStreamActivity.class);
                intent.putExtra("MainIdea", mainIdea);
                startActivity(intent);
                break;
            case R.id.m_document_ll:
                showUploadDialog();
                break;
        }
    }

    private void showUploadDialog() {
        // Reuse keeps the same view instances that the picker callback and event handler write to.
        if (uploadDialog != null) {
            uploadDialog.show();
            return;
        }

        uploadDialog = new BottomDialog.Builder<>(this);
        // Not cancelable by back or outside touch, so the dialog closes only through the cancel or
        // submit buttons.
        uploadDialog.setContentView(R.layout.dialog_home_upload)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        // Cached into activity fields so code outside the dialog, namely the picker callback, the
        // events and the reset, can change its state.
        fileCoverView = uploadDialog.findViewById(R.id.file_cover_iv);
        fileNameView = uploadDialog.findViewById(R.id.file_name_tv);
        submitView = uploadDialog.findViewById(R.id.submit_tv);
        selectedFileLayout = uploadDialog.findViewById(R.id.add_ll2);
        uploadLayout = uploadDialog.findViewById(R.id.add_ll);

        // Both the empty prompt and the selected-file row open the picker, so tapping a chosen
        // file replaces it.
        uploadDialog.setOnClickListener(R.id.cancel_tv, (dialog, view) -> onCancelClick(dialog, view))
                .setOnClickListener(R.id.submit_tv, (dialog, view) -> onSubmitClick(dialog, view))
                .setViewClickListener(addClickListener, R.id.add_ll, R.id.add_ll2);

        uploadDialog.show();
    }

    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.add_ll:
                case R.id.add_ll2:
                    // Without the permission, the user is sent to the permission flow and the
                    // picker is not opened. The click is tracked here because the early return
                    // skips the tracking call at the end.
                    String[] perms = {Manifest.permission.MANAGE_EXTERNAL_STORAGE};
                    if (!PermissionUtils.checkPermission(AIPPTActivity.this, perms[0])) {
                        ArrayList<String> tipList = new ArrayList<>();
                        tipList.add("存储权限用于获取SD卡中的文件,视频等!");
                        ArrayList<String> permList = new ArrayList<>();
                        permList.add(perms[0]);
                        Utils.goPermission(AIPPTActivity.this, tipList, permList);
                        GravityEngineAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    // The pipe is escaped because split takes a regex. This yields four MIME types
                    // matching the doc, docx, txt and pdf check in the result callback.
                    String[] mimetypes = "application/msword|application/vnd.openxmlformats-officedocument.wordprocessingml.document|text/plain|application/pdf".split("\\|");
                    // The broad type combined with EXTRA_MIME_TYPES lets the picker offer several
                    // unrelated types at once.
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    fileLauncher.launch(intent);
                    break;
            }
            // Reached for any id that passes through the switch, so every click on these views is
            // tracked once.
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
        }
    };

    private void onCancelClick(BottomDialog dialog, View view) {
        // Only the dialog's appearance is reset; selectedFile keeps its previous value.
        if (dialog != null) {
            resetFileSelection();
            dialog.dismiss();
        }
    }

    private void onSubmitClick(BottomDialog dialog, View view) {
        // Without a visible selected-file row there is nothing to upload, so the tap is ignored.
        if (selectedFileLayout.getVisibility() != View.VISIBLE)
            return;

        if (!UserManager.getInstance().isLogin()) {
            Utils.showTip(AIPPTActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                @Override
                public void onItemsClick(int pos) {
                    if (pos == 1) {
                        Utils.goLogin(AIPPTActivity.this);
                    }
                }
            });
            return;
        }

        // A fresh UUID per submit, so resubmitting the same file uses a new upload key.
        UUID uuid = UUID.randomUUID();
        FileUploader.getInstance(this).uploadFileInBackground(this, selectedFile.getUrl(),
                uuid.toString(), new FailableCallback() {
            @Override
            public void onFailed(String msg) {
                AppLogger.log(msg);
                showToast(msg);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String url) {
                AppLogger.log(url);
                Intent intent = new Intent(AIPPTActivity.this, PPTOutlineStreamActivity.class);
                // The "key" extra carries the uploaded file URL, unlike the "MainIdea" extra used
                // for a typed theme.
                intent.putExtra("key", url);
                startActivity(intent);
                dismissLoadingDialog();
            }
        });


        // The dialog closes as soon as the upload starts, without waiting for the callback. The
        // selection is not reset, so reopening the dialog shows the same file.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void resetFileSelection() {
        // An event or cancel can arrive before the dialog has ever been built, and then there is
        // nothing to reset.
        if (selectedFileLayout == null || uploadLayout == null || submitView == null) {
            return;
        }
        selectedFileLayout.setVisibility(View.GONE);
        uploadLayout.setVisibility(View.VISIBLE);
        // Restores the grey, inactive look of the submit button that matches the hidden file row.
        submitView.setBackgroundResource(R.drawable.rect_cf2f4f8_30);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            submitView.setTextColor(getColor(R.color.color_a2acc4));
        }
    }
}
