/*
 * Lets a signed-in user pick one local image, has its compressed Base64 form screened by a content
 * check, and, if it passes, uploads the image, asks a chat service to describe it, and opens a
 * result screen with the text. A click on the image slot goes through a storage-permission check
 * to a single-image picker, and onActivityResult stores the pick in selectedMedia. The submit
 * click checks that selection and the login, then runs compression, the token request and the
 * censor check on a pool thread. A compliant verdict posts startGeneration back, which uploads the
 * image, calls the chat endpoint and passes the first result to AIDrawImageToTextResultActivity.
 * The fragment registers with RxBus when its view is created and unregisters in onDestroy.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.xzzj.utils.AppLogger;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.image.ImageLoader;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.FFmpegSession.ConsumeLimitHandler;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextResultActivity;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.StringCallback;
import com.landevia.xzzj.data.CappedThreadPool;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.BdApiRequest;
import com.landevia.xzzj.network.BizGetConsumeInfoRequest;
import com.landevia.xzzj.network.BizPath;
import com.landevia.xzzj.network.bean.AIDrawImageToTextBean;
import com.landevia.xzzj.network.bean.ImgCensor;
import com.landevia.xzzj.network.bean.RightsInterestsRequestV2;
import com.landevia.xzzj.upload.FileUploader;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class AiDrawImageToTextFragment extends BaseFragment implements ConsumeLimitHandler {
    private TextView aisleText;
    private TextView aisleTextTwo;
    private TextView addImageText;
    private ImageView upImageView;
    private View submitView;

    /**
     * Holds the picker result, at most one item because max_select_count is 1. onActivityResult
     * sets it, submit and startGeneration read it, and a rejected censor check sets it to null so
     * the user must pick again.
     */
    ArrayList<Media> selectedMedia;
    private String pendingText = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so layout params from a container are not applied. Views are
        // bound before RxBus registration so onRefresh can always reach them.
        View view = inflater.inflate(R.layout.fragment_ai_draw_image_to_text, null);
        initViews(view);
        // Pairs with the unregister in onDestroy. While registered, events tagged "refresh" reach
        // onRefresh on the main thread.
        RxBus.get().register(this);
        initHints();
        return view;
    }

    private void initViews(View view) {
        aisleText = view.findViewById(R.id.aisle_tv);
        aisleTextTwo = view.findViewById(R.id.aisle_tv2);
        addImageText = view.findViewById(R.id.add_image_tv);
        upImageView = view.findViewById(R.id.up_image_iv);
        submitView = view.findViewById(R.id.submit_gv);

        // 绑定点击事件
        submitView.setOnClickListener(v -> onSubmitClick(v));
        upImageView.setOnClickListener(v -> onUpImageClick(v));
    }

    private void initHints() {
        hideAisleTexts();
    }

    /**
     * Both aisle hints start hidden, and the shown code only ever hides them again: on a
     * "userinfo" refresh and after a successful generation.
     */
    private void hideAisleTexts() {
        aisleText.setVisibility(View.GONE);
        aisleTextTwo.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        unregisterBus();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(WorkSessionData workSessionData) {
        // Only refresh events whose loginState equals "userinfo" act here. equals is called on
        // loginState, so that field must be non-null.
        if (workSessionData.loginState.equals("userinfo")) {
            hideAisleTexts();
        }
    }

    /**
     * Both click handlers route through handleViewClick, which dispatches on view id, and report
     * the click to the tracking helper only after the action has run.
     */
    private void onSubmitClick(View v) {
        handleViewClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onUpImageClick(View v) {
        handleViewClick(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleViewClick(View v) {
        int id = v.getId();
        
        if (id == R.id.up_image_iv) {
            // Without the storage permission the user is sent to the permission screen with a
            // purpose text. The picker opens only once the check passes, either here or when
            // onActivityResult sees request code 1000.
            if (!PermissionUtils.checkPermission(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                ArrayList<String> desc = new ArrayList<>();
                desc.add("存储权限用于文生图模块获取手机本地图片，以便用户进行选择图片上传!");
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                Utils.goPermission(requireActivity(), desc, arrayList);
            } else {
                openImagePicker();
            }
        } else if (id == R.id.submit_gv) {
            // 检查是否选择了图片
            if (selectedMedia == null || selectedMedia.size() == 0) {
                showToast("请先选择图片");
                return;
            }
            
            // 检查用户登录状态
            if (!UserManager.getInstance().isLogin()) {
                Utils.goLogin(getActivity());
                return;
            }
            
            // 开始生成处理
            CappedThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        showLoadingDialog("生成中...");
                        String path = compressImageToBase64(selectedMedia.get(0).path,true);
                        requestImageToken(path);
                        
                    } catch (IOException e) {
                        dismissLoadingDialog();
                        showToast("生成失败 ");
                    }
                }
            });
        }
    }

    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setClass(requireActivity(), PickerActivity.class);
        // Request code 900 is what onActivityResult matches to read the "select_result" list.
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 900);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.log("requestCode = " + requestCode + ";resultCode = " + resultCode);
        
        // A non-null result replaces selectedMedia even when it is empty. The preview and the
        // hiding of the add hint happen only when at least one item came back.
        if (requestCode == 900 && data != null) {
            selectedMedia = data.getParcelableArrayListExtra("select_result");
            if (selectedMedia != null && !selectedMedia.isEmpty()) {
                addImageText.setVisibility(View.GONE);
                ImageLoader.with(requireContext()).load(selectedMedia.get(0).path).into(upImageView);
            }
        } else if (requestCode == 1000) {
            if (PermissionUtils.checkPermission(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                openImagePicker();
            } else {
                showToast("本功能需要SD卡写入读取权限");
            }
        }
    }

    /**
     * Returns the image as JPEG bytes in Base64, URL-encoded when requiresUrlEncoding is set, with
     * both sides at most 1920 px and a 10 MB target. The file is decoded for bounds first, then
     * subsampled in RGB_565, then scaled exactly, then recompressed in a quality loop. Throws
     * IOException when the file cannot be decoded.
     */
    String compressImageToBase64(String imagePath, boolean requiresUrlEncoding) throws IOException {
        // 配置参数
        final int MAX_DIMENSION = 1920;
        final int PRIME_QUALITY = 100;
        final int MIN_QUALITY = 10;
        final long MAX_FILE_SIZE = 10 * 1024 * 1024; // 10MB  
        final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

        // 1. 获取图片尺寸
        BitmapFactory.Options optionsBounds = new BitmapFactory.Options();
        optionsBounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, optionsBounds);
        int imageWidth = optionsBounds.outWidth;
        int imageHeight = optionsBounds.outHeight;

        // 2. 计算采样率
        int inSampleSize = 1;
        // Integer subsampling takes the smaller of the two ratios so that neither side drops below
        // the limit before exact scaling. For example, 4000x3000 gives min(2,1)=1, which leaves
        // the full image for step 4.
        if (imageWidth > MAX_DIMENSION || imageHeight > MAX_DIMENSION) {
            inSampleSize = Math.max(1, Math.min(imageWidth / MAX_DIMENSION, imageHeight / MAX_DIMENSION));
        }

        // 3. 加载图片
        BitmapFactory.Options optionsDecode = new BitmapFactory.Options();
        optionsDecode.inSampleSize = inSampleSize;
        optionsDecode.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath, optionsDecode);

        if (originalBitmap == null) {
            throw new IOException("无法解码图片: " + imagePath);
        }

        // 4. 精确缩放
        int targetWidth = originalBitmap.getWidth();
        int targetHeight = originalBitmap.getHeight();
        // The smaller ratio fits both sides within 1920. Continuing 4000x3000, scale = min(0.48,
        // 0.64) = 0.48, which gives 1920x1440. Images already within bounds get a scale of at
        // least 1 and are left as they are.
        float scale = Math.min(
                (float) MAX_DIMENSION / targetWidth,
                (float) MAX_DIMENSION / targetHeight
        );

        if (scale < 1.0f) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(
                    originalBitmap,
                    Math.round(targetWidth * scale),
                    Math.round(targetHeight * scale),
                    true
            );
            // createScaledBitmap can return the same object when no resize is needed, so the
            // source is recycled only when a new bitmap was made.
            if (scaledBitmap != originalBitmap) {
                originalBitmap.recycle();
                originalBitmap = scaledBitmap;
            }
        }

        // 5. 压缩处理
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = PRIME_QUALITY;
        byte[] imageBytes;

        // Each pass recompresses the current bitmap, starting at quality 100 and dropping by 10
        // while the output is over 10 MB. Once quality is 50 or below, each oversize pass also
        // shrinks the bitmap to 90 percent. After the pass at quality 10, quality would fall to 0,
        // so it is pinned at 10 and the loop ends with those bytes even if they still exceed 10
        // MB.
        do {
            baos.reset();
            originalBitmap.compress(COMPRESS_FORMAT, quality, baos);
            imageBytes = baos.toByteArray();

            if (imageBytes.length > MAX_FILE_SIZE) {
                quality -= 10;
                if (quality < MIN_QUALITY) {
                    quality = MIN_QUALITY; // 确保不低于最低质量
                    break;
                }

                // 当质量降到50%时尝试缩小尺寸
                if (quality <= 50 && imageBytes.length > MAX_FILE_SIZE) {
                    int newWidth = Math.round(originalBitmap.getWidth() * 0.9f);
                    int newHeight = Math.round(originalBitmap.getHeight() * 0.9f);
                    Bitmap newScaled = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
                    if (newScaled != originalBitmap) {
                        originalBitmap.recycle();
                        originalBitmap = newScaled;
                    }
                }
            }
        } while (quality >= MIN_QUALITY && imageBytes.length > MAX_FILE_SIZE);

        // The bitmap is released once the final bytes are captured; only imageBytes is used after
        // this point.
        originalBitmap.recycle();

        // 6. Base64编码
        String base64Output = null;
        // java.util.Base64 is used only from Android O on. On older versions base64Output stays
        // null, URL encoding is skipped and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            base64Output = Base64.getEncoder().encodeToString(imageBytes);
        }
        
        if (requiresUrlEncoding && base64Output != null) {
            // URL encoding turns the Base64 characters '+', '/' and '=' into percent escapes so
            // the string can travel as a form value.
            base64Output = URLEncoder.encode(base64Output, "utf-8");
        }

        // 调试信息
        Log.d("ImageToText", "原始大小: " + (optionsDecode.outWidth * optionsDecode.outHeight * 4 / 1024) + 
              "KB, 压缩后大小: " + (imageBytes.length / 1024) + 
              "KB, 质量: " + quality + "%");

        return base64Output;
    }
    /**
     * Fetches a token for the image check and passes it, with the encoded image string, to
     * checkImageCensor. Only the success path is handled here.
     */
    private void requestImageToken(String imagePath){
        new BdApiRequest().requestImgToken(new FailableCallback() {
            @Override
            public void onSuccess(String token) {
                checkImageCensor(token,imagePath);
            }
        });
    }

    private void checkImageCensor(String token,String imagePath){
        new BdApiRequest().requestImgCensor(token, imagePath, new FailableCallback() {
            @Override
            public void onSuccess(String s) {
                ImgCensor obj = new Gson().fromJson(s, ImgCensor.class);
                // The verdict must equal "合规" exactly for generation to go ahead. Any other
                // conclusion drops the selection, closes the dialog and asks for a new image.
                if (obj.conclusion.equals("合规")){
                    // post defers startGeneration past this callback, and checkAndStart skips it
                    // if the fragment's view is gone by then, since startGeneration needs
                    // requireActivity.
                    post(() -> checkAndStart());
                } else {
                    selectedMedia = null;
                    dismissLoadingDialog();
                    showToast("图片存在违规内容,请重新上传!");
                }
            }

            private void checkAndStart() {
                if (getView() != null) {
                    startGeneration();
                }
            }
        });
    }

    /**
     * Uploads the picked file itself, not the compressed string, under a random UUID name. It then
     * sends the resulting URL to the chat endpoint with business code 14022 and the ImageAI
     * plugin.
     */
    private void startGeneration() {
        if (selectedMedia.size() > 0) {
            UmengUtil.useEvent("", "AI绘画,图生文-生成作品");
            showLoadingDialog("生成中...");
            UUID uuid = UUID.randomUUID();

            FileUploader uploader = FileUploader.getInstance(requireActivity());
            uploader.uploadResizedImage(selectedMedia.get(0).path, uuid.toString(), new FailableCallback() {
                @Override
                public void onSuccess(String imageUrl) {
                    AppLogger.log(imageUrl);
                    HashMap<String, Object> params = new HashMap<>();
                    // The prompt carries the uploaded file's name, as returned by
                    // FileUtil.extractFileName, in img tags and the full URL in url tags.
                    String content = "<img>" + FileUtil.extractFileName(imageUrl) + "</img>" + "<url>" + imageUrl + "</url>";
                    params.put("content", content);
                    params.put("plugins", new String[]{"ImageAI"});

                    RightsInterestsRequestV2.httpChat(requireActivity(), BizPath.CHAT_API.getPath(), "14022", params, new StringCallback() {
                        @Override
                        public void onSuccess(String t) {
                            AppLogger.log(t);
                            Log.d("result", "onSuccess: " + t);
                            dismissLoadingDialog();
                            AIDrawImageToTextBean convertBean = GsonUtils.jsonToBean(t, AIDrawImageToTextBean.class);
                            
                            // Code 0 means success: the usage count is updated through aiLimit(4),
                            // and the result screen gets the image URL as TITLE and the first
                            // entry of results as TEXT. Any other code shows the server's message
                            // instead.
                            if (convertBean.getCode() == 0) {
                                // 更新使用限制
                                new BizGetConsumeInfoRequest(requireActivity()).aiLimit(4);

                                // 启动结果展示界面
                                Intent intent = new Intent(requireActivity(), AIDrawImageToTextResultActivity.class);
                                intent.putExtra("TITLE", imageUrl);
                                intent.putExtra("TEXT", (String) convertBean.getData().getResults().get(0));
                                startActivity(intent);
                                
                                post(() -> hideAisleTextsDelayed());
                            } else {
                                showToast(convertBean.getMessage());
                            }
                        }

                        @Override
                        public void onResult(String t, List<String> list) {}

                        // Both failure overloads end the same way, closing the dialog and showing
                        // a generic failure toast.
                        @Override
                        public void onFailed(String tips, String error) {
                            dismissLoadingDialog();
                            showToast("生成失败 ");
                        }

                        private void hideAisleTextsDelayed() {
                            hideAisleTexts();
                        }

                        @Override
                        public void onFailed(String t) {
                            dismissLoadingDialog();
                            showToast("生成失败 ");
                        }
                    });
                }

                @Override
                public void onFailed(String t) {
                    // An upload failure stops the flow before any chat request is made.
                    dismissLoadingDialog();
                    showToast("上传失败 ");
                }
            });
        } else {
            // Reached when selectedMedia is empty at generation time.
            showToast("请上传参考图！");
        }
    }
}
