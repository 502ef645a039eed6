/*
 * Replaces the background colour of a face photo in two server steps. A photo is uploaded and cut
 * out by 17101, whose result URL becomes the source. Each colour tap sends that source to 17102,
 * and the latest result is stored for saving to the gallery. Uploading is gated by consent, login
 * and VIP status in that order. All requests go through request(), which closes the dialog and
 * parses the response.
 */
package com.landevia.xzzj.activity.inspiration;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.TwRequestUtils;
import com.landevia.xzzj.network.bean.ChangeBaseRsp;
import com.landevia.xzzj.upload.OssUploader;
import com.landevia.xzzj.upload.UploadCallback;
import com.landevia.xzzj.utils.GlideUtils;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.PictureSelectorUtils;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 证件照换底色: extras ADD_BG_URL (a cut-out face picture, may be empty: then the user adds a
 * photo, which is cut out by request 17101) and title. A colour choice sends request 17102.
 */
public class IDCardPicBaseColorActivity extends BaseActivity {
    /**
     * Paired by index with COLORS, so both arrays must keep the same length and order.
     */
    private static final int[] COLOR_VIEWS = {R.id.bg_white_tv, R.id.bg_blue_tv, R.id.bg_red_tv};
    private static final String[] COLORS = {"#FFFFFF", "#438EDB", "#FF0000"};
    private ImageView picImage;
    private String url;
    /**
     * Empty until a colour change succeeds; the save button refuses while it is empty.
     */
    private String resultUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_card_pic_base_color;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        ((TextView) findViewById(R.id.m_title_tv)).setText(getIntent().getStringExtra("title"));
        // Closes the screen without a result.
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        picImage = findViewById(R.id.pic_iv);
        showPicture(getIntent().getStringExtra("ADD_BG_URL"));
        findViewById(R.id.add_pic_tv).setOnClickListener(v -> addPicture());
        for (int i = 0; i < COLORS.length; i++) {
            String color = COLORS[i];
            // Each listener captures its own colour string from the per-iteration local.
            findViewById(COLOR_VIEWS[i]).setOnClickListener(v -> changeColor(color));
        }
        findViewById(R.id.save_tv).setOnClickListener(v -> {
            if (resultUrl.isEmpty()) {
                showToast("请先选择底色");
                return;
            }
            showLoadingDialog("保存中...");
            // Glide helper takes a Kotlin lambda, so the callback must return Unit.INSTANCE after
            // hiding the dialog.
            GlideUtils.INSTANCE.saveImageToGallery(this, resultUrl, () -> {
                dismissLoadingDialog();
                return kotlin.Unit.INSTANCE;
            });
        });
    }

    private void showPicture(String pictureUrl) {
        // Null becomes an empty string, so later isEmpty checks never meet null; an empty value
        // loads nothing.
        url = pictureUrl == null ? "" : pictureUrl;
        if (!url.isEmpty()) {
            GlideUtils.INSTANCE.loadImage(this, url, picImage, 0, false);
        }
    }

    private void addPicture() {
        Utils.showTip(this, "请上传脸部清晰照片，并确保照片已获得本人授权同意！", "拒绝", "同意", type -> {
            // Only type 1 continues; the checks then go in order: login, then VIP, then the
            // picker.
            if (type != 1) {
                return;
            }
            if (!UserManager.getInstance().isLogin()) {
                Utils.goLogin(this);
            } else if (!ChargeManager.getInstance().hasVipStatus()) {
                showToast("该功能需先购买会员");
                Utils.goVipCenter(this, 0);
            } else {
                Utils.choiceUpload(this, true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Code 900 carries picker results in "select_result", and only the first item is used.
        // Code 10001 is turned into a file by PictureSelectorUtils.getCameraIntent.
        if (requestCode == 900) {
            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
            if (select != null && !select.isEmpty()) {
                uploadPicture(new File(select.get(0).path));
            }
        } else if (requestCode == 10001) {
            uploadPicture(PictureSelectorUtils.getCameraIntent(this, data));
        }
    }

    private void uploadPicture(File file) {
        // Covers a null camera file and a path that no longer exists.
        if (file == null || !file.exists()) {
            showToast("图片加载失败,请重新选择");
            return;
        }
        // The dialog stays up through the upload and the 17101 request; it is closed here on
        // upload failure or by request() afterwards.
        showLoadingDialog("照片检测中...");
        OssUploader.getInstance().uploadFile(file.getPath(), "generate_video", UUID.randomUUID().toString(), "png", null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onComplete(boolean success, String key, String fileUrl) {
                if (!success) {
                    dismissLoadingDialog();
                    showToast("上传失败，请重试");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("imageurl", fileUrl);
                // The cut-out URL replaces the source URL, so later colour changes work on it.
                request("17101", map, rsp -> showPicture(rsp.getData().getOssurl()));
            }
        });
    }

    private void changeColor(String color) {
        // With no source picture, nothing is sent.
        if (url.isEmpty()) {
            showToast("请先上传照片");
            return;
        }
        showLoadingDialog("照片制作中...");
        HashMap<String, Object> map = new HashMap<>();
        map.put("imageurl", url);
        map.put("bgcolor", color);
        request("17102", map, rsp -> {
            // Kept for saving and shown in place of the source picture, while url stays the source
            // for the next colour.
            resultUrl = rsp.getData().getOssurl();
            GlideUtils.INSTANCE.loadImage(this, resultUrl, picImage, 0, false);
        });
    }

    /**
     * Sends a tools request and runs onOk only when the body parses and its code is "0". A
     * non-zero code shows the server message, and a body that parses to null shows nothing.
     */
    private void request(String cmd, HashMap<String, Object> map, java.util.function.Consumer<ChangeBaseRsp> onOk) {
        TwRequestUtils.tweetRequestTools(this, cmd, map, new FailableCallback() {
            @Override
            public void onFailed(String message) {
                dismissLoadingDialog();
                showToast(message);
            }

            @Override
            public void onSuccess(String data) {
                // Dismissed before parsing, so every success path hides the dialog.
                dismissLoadingDialog();
                ChangeBaseRsp rsp = GsonUtils.buildGson().fromJson(data, ChangeBaseRsp.class);
                if (rsp != null && "0".equals(rsp.getCode())) {
                    onOk.accept(rsp);
                } else if (rsp != null) {
                    showToast(rsp.getMsg());
                }
            }
        });
    }
}
