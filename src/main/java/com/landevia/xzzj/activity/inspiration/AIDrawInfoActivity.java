/*
 * Shows the details of one AI-drawn picture passed in through the launching intent: its image,
 * prompt and tag. Buttons download the image to the gallery, copy the prompt, or open a drawing
 * screen seeded with the same item. initView binds the views, fills them from the intent's item,
 * loads the image and wires the buttons. The item is kept in a field because the draw-same handler
 * forwards it later. Each handler ends by reporting the tapped view to the click tracker.
 */
package com.landevia.xzzj.activity.inspiration;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.landevia.xzzj.utils.AppLogger;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.landevia.baseutils.DateUtils.PersonalInfoStore;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.AiDrawInfo2;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.MediaDownloader;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.upload.AppLog;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;

/**
 * AI绘画,单个图片详情界面
 */
public class AIDrawInfoActivity extends BaseActivity {


    private RoundImageView imageView;

    private LinearLayout rootLayout;

    private TextView titleTv;
    private TextView callWordTitleTv;

    private TextView callWordTv;
    private GradientView submitView;

    private TextView ctagTv;

    /**
     * Item read from the intent in initView; openSameDraw forwards it, so it must be set before
     * any button can be tapped.
     */
    private AiDrawInfo2 drawInfo;


    @Override
    protected void initView() {
        // Views are looked up from the window's decor view, and rootLayout must be bound before
        // the immersion bar is applied to it.
        View viewRoot = getWindow().getDecorView();
        bindViews(viewRoot);
        applyImmersionBarWithView(rootLayout);

        titleTv.setText("图片详情");

        // The launching intent must carry this parcelable under "key". The lines below read it
        // without a null check.
        drawInfo = getIntent().getParcelableExtra("key");
        String imageUrl = drawInfo.getPic_url();
        String callWord = drawInfo.getPrompt();
        String id = drawInfo.getId();

        // With an empty prompt only the title label is hidden. The prompt text view keeps whatever
        // text the layout gives it.
        if (StringUtil.isEmpty(callWord)) {
            callWordTitleTv.setVisibility(View.GONE);
        } else {
            callWordTv.setText(callWord);
        }

        if (StringUtil.isEmpty(drawInfo.getCtag())) {
            ctagTv.setVisibility(View.GONE);
        } else {
            ctagTv.setVisibility(View.VISIBLE);
            ctagTv.setText(drawInfo.getCtag());
        }
        // An item whose id equals "-999" gets no draw-same button.
        if ("-999".equals(id)) {
            submitView.setVisibility(View.GONE);
        }

        //加载囤积时显示图片，加载失败时显示的图片
        Glide.with(this).clear(imageView);


        // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the bitmap arrives
        // unscaled and its true aspect ratio can be measured.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load leaves the default picture in place, and the view keeps its
                // current height.
                imageView.setImageResource(R.mipmap.icon_defult_pic);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                imageView.setImageResource(R.mipmap.icon_defult_pic);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                int mHeight = resource.getHeight();
                int mWidth = resource.getWidth();
                //高度和宽度比例
                float heightWidthScale = (float) mHeight / (float) mWidth;

                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                // The height is taken from the view's current layout width times the bitmap's
                // height-to-width ratio. For example, a 800×1200 bitmap gives a ratio of 1.5, so a
                // 600 px wide view becomes 900 px tall.
                layoutParams.height = (int) ((float) layoutParams.width * heightWidthScale);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(resource);
            }
        };

        // Both the downloaded source and the decoded result are kept in the disk cache. The target
        // callbacks above, not Glide, set the view's contents.
        Glide.with(imageView)
                .asBitmap()
                .load(imageUrl)
                .placeholder(R.mipmap.icon_defult_pic)
                .error(R.mipmap.icon_defult_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);


        findViewById(R.id.m_back_iv).setOnClickListener(v -> onBackClick(v));

        findViewById(R.id.download_gv).setOnClickListener(v -> {
            // The URL captured here is the same one used for display, so the download fetches the
            // picture that is shown.
            downloadImage(imageUrl,v);
        });

        findViewById(R.id.submit_gv).setOnClickListener(v -> {
            openSameDraw(v);
        });

        findViewById(R.id.copy_gv).setOnClickListener(v -> {
            copyPrompt(v);
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_info;
    }


    /**
     * 下载
     */
    private void downloadImage(String url,View view) {

        // Three gates are checked in order: storage permission, login, then VIP status. The first
        // one that fails sends the user to the matching screen, records the click and returns, so
        // a download only starts when all three pass.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> content = new ArrayList<>();
            content.add("存储权限用于保存图片");
            ArrayList<String> needPermission = new ArrayList<>();
            needPermission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, content, needPermission);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);return;
        } else if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(AIDrawInfoActivity.this);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);return;
        } else if (!ChargeManager.getInstance().hasVipStatus()) {
            Utils.goVipCenter(AIDrawInfoActivity.this, 0);
            showToast("请开通会员");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);return;
        }


        // The loading dialog is dismissed only in the download callbacks.
        showLoadingDialog("请稍后...");

        MediaDownloader downloader = MediaDownloader.getInstance();
        String dirPath = CommonConfig.getWorksPath();
        // The name is a base name from PersonalInfoStore plus the URL's extension. For example, a
        // URL ending in ".png" yields base + ".png".
        String fileName =
                PersonalInfoStore.getFileBaseName() + "." + FileUtil.getExtensionNameFromUrl(url);

        downloader.download(url, dirPath, fileName, new AppLog.ExportCallback() {
            @Override
            public void onSuccess() {
                AppLogger.logInfo(dirPath + fileName);
                // After the file is written, it is registered with the media store so it shows up
                // in the gallery.
                FileUtil.saveToMediaStore(AIDrawInfoActivity.this, dirPath + fileName,
                        "image/*");
                dismissLoadingDialog();
                showSuccessToast("成功导出到相册");
            }

            @Override
            public void onError(String info) {
                dismissLoadingDialog();
                AppLogger.logError("下载失败:info = " + info);
                showToast("下载失败");
            }
        });
        // The click is recorded as soon as the download has been queued, without waiting for it to
        // finish.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);

    }


    /**
     * 复制
     */

    private void copyPrompt(View view) {
        // Copies the text currently displayed in the prompt view rather than the item's field.
        ClipboardHelper.getInstanceFromApp().copyTextWithPermission(this, callWordTv.getText().toString());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClick(View view) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void openSameDraw(View view) {
        Intent intent = new Intent(this, AIDrawSoleActivity.class);
        // The draw-same screen receives 0 under "key" and the whole item under "key2".
        intent.putExtra("key", 0);
        intent.putExtra("key2", drawInfo);
        startActivity(intent);
        UmengUtil.exportEvent("画同款", drawInfo.getPrompt());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Every field used in initView is assigned here, so this must run before any of them is
     * touched.
     */
    private void bindViews(View view) {
        imageView = view.findViewById(R.id.imageView);

        rootLayout = view.findViewById(R.id.m_root_ll);

        titleTv = view.findViewById(R.id.m_title_tv);
        callWordTv = view.findViewById(R.id.call_word_tv);
        callWordTitleTv = view.findViewById(R.id.call_word_title_tv);

        submitView = view.findViewById(R.id.submit_gv);
        ctagTv = view.findViewById(R.id.ai_ctag_tv);
    }
}
