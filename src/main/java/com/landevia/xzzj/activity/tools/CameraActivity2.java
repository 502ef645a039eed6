/*
 * Runs a full-screen photo capture screen with the legacy android.hardware.Camera API, returning
 * either a captured or an album-picked image. onResume opens camera 0, stacks a CameraPreview and
 * an OverCameraView overlay in the preview layout, and starts a Handler-driven focus loop; onPause
 * tears all of that down again. Every button listener forwards to onViewClicked, which dispatches
 * on view id and then reports the click to GravityEngineAutoTrackHelper. Confirming a capture or
 * opening the album first checks VIP status against a stored free-use counter and may show a
 * CameraLimitDialog whose callback continues the action. The chosen image path is returned with
 * result code 1000 when the "from" extra is "image", and otherwise handed to CropActivity.
 */
package com.landevia.xzzj.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.baidubce.util.StringUtils;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.callback.CancelableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.camera.CameraPreview;
import com.landevia.xzzj.camera.ImageSaver;
import com.landevia.xzzj.camera.OverCameraView;
import com.landevia.xzzj.dialog.CameraLimitDialog;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shared state across callbacks: camera is the single open device (null between onPause and
 * onResume), the two flags gate focus requests, and photoData holds the last capture until it is
 * confirmed or discarded.
 */
public class CameraActivity2 extends BaseActivity {
    private Camera camera;
    /**
     * True while a focus request is outstanding; focusAt does nothing while it is set. It is
     * cleared by the focus callback, the overlay's onStart, the timeout, onPause and each touch.
     */
    private boolean isFocusing;
    /**
     * Set when the shutter is pressed so focusAt skips the camera; cleared on retake or by the
     * overlay's onStart.
     */
    private boolean isCapturing;
    private ImageView takePhotoButton;
    OverCameraView focusView;
    private boolean flashOn;
    private FrameLayout cameraPreviewLayout;
    private ImageView albumButton;
    private ImageView sureButton;
    private ImageView cancelButton;
    /**
     * JPEG bytes delivered by takePicture's last callback argument; written to disk by
     * saveCapturedPhoto and cleared on retake.
     */
    private byte[] photoData;
    /**
     * Selects which camera id switchCamera opens next and which transform mode
     * ImageSaver.transform gets (1 when true, 0 when false).
     */
    private boolean isFrontCamera = false;
    private ImageView lightButton;
    TextView turnTextView;
    String selectedImagePath;
    String resultType;
    private Runnable focusTimeoutRunnable;
    /**
     * Any message, in practice what 100 from onResume and the overlay's onStart, triggers a focus
     * at fixed coordinates, so each completed cycle schedules the next. Returning false lets
     * Handler's own handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            focusAt(528, 1408);
            return false;
        }
    });


    /**
     * Ends a focus cycle: clears the flag, resets the overlay and cancels the pending 3 s timeout
     * so its toast does not appear.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            isFocusing = false;
            focusView.setFoucuing(false);
            focusView.resetFocusState();
            handler.removeCallbacks(focusTimeoutRunnable);
        }
    };



    /**
     * Runs only if the timeout posted by focusAt was not cancelled within 3 s; it clears the same
     * state as the focus callback so the next focusAt can proceed.
     */
    private void onFocusTimeout() {
        Toast.makeText(this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
        isFocusing = false;
        focusView.setFoucuing(false);
        focusView.resetFocusState();
    }


    private void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.album_button:
                // Without the storage permission the user is sent through Utils.goPermission with
                // one message and one permission in matching positions; the album opens only when
                // it is already granted.
                boolean cameraHasPermission = PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                if (!cameraHasPermission) {
                    ArrayList<String> msgArrayList = new ArrayList<>();
                    msgArrayList.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!");
                    ArrayList<String> cameraArrayList = new ArrayList<>();
                    cameraArrayList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this, msgArrayList, cameraArrayList);
                } else {
                    openAlbum();
                }
                break;
            case R.id.take_photo_button:
                Utils.initSDCard();
                isCapturing = true;
                if (Utils.isFastDoubleClick(1000)) {
                    return;
                }
                // Only the JPEG callback is supplied; its bytes go to onPictureTaken, which
                // switches the screen to review mode.
                camera.takePicture(null, null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        CameraActivity2.this.onPictureTaken(data, camera);
                    }
                });
                break;
            case R.id.light_button:
                //切换闪光灯状态
                flashOn = !flashOn;
                // The icon follows the flag even when setting the parameters fails, since it is
                // updated before the try block.
                lightButton.setImageResource(flashOn ? R.drawable.bd_ocr_light_on : R.drawable.bd_ocr_light_off);
                try {
                    Camera.Parameters p = camera.getParameters();
                    // Torch mode keeps the LED lit continuously during preview, not only at the
                    // moment of capture.
                    p.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(p);
                } catch (Exception e) {
                    Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
                }
                break;
            // Retake: restores the capture controls, restarts the preview stopped in
            // onPictureTaken and drops the captured bytes so focusing can resume.
            case R.id.m_cancle_iv:
                lightButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                albumButton.setVisibility(View.VISIBLE);
                sureButton.setVisibility(View.GONE);
                takePhotoButton.setClickable(true);
                camera.startPreview();
                photoData = null;
                isCapturing = false;
                break;
            case R.id.m_turn_tv:
                // 切换前后摄像头
                switchCamera();
                break;
            case R.id.m_sure_iv:

                boolean hasVipStatus = ChargeManager.getInstance().hasVipStatus();
                int cameraFreeNums = CommonSetting.instance().getCameraFreeNums();
                int saveFile = GrayControl.getInstance().getTakePictureFreeTime();

                // Example: with a threshold of 3, a non-VIP user with a counter of 2 saves
                // directly (counter becomes 3); at 3 the limit dialog is shown instead. VIP users
                // always save directly.
                if (!hasVipStatus && cameraFreeNums >= saveFile) {
                    CameraLimitDialog cameraLimitDialog = new CameraLimitDialog(this);
                    cameraLimitDialog.setListener(new ItemClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            // Any item click in the dialog continues the save, using the counter
                            // value read before the dialog opened.
                            saveCapturedPhoto(cameraFreeNums);
                        }
                    });
                    cameraLimitDialog.show();
                } else {
                    saveCapturedPhoto(cameraFreeNums);
                }
                break;
        }
    }

    // 切换前后摄像头

    private void switchCamera() {
        // 释放当前摄像头资源
        if (camera != null) {
            // The current device is released first because Camera.open cannot acquire a camera
            // that is still held.
            camera.release();
            camera = null;
        }
        // 切换摄像头编号
        int cameraId = isFrontCamera ? 0 : 1;
        //切换相机
        try {
            // Ids alternate: with isFrontCamera false id 1 is opened and the flag becomes true;
            // with it true id 0 is opened and the flag becomes false.
            camera = Camera.open(cameraId);
            // 重新创建CameraPreview以使用新的摄像头
            CameraPreview newPreview = new CameraPreview(this, camera);
            // 移除原有的视图
            cameraPreviewLayout.removeAllViews();
            // 重新添加CameraPreview和聚焦视图
            cameraPreviewLayout.addView(newPreview);
            // The focus overlay is re-added after the new preview so it is drawn on top of it.
            cameraPreviewLayout.addView(focusView);

            // Toggled only after the open and view rebuild succeeded; on failure the catch block
            // forces id 0 and sets the flag to false instead.
            isFrontCamera = !isFrontCamera;
        } catch (Exception e) {
            Toast.makeText(this, "无法切换摄像头", Toast.LENGTH_SHORT).show();
            //如果切换后摄像头打不开，回退到0号摄像头
            camera = Camera.open(0);
            // 重新创建CameraPreview以使用新的摄像头
            CameraPreview newPreview = new CameraPreview(this, camera);
            // 移除原有的视图
            cameraPreviewLayout.removeAllViews();
            // 重新添加CameraPreview和聚焦视图
            cameraPreviewLayout.addView(newPreview);
            cameraPreviewLayout.addView(focusView);
            isFrontCamera = false;

        }

    }

    // 自动聚焦

    private void focusAt(float x, float y) {
        // Starts a focus only when none is pending. The focus request itself is skipped when there
        // is no camera or a capture is in progress, but the timeout below is still posted, so
        // isFocusing is released after 3 s either way.
        if (!isFocusing) {
            isFocusing = true;
            if (null != camera && !isCapturing) {
                // When the overlay calls onStart, both flags clear and the next fixed-point focus
                // is queued 500 ms later, which keeps the autofocus loop running.
                focusView.focus(camera, autoFocusCallback, x, y, new CancelableCallback() {
                    @Override
                    public void onStart() {
                        isFocusing = false;
                        isCapturing = false;
                        handler.sendEmptyMessageDelayed(100, 500);
                    }
                });
            }

            // 创建一个专门处理超时的Runnable
            handler.removeCallbacks(focusTimeoutRunnable);
            // The previous runnable is removed before a new one replaces it, so at most one
            // timeout is pending; the focus callback removes it by the same reference.
            focusTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    onFocusTimeout();
                }
            };

            // 设置超时时间为3秒
            int focusTimeoutDelay = 3000;
            handler.postDelayed(focusTimeoutRunnable, focusTimeoutDelay);
        }
    }

    /**
     * Same wrapper as the other click handlers: dispatch through onViewClicked, then record the
     * click for analytics.
     */
    private void onTakePhotoClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Looks up the controls from the window's decor view and binds each one to its own wrapper,
     * all of which end up in onViewClicked.
     */
    private void initViews(View view) {
        cameraPreviewLayout = view.findViewById(R.id.camera_preview_layout);
        albumButton = view.findViewById(R.id.album_button);
        takePhotoButton = view.findViewById(R.id.take_photo_button);
        lightButton = view.findViewById(R.id.light_button);
        cancelButton = view.findViewById(R.id.m_cancle_iv);
        sureButton = view.findViewById(R.id.m_sure_iv);
        turnTextView = view.findViewById(R.id.m_turn_tv);

        albumButton.setOnClickListener(v -> onAlbumButtonClicked(v));

        takePhotoButton.setOnClickListener(v -> onTakePhotoClicked(v));

        lightButton.setOnClickListener(v -> onLightClicked(v));

        cancelButton.setOnClickListener(v -> onCancelClicked(v));

        sureButton.setOnClickListener(v -> onSureClicked(v));

        turnTextView.setOnClickListener(v -> onTurnClicked(v));


    }

    private void onLightClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Switches to review mode: the torch and album controls hide, confirm and retake show, and the
     * shutter stops accepting clicks until retake or save.
     */
    private void onPictureTaken(byte[] data, Camera camera) {

        lightButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        albumButton.setVisibility(View.GONE);
        sureButton.setVisibility(View.VISIBLE);
        takePhotoButton.setClickable(false);

        photoData = data;
        // Stopping the preview leaves the last frame on screen as the visible result; retake
        // restarts it.
        this.camera.stopPreview(); // 停止预览，保持拍照结果展示
    }

    private void onCancelClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    // 打开相册选图

    private void openAlbum() {

        // Album picks use the same free-use counter and limit dialog as confirmed captures.
        boolean hasVipStatus = ChargeManager.getInstance().hasVipStatus();
        int cameraFreeNums = CommonSetting.instance().getCameraFreeNums();
        int saveFile = GrayControl.getInstance().getTakePictureFreeTime();

        if (!hasVipStatus && cameraFreeNums >= saveFile) {
            CameraLimitDialog cameraLimitDialog = new CameraLimitDialog(this);
            cameraLimitDialog.setListener(new ItemClickListener() {
                @Override
                public void onItemsClick(int which) {
                    launchPicker(cameraFreeNums);
                }
            });
            cameraLimitDialog.show();
        } else {
            // 打开相册选择图片
            launchPicker(cameraFreeNums);
        }

    }

    private void launchPicker(int cameraFreeNums) {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        // Request code 0x42 is the one onActivityResult handles; the counter is incremented as
        // soon as the picker launches, whatever the user then picks.
        startActivityForResult(intent, 0x42);
        // 更新相机免费次数
        CommonSetting.instance().setCameraFreeNums(++cameraFreeNums);
    }


    private void onSureClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Writes photoData to a fixed Camera.jpg under the image path, overwriting any earlier
     * capture. The free-use counter is incremented before the write, so it advances even if the
     * write fails.
     */
    private void saveCapturedPhoto(int cameraFreeNums) {
        String filePath = CommonConfig.getImagePath() + "Camera.jpg";

        //记录相机免费次数
        CommonSetting.instance().setCameraFreeNums(++cameraFreeNums);
        File file = new File(filePath);
        FileOutputStream fos = null;
        boolean written = false;
        try {
            fos = new FileOutputStream(file);
            fos.write(photoData);
            written = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    // The result handling lives inside finally and runs only when the stream was
                    // opened; a failed write returns result code 1, and if opening the stream
                    // failed nothing further happens here.
                    if (!written) {
                        setResult(1);
                        return;
                    }
                    // The JPEG is decoded back from disk, passed through ImageSaver.transform with
                    // mode 1 for the front camera and 0 for the back, and saved over the same
                    // path.
                    Bitmap srcBitmap = BitmapFactory.decodeFile(filePath);
                    Bitmap destBitmap = ImageSaver.transform(isFrontCamera ? 1 : 0, srcBitmap);
                    ImageSaver.save(destBitmap, filePath);

                    lightButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    albumButton.setVisibility(View.VISIBLE);
                    sureButton.setVisibility(View.GONE);
                    takePhotoButton.setClickable(true);
                    Intent intent = new Intent();
                    // resultType is never null here because initView replaces a missing extra with
                    // an empty string.
                    if (resultType.equals("image")) {
                        intent.putExtra("imagePath", filePath);
                        setResult(1000, intent);
                    } else {
                        intent.setClass(this, CropActivity.class);
                        intent.putExtra("imagePath", filePath);
                        startActivity(intent);
                    }
                    finish();
                } catch (IOException e) {
                    setResult(1);
                    e.printStackTrace();
                }
            }
        }
    }

    private void onAlbumButtonClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTurnClicked(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {
        // resultType holds the "from" extra and decides where both captured and album images go.
        initViews(getWindow().getDecorView());
        resultType = getIntent().getStringExtra("from");
        if (StringUtils.isEmpty(resultType)) {
            resultType = "";
        }
    }

    /**
     * Filled from the picker's "select_result" list; only its first entry is used.
     */
    ArrayList<Media> selectedMedia;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled; in both branches the first selected path is either
        // returned with code 1000 or opened in CropActivity, and an empty list leaves the activity
        // open.
        if (requestCode == 0x42) {
            // 获取从PickerActivity返回的图片路径
            if (data != null) {
                if (resultType.equals("image")) {
                    selectedMedia = data.getParcelableArrayListExtra("select_result");
                    if (selectedMedia.size() > 0) {
                        selectedImagePath = selectedMedia.get(0).path;
                        // 这里假设返回的路径是单张图片的路径
                        Intent intent = new Intent();
                        intent.putExtra("imagePath", selectedImagePath);
                        setResult(1000, intent);
                        finish();
                    }
                } else {
                    selectedMedia = data.getParcelableArrayListExtra("select_result");
                    if (selectedMedia.size() > 0) {
                        selectedImagePath = selectedMedia.get(0).path;
                        // 这里假设返回的路径是单张图片的路径
                        Intent intent = new Intent();
                        intent.setClass(this, CropActivity.class);
                        intent.putExtra("imagePath", selectedImagePath);
                        startActivity(intent);
                        finish();
                    }
                }

            } else {
                // A null result, such as when the picker returns no data, only shows a toast and
                // keeps the camera screen.
                ToastUtils.show(this, "视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Usually already null because onPause releases the camera and clears the field before
        // destruction.
        if (camera != null) {
            camera.release();
        }
        //退出时移除旧的定时任务
        handler.removeCallbacks(focusTimeoutRunnable);
        // 也可以清除所有未完成的消息
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the focus loop and any pending timeout, removes the preview and overlay, and
        // releases the camera so onResume can rebuild everything from scratch.
        handler.removeCallbacksAndMessages(null);
        isFocusing = false;
        cameraPreviewLayout.removeAllViews();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume opens camera 0 and adds a new preview and focus view, and it also
        // restarts the focus loop after 1 s.
        camera = Camera.open(0);
        CameraPreview preview = new CameraPreview(this, camera);
        // A fresh overlay is created on each resume, so later focus calls and switchCamera use
        // this instance.
        focusView = new OverCameraView(this);

        cameraPreviewLayout.addView(preview);
        cameraPreviewLayout.addView(focusView);
        handler.sendEmptyMessageDelayed(100, 1000);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap forces a new focus by clearing isFocusing first, so it can override a cycle still
        // in progress; coordinates are the touch position reported to the activity.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float touchX = event.getX();
            float touchY = event.getY();
            isFocusing = false;
            focusAt(touchX, touchY);
        }
        return super.onTouchEvent(event);
    }

}
