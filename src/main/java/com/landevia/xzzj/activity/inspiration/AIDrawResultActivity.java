/*
 * Turns one local photo into a server-side generation task, and saves finished images to the
 * gallery. initView reads the file path, title, type and template ids from the intent, and the
 * file is uploaded at once. The upload's URL then goes to one of two requests, chosen by type: a
 * portrait request with every template id, or an ID-card retouch request with only the first. When
 * the reply has a trace id, the activity opens DrawWorkListActivity and closes. Saving is a
 * separate path through pagerAdapter and currentUrl. Each single save must pass a
 * storage-permission check and then a VIP check before MediaDownloader fetches the file and it is
 * added to MediaStore.
 */
package com.landevia.xzzj.activity.inspiration;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.DateUtils.DateUtils;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.ImageDetailsAdapter;
import com.landevia.xzzj.adapter.SaveImageSizeAdapter;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.fragment.PortraitAndIDCardsFragment;
import com.landevia.xzzj.network.TwRequestUtils;
import com.landevia.xzzj.network.bean.AIDrawBean;
import com.landevia.xzzj.network.bean.IDCardResultBean;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.data.ConfigDataManager;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.MediaDownloader;
import com.landevia.xzzj.upload.FileUploader;
import com.landevia.xzzj.upload.AppLog;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.ImageBatchDownloader;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.Utils;

import com.landevia.xzzj.utils.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/** AI写真结果 */
public class AIDrawResultActivity extends BaseActivity {

    TextView titleView;
    /**
     * Filled from the "path" and "title" intent extras in initView; filePath is the local file
     * handed to the uploader, and title3 is only shown in titleView.
     */
    String filePath, title3;
    /**
     * From the "type" extra, default 0. It picks the request that follows the upload and the
     * download button's behaviour; a value equal to neither fragment constant makes both do
     * nothing beyond their shared steps.
     */
    int type;
    GradientView downloadView;

    LinearLayout rootLayout;

    ViewPager2 viewPager;
    TextView numView;
    TextView tipView;

    /**
     * URL of the page the pager currently shows, set by pageChangeCallback; the ID-card download
     * saves only this URL, and while it is empty the button just shows a failure toast.
     */
    String currentUrl;
    /**
     * Built on the first showSizeDialog call and reused after that, so its save listener keeps the
     * URL captured by that first call.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> sizeDialog;
    /**
     * Replaced in initView by the "templateIds" extra; requestAiDraw and saveWithSize send the
     * whole list, requestRetouch only index 0.
     */
    private ArrayList<String> templateIds = new ArrayList<>();
    private ImageDetailsAdapter pagerAdapter = new ImageDetailsAdapter();
    /**
     * Keeps currentUrl and the page counter in step with the page the user swipes to.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback =
            new ViewPager2.OnPageChangeCallback() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // 更新当前选中页
                    currentUrl = pagerAdapter.getItem(position);
                    // The counter is one-based: position 0 of 3 items shows "1/3".
                    numView.setText((position + 1) + "/" + pagerAdapter.getItemCount());
                }
            };

    /**
     * Must run before any other method touches these fields, since all of them start null;
     * initView calls it first.
     */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.m_root_ll);
        titleView = view.findViewById(R.id.m_title_tv);
        viewPager = view.findViewById(R.id.show_picture_view_pager);
        numView = view.findViewById(R.id.show_picture_num);
        tipView = view.findViewById(R.id.m_tip_tv);
        downloadView = view.findViewById(R.id.download_gv);
        downloadView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onViewClicked(v);
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    }
                });
        // The back button is found on the activity itself rather than on the passed view; both
        // resolve inside the same decor view.
        findViewById(R.id.m_back_iv).setOnClickListener(v -> onBackClicked(v));
    }

    /**
     * Closes the activity first, then reports the click to the tracking helper.
     */
    private void onBackClicked(View view) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_result;
    }

    @Override
    protected void initView() {

        // Views are bound before the intent is read, so titleView exists when the title is set
        // below.
        bindViews(getWindow().getDecorView());
        applyImmersionBarWithView(rootLayout);

        if (getIntent() != null) {
            filePath = getIntent().getStringExtra("path");
            title3 = getIntent().getStringExtra("title");
            type = getIntent().getIntExtra("type", 0);
            templateIds = getIntent().getStringArrayListExtra("templateIds");
        }
        titleView.setText(title3);
        // Starts the upload straight away; there is no user action between opening the screen and
        // sending the task.
        initData();
    }

    private void initData() {

        uploadImage();
    }

    /**
     * Uploads filePath under a fresh random UUID string. A failed upload logs the reason and
     * closes the screen. A successful one passes the returned URL on, by type, to requestAiDraw or
     * requestRetouch.
     */
    private void uploadImage() {
        tipView.setText("正在上传中...");
        UUID uuid = UUID.randomUUID();
        FileUploader.getInstance(this)
                .uploadAIDraw(
                        this,
                        filePath,
                        uuid.toString(),
                        new FailableCallback() {

                            @Override
                            public void onFailed(String reason) {
                                AppLogger.logInfo(reason);
                                finish();
                            }

                            @Override
                            public void onSuccess(String url) {
                                AppLogger.logInfo(url);
                                if (type == PortraitAndIDCardsFragment.TYPE_PORTRAIT) {
                                    requestAiDraw(url);
                                }
                                if (type == PortraitAndIDCardsFragment.TYPE_ID_CARDS) {
                                    requestRetouch(url);
                                }
                            }
                        });
    }

    /**
     * Sends the uploaded URL as a one-element "userurls" list, the first template as "templateurl"
     * and "skinretouch" true. A reply with code "0" and a non-null trace id opens the work list
     * and finishes. Code "0" without a trace id only hides the loading dialog, and any other code
     * shows the server's message.
     */
    private void requestRetouch(String img) {
        if (tipView != null) {
            tipView.setText("正在上传中...");
        }
        showLoadingDialog("请稍后");
        HashMap<String, Object> hashMap = new HashMap<>();
        List<String> userUrls = new ArrayList<>();
        userUrls.add(img);

        hashMap.put("userurls", userUrls);
        hashMap.put("templateurl", templateIds.get(0)); // 只传递第一个模版
        hashMap.put("skinretouch", true);

        TwRequestUtils.tweetRequestTools(
                this,
                "17120",
                hashMap,
                new FailableCallback() {
                    @Override
                    public void onFailed(String reason) {
                        // Unlike requestAiDraw, a failed request here only hides the dialog and
                        // keeps the activity open.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        IDCardResultBean bean =
                                GsonUtils.jsonToBean(result, IDCardResultBean.class);
                        if ("0".equals(bean.getCode())) { // 成功
                            if (bean.getData() != null && bean.getData().getTraceid() != null) {
                                showToast("任务创建成功！请稍后刷新列表");
                                Intent intent = new Intent();
                                intent.setClass(
                                        AIDrawResultActivity.this, DrawWorkListActivity.class);
                                startActivity(intent);

                                finish();
                            }
                        } else {
                            showToast(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Gets the uploaded image URL from uploadImage and sends it as "imageurl" along with all
     * template ids. Its reply is handled the same way as in requestRetouch.
     */
    private void requestAiDraw(String templatePath) {

        if (tipView != null) {
            tipView.setText("正在上传中...");
        }
        showLoadingDialog("请稍后");
        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("imageurl", templatePath);
        hashMap.put("templateids", templateIds);

        TwRequestUtils.tweetRequestTools(
                this,
                "17110",
                hashMap,
                new FailableCallback() {
                    @Override
                    public void onFailed(String reason) {
                        dismissLoadingDialog();
                        // A failed request closes the screen, so the user returns to where the
                        // photo was chosen.
                        finish();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        IDCardResultBean bean =
                                GsonUtils.jsonToBean(result, IDCardResultBean.class);
                        if ("0".equals(bean.getCode())) { // 成功
                            if (bean.getData() != null && bean.getData().getTraceid() != null) {
                                showToast("任务创建成功！请稍后刷新列表");
                                Intent intent = new Intent();
                                intent.setClass(
                                        AIDrawResultActivity.this, DrawWorkListActivity.class);
                                startActivity(intent);

                                finish();
                            }
                        } else {
                            showToast(bean.getMsg());
                        }
                    }
                });
    }

    /** 批量下载图片 */
    private void batchDownload(List<String> imageUrls) {
        // Hands the whole list to ImageBatchDownloader. onAllSuccess gives one completion toast,
        // while onFailed names the URL that could not be saved; both hide the loading dialog.
        ImageBatchDownloader.startDownload(
                this,
                imageUrls,
                new ImageBatchDownloader.Callback() {
                    @Override
                    public void onAllSuccess() {
                        dismissLoadingDialog();
                        showToast("全部下载完成，已保存到相册！");
                    }

                    @Override
                    public void onFailed(String url, Exception e) {
                        dismissLoadingDialog();
                        showToast("下载失败：" + url);
                    }
                });
    }

    /**
     * Turns a comma-separated URL string into pager pages. For example, "a,b,c" adds three pages
     * with an offscreen limit of 3, and "a" adds one page with limit 1. Pages are appended to
     * pagerAdapter, so items already there stay in front of the new ones.
     */
    private void setupViewPager(String templateUrl) {

        // The offscreen limit equals the page count, so every page is kept and rendered instead of
        // being reloaded on each swipe.
        if (templateUrl.contains(",")) {
            String[] split = templateUrl.split(",");
            viewPager.setOffscreenPageLimit(split.length);
            for (String s : split) {
                pagerAdapter.addData(s);
            }

        } else {
            viewPager.setOffscreenPageLimit(1);
            pagerAdapter.addData(templateUrl);
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setUserInputEnabled(true);
        // 将 ViewPager2 切换为水平滑动
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        // Registered only after the adapter is set, since the callback reads pagerAdapter for the
        // item and the count.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // 设置初始图片
        viewPager.setCurrentItem(0);
    }

    /**
     * Hides any loading dialog a pending request left open, so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissLoadingDialog();
    }

    /**
     * ID-card results are saved one at a time through saveImage, using the page on screen. Every
     * other type hands all pager URLs to batchDownload, which goes straight to
     * ImageBatchDownloader without the permission or VIP checks. With no URL available, both
     * branches show a "generation failed" toast.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.download_gv) {
            if (PortraitAndIDCardsFragment.TYPE_ID_CARDS == type) {
                if (TextUtils.isEmpty(currentUrl)) {
                    showToast("生成失败");
                    return;
                }
                saveImage(currentUrl);
            } else {
                if (pagerAdapter != null && !pagerAdapter.getData().isEmpty()) {
                    List<String> resultUrls = pagerAdapter.getData();
                    batchDownload(resultUrls);
                } else {
                    showToast("生成失败");
                }
            }
        }
    }

    /**
     * Lists the photo-size items from ConfigDataManager in a two-column grid. Tapping an item only
     * marks it as selected; the close button dismisses the dialog, and save hands the selection to
     * saveWithSize.
     */
    private void showSizeDialog(String imgurl) {
        if (sizeDialog == null) {
            sizeDialog = new BottomDialog.Builder<>(this);
            sizeDialog
                    .setContentView(R.layout.dialog_save_size)
                    .setGravity(80)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);

            RecyclerView recyclerView = (RecyclerView) sizeDialog.findViewById(R.id.recycler_view);
            List<TextBean> photoSizeConfigs =
                    ConfigDataManager.getInstance().getPhotoDocumentItems();
            SaveImageSizeAdapter sizeAdapter = new SaveImageSizeAdapter();
            sizeAdapter.setNewData(photoSizeConfigs);
            sizeAdapter.setOnItemClickListener(
                    (adapter, view, position) -> {
                        sizeAdapter.setSelectedPosition(position);
                    });
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(sizeAdapter);
            sizeDialog.setOnClickListener(
                            R.id.close_iv,
                            (dialog, v) -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            })
                    .setOnClickListener(
                            R.id.save_tv,
                            (dialog, v) -> {
                                saveWithSize(sizeAdapter, imgurl, dialog, v);
                            });
        }
        sizeDialog.show();
    }

    /**
     * Resends the portrait request with the chosen size item's id as "type", to get a resized copy
     * of url. A failure hides the dialog and shows the reason. A reply with code "0" passes the
     * returned imgurl to saveImage, which opens its own loading dialog.
     */
    private void saveWithSize(
            SaveImageSizeAdapter sizeAdapter,
            String url,
            BottomDialog dialog,
            View view) {
        // 请求接口得到新的图片，然后执行保存操作
        showLoadingDialog("请稍后");

        // The item the adapter marked on tap; its id becomes the "type" parameter.
        TextBean selectedItem = sizeAdapter.getSelectedItem();
        HashMap<String, Object> params = new HashMap<>();
        params.put("imageurl", url);
        params.put("templateids", templateIds);
        params.put("type", selectedItem.id);

        TwRequestUtils.tweetRequestTools(
                this,
                "17110",
                params,
                new FailableCallback() {
                    @Override
                    public void onFailed(String reason) {
                        dismissLoadingDialog();
                        showToast(reason);
                    }

                    @Override
                    public void onSuccess(String result) {
                        AIDrawBean bean = GsonUtils.jsonToBean(result, AIDrawBean.class);
                        if (bean == null || !TextUtils.equals("0", bean.getCode())) {
                            return;
                        }
                        String imgurl = bean.getData().imgurl;
                        saveImage(imgurl);
                    }
                });
    }

    /**
     * Goes through two checks in order and returns early at the first that fails. A missing
     * storage permission opens the permission screen with a one-line reason; no VIP status opens
     * the VIP centre with a toast. Only after both checks does the download begin.
     */
    private void saveImage(String s) {

        if (!PermissionUtils.checkPermission(
                AIDrawResultActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> texts = new ArrayList<>();
            texts.add("存储权限用于保存图片");
            ArrayList<String> mPermissionStorage = new ArrayList<>();
            mPermissionStorage.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(AIDrawResultActivity.this, texts, mPermissionStorage);

            return;
        }

        if (!ChargeManager.getInstance().hasVipStatus()) {
            Utils.goVipCenter(AIDrawResultActivity.this, 0);
            showToast("请开通会员");
            return;
        }
        showLoadingDialog("请稍后...");
        MediaDownloader downloader = MediaDownloader.getInstance();
        String worksPath = CommonConfig.getWorksPath();
        // The file is named by the current timestamp plus the URL's extension; for a URL ending in
        // ".jpg", that gives the timestamp followed by ".jpg".
        String name = DateUtils.getTimestamp() + "." + FileUtil.getExtensionNameFromUrl(s);
        downloader.download(
                s,
                worksPath,
                name,
                new AppLog.ExportCallback() {
                    @Override
                    public void onError(String info) {
                        dismissLoadingDialog();
                        AppLogger.logError("下载失败:info = " + info);
                        showToast("下载失败");
                    }

                    @Override
                    public void onSuccess() {

                        AppLogger.logInfo(worksPath + name);
                        FileUtil.saveToMediaStore(
                                AIDrawResultActivity.this,
                                worksPath + name,
                                "image/*");
                        dismissLoadingDialog();
                        showSuccessToast("成功导出到相册");
                    }
                });
    }
}
