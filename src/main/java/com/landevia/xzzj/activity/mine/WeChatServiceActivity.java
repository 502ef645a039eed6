/*
 * Shows a WeChat customer service QR code and lets the user share it to WeChat or save it to the
 * gallery. The QR data is cached as JSON in SPUtils under "CreateQyQrCode" plus the user id. A
 * cached entry is reused while its expire time is later than System.currentTimeMillis(); otherwise
 * request "1186" fetches a new one, stamps its expiry and caches it. Share and save both check
 * storage permission and expiry, then render the image view to a bitmap on CappedThreadPool and
 * hand UI work back to the main thread through post. Both the loader and the share path test the
 * qrCodeBean field for validity.
 */
package com.landevia.xzzj.activity.mine;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.xzzj.utils.AppLogger;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.data.CappedThreadPool;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.network.bean.WxQrCodeBean;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeChatServiceActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView titleTextView;
    private TextView wxTextView;
    private TextView saveTextView;
    private TextView contactTextView;
    private ImageView qrImageView;
    private View backView;
    /**
     * Current QR data; null until loaded from cache or server, and replaced on every successful
     * fetch.
     */
    WxQrCodeBean qrCodeBean;
    String pendingKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_service;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        titleTextView.setText("联系我们");
        Utils.setStatusBar(this, rootLayout);
        loadCachedQrCode();
        GrayControl.getInstance().getCustomerServiceNumbers();
        contactTextView.setVisibility(View.VISIBLE);

    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.root);
        titleTextView = view.findViewById(R.id.m_title_tv);
        wxTextView = view.findViewById(R.id.wx_tv);
        saveTextView = view.findViewById(R.id.save_tv);
        contactTextView = view.findViewById(R.id.m_contact_tv);
        qrImageView = view.findViewById(R.id.qr_iv);
        backView = view.findViewById(R.id.m_back_iv);
        backView.setOnClickListener(this::onBackClicked);
        wxTextView.setOnClickListener(this::onWxClicked);
        saveTextView.setOnClickListener(this::onSaveClicked);
        contactTextView.setOnClickListener(this::onContactClicked);
    }

    private void loadCachedQrCode() {
        UserManager.getInstance();
        // The key includes the user id, so one account never reads another account's cached code.
        String value = (String) SPUtils.get("CreateQyQrCode"+UserManager.getInstance().userId, "");
        if (StringUtil.isEmpty(value)){
            fetchQrCode();
        } else {
            qrCodeBean = GsonUtils.jsonToBean(value, WxQrCodeBean.class);
            // An expire time equal to now already counts as expired, which matches the <= test in
            // shareOrSaveQr.
            if (qrCodeBean != null && qrCodeBean.getExpire_time() > System.currentTimeMillis()) {
                showQrCode(qrCodeBean);
            } else {
                fetchQrCode();
            }
        }
    }

    private void onBackClicked(View v) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onWxClicked(View v) {
        shareOrSaveQr(qrImageView, true);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSaveClicked(View v) {
        shareOrSaveQr(qrImageView, false);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onContactClicked(View v) {
        Utils.goService(0, this);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareOrSaveQr(View view, boolean share) {
        // Without the permission, the user is sent to the request flow with a one-line rationale.
        // Nothing is shared or saved on this tap, so the user must tap again after granting it.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
            ArrayList<String> stringArrayList = new ArrayList<>();
            stringArrayList.add("存储权限用于保存图片!");
            ArrayList<String> permissionStrList = new ArrayList<>();
            permissionStrList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, stringArrayList, permissionStrList);
        } else {
            // A missing or stale code triggers a refetch and a toast; the share or save itself is
            // not retried when the new code arrives.
            if (qrCodeBean == null || qrCodeBean.getExpire_time() <= System.currentTimeMillis()) {
                fetchQrCode();
                showToast("二维码已失效");
            } else {
                showLoadingDialog("请稍后...");
                // Drawing and saving happen off the main thread; the loading dialog shown here is
                // dismissed through post in prepareAndShareQr.
                CappedThreadPool.getInstance().execute(() -> prepareAndShareQr(view, share));
            }
        }
    }

    private void fetchQrCode() {
        showLoadingDialog("请稍后...");
        Map<String, String> params = new HashMap<>();
        UserManager.getInstance();
        // remarkState carries the user id, tying the generated code to this account.
        params.put("remarkState", "DeepAI万能创作_安卓_"+UserManager.getInstance().userId);
        HttpRequestUtil.httpRequest(this, "1186", GsonUtils.beanToJson(params), new FailableCallback() {
            @Override
            public void onFailed(String error) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                WxQrCodeBean bean = GsonUtils.buildGson().fromJson(result, WxQrCodeBean.class);
                if (bean != null) {
                    qrCodeBean = bean.getData();
                    // initExpireTime runs on the same object held in qrCodeBean and before
                    // caching, so both the field and the stored JSON carry the expiry that later
                    // checks compare against.
                    bean.getData().initExpireTime();
                    UserManager.getInstance();
                    SPUtils.put("CreateQyQrCode"+UserManager.getInstance().userId, GsonUtils.beanToJson(bean.getData()));
                    showQrCode(bean.getData());
                } else {
                    // With no parsed response, the contact entry stays visible as the remaining
                    // way to reach customer service.
                    contactTextView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showQrCode(WxQrCodeBean data) {
        // Glide refuses to start a load for a destroyed activity, and this callback can arrive
        // after the screen has closed.
        if (isDestroyed()) {
            return;
        }
        Glide.with(this).load(data.getQr_code()).into(qrImageView);
    }

    /**
     * Runs on a pool thread. view is the QR image view, so the captured bitmap holds only what
     * that view currently displays.
     */
    private void prepareAndShareQr(View view, boolean share) {
        try {
            final Bitmap shareBitmap = captureView(view);
            if (shareBitmap != null) {
                if (share) {
                    // The share action is built on the main thread, and its listener closes the
                    // loading dialog on result, error or cancel.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            UMImage umImage = new UMImage(WeChatServiceActivity.this, shareBitmap);
                            new ShareAction(WeChatServiceActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(umImage)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            dismissLoadingDialog();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            dismissLoadingDialog();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            dismissLoadingDialog();
                                        }
                                    })
                                    .share();
                        }
                    });
                } else {
                    // Saving runs on the pool thread itself, without a post.
                    FileUtil.saveImageToGallery2(this, shareBitmap);
                    showToast("成功保存到相册");
                }
            }
            // Posted for both paths, so the dialog closes as soon as the bitmap has been handed
            // off, even before a share completes.
            post(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
            showToast("保存失败");
        }
    }

    /**
     * Uses the measured size, which for a laid-out view matches its on-screen size. A 600 by 600
     * view gives a 600 by 600 ARGB_8888 bitmap of 1,440,000 bytes. Bitmap.createBitmap throws
     * IllegalArgumentException for a zero width or height, and the catch in prepareAndShareQr
     * turns that into the failure toast.
     */
    @NonNull
    private Bitmap captureView(View view) {
        AppLogger.d("width2=" + view.getWidth() + "," + "height2=" + view.getHeight());
        int width2 = view.getMeasuredWidth();
        int height2 = view.getMeasuredHeight();
        AppLogger.d("width2=" + width2 + "," + "height2=" + height2);
        Bitmap bitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
