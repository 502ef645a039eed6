/*
 * Shows one or more result images from the "key" intent extra, split on commas, in a horizontal
 * ViewPager2 with a page counter and an optional tag label, and exports the image on screen when
 * the download button is tapped. initView reads the title and tag, then loads the pictures and
 * wires the button. The page callback keeps currentPicUrl in step with the selected page, and
 * exportWorks reads that field when it starts a download. The Disposable from FileDownloader is
 * held in downloadTask until onDestroy disposes it.
 */
package com.landevia.xzzj.activity.inspiration;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.DateUtils.PersonalInfoStore;
import com.landevia.xzzj.BaseVBActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.adapter.PortraitResultAdapter;
import com.landevia.xzzj.callback.FailureCallback;
import com.landevia.xzzj.binding.DrawWorksResultBinding;
import com.landevia.xzzj.data.FileDownloader;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;

import io.reactivex.rxjava3.disposables.Disposable;
import com.landevia.xzzj.utils.AppLogger;

/**
 * 证件照结果展示界面
 */
public class DrawWorksResultActivity extends BaseVBActivity<DrawWorksResultBinding> {

    /**
     * Raw value of the "key" extra, which may hold several paths joined by commas.
     */
    private String imagePath;
    /**
     * Written only by pageChangeListener and read by exportWorks, so it stays null until a page
     * has been reported as selected.
     */
    private String currentPicUrl;
    /**
     * Optional label from the EXTRA_CTAG extra; a null or empty value hides markTv.
     */
    private String ctag;
    private PortraitResultAdapter pagerAdapter = new PortraitResultAdapter();
    private Disposable downloadTask;
    private boolean canceled = false;

    /**
     * Extra keys that callers use to pass the screen title and the tag label.
     */
    public static final String EXTRA_TASK_NAME = "taskName";
    public static final String EXTRA_CTAG = "ctag";

    @Override
    protected void initView() {
        applyImmersionBarWithView(getBinding().titleBar.titleText);
        // 从Intent中获取任务名称
        if (getIntent() != null) {
           String taskName = getIntent().getStringExtra(EXTRA_TASK_NAME);
           ctag = getIntent().getStringExtra(EXTRA_CTAG);
           // A missing or empty name falls back to the default title "证件照".
           if (TextUtils.isEmpty(taskName)) {
               setMarqueeTitle("证件照");
           } else {
               setMarqueeTitle(taskName);
           }
           if (StringUtil.isEmpty(ctag)){
               getBinding().markTv.setVisibility(View.GONE);
           }else {
               getBinding().markTv.setVisibility(View.VISIBLE);
               getBinding().markTv.setText(ctag);
           }
        }
        // Without the "key" extra nothing is added to the pager, and the counter and currentPicUrl
        // are never set.
        loadPathFromIntent();
        bindClickListeners();
    }

    private void loadPathFromIntent() {
        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("key");
            if (imagePath != null) {
                setupPictures(imagePath);
            } else {
                AppLogger.error("mImagePath is null");
            }
        }
    }

    private void setupPictures(String imagePath) {
        if (imagePath == null) {
            AppLogger.error("picUrl is null, cannot process");
            return;
        }
        // 多张图片以逗号分隔
        if (imagePath.contains(",")) {
            String[] pics = imagePath.split(",");
            getBinding().pictureVp.setOffscreenPageLimit(pics.length);
            for (String pic : pics) {
                pagerAdapter.addData(pic);
            }
        } else {
            getBinding().pictureVp.setOffscreenPageLimit(1);
            pagerAdapter.addData(imagePath);
        }
        getBinding().pictureVp.setAdapter(pagerAdapter);
        getBinding().pictureVp.setUserInputEnabled(true);
        getBinding().pictureVp.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The callback must be registered for the counter and currentPicUrl to follow swipes.
        getBinding().pictureVp.registerOnPageChangeCallback(pageChangeListener);
        getBinding().pictureVp.setCurrentItem(0);
    }

    private void bindClickListeners() {
        getBinding().downloadTv.setOnClickListener(view -> onExportClick(view));
    }

    private void onExportClick(View view) {
        // The export flow runs before the click is reported to the tracking helper.
        exportWorks();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Checks run in order: storage permission, then login, then VIP status. A failed check sends
     * the user to the permission screen with a rationale, to login, or to the charge screen, and
     * no download starts.
     */
    private void exportWorks() {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> structure = new ArrayList<>();
            structure.add("存储权限用于保存图片");
            ArrayList<String> pers = new ArrayList<>();
            pers.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, structure, pers);
        } else {
            if (!UserManager.getInstance().isLogin()) {
                Utils.goLogin(this);
                return;
            }
            if (!ChargeManager.getInstance().hasVipStatus()) {
                showToast("当前功能需要开通会员使用");
                startActivity(new Intent(this, ChargeActivity2.class));
            } else {
                // This dialog is closed in both the success and the failure callback.
                showLoadingDialog("请稍后...");
                FileDownloader fileDownloader = FileDownloader.getInstance();
                String path = CommonConfig.getWorksPath();
                String prefix = String.valueOf(PersonalInfoStore.getFileBaseName());
                // Kept so onDestroy can dispose it; the file goes to the works path, named after
                // the current date and time.
                downloadTask = fileDownloader.download(
                        DrawWorksResultActivity.this,
                        currentPicUrl,
                        path,
                        prefix,
                        new FailureCallback() {
                            @Override
                            public void onFailure(String code, String info) {
                                // The dialog is closed before any message is shown, so the screen
                                // is not left blocked when the download fails.
                                dismissLoadingDialog();
                                canceled = false;
                                if (canceled) {
                                    AppLogger.info("下载已取消");
                                    showToast("下载已取消");
                                } else {
                                    AppLogger.error("下载失败:info = " + info);
                                    showToast("下载失败");
                                }
                            }

                            @Override
                            public void onItemSelected(int position) {}

                            @Override
                            public void onSuccess(String url, String fileName) {
                                // On success, the saved file name is logged and the user is told
                                // the image was exported.
                                AppLogger.info(fileName);
                                dismissLoadingDialog();
                                canceled = false;
                                showMessage("成功导出到相册");
                            }
                        }
                );
            }
        }
    }

    private final ViewPager2.OnPageChangeCallback pageChangeListener =
            new ViewPager2.OnPageChangeCallback() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // The cast holds because setupPictures adds only path strings to the adapter.
                    // Positions are zero-based, so the second of three pages shows "2/3".
                    currentPicUrl = (String) pagerAdapter.getItem(position);
                    getBinding().pictureNum.setText(
                            (position + 1) + "/" + pagerAdapter.getItemCount());
                }
            };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        canceled = false;
        // Disposing stops a transfer that is still running when the screen closes. It is skipped
        // when no download was started or the task is already disposed.
        if (downloadTask != null && !downloadTask.isDisposed()) {
            downloadTask.dispose();
        }
    }
}
