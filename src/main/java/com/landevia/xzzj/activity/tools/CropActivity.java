/*
 * Shows an image chosen by path, lets the user rotate and crop it, then sends the cropped region
 * to text recognition and hands back the recognized lines. The path comes from the intent extra
 * "imagePath" and is decoded downscaled into the shared bitmap field, which the rotate handlers
 * replace in place and the reset handler reloads from disk. Every button click goes through a
 * small wrapper that runs onViewClicked and then records the click for tracking. Confirm crops,
 * writes a JPEG to CommonConfig.getCropPath(), and recognizeText reads that same file on a
 * background task before storing the text and closing the screen.
 */
package com.landevia.xzzj.activity.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.dialog.LoadingDialog;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.autosize.internal.CancelAdapt;
import me.pqpo.smartcropperlib.SmartCropper;
import me.pqpo.smartcropperlib.view.CropImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropActivity extends BaseActivity implements CancelAdapt {

    private TextView titleTv;
    private View leftRotateLayout;
    private View rightRotateView;
    private View backView;
    private CropImageView cropImageView;
    private View resetView;
    String imagePath;
    private View confirmView;
    private LinearLayout rootLayout;
    /**
     * Current working image; rotateBitmap recycles the previous instance, so no other reference to
     * an old bitmap may be drawn after a rotation.
     */
    Bitmap bitmap;
    Point[] cropPoints;
    /**
     * Key under which the newline-joined recognition text is written with SPUtils just before the
     * activity finishes.
     */
    public static final String CROP_TXT_KEY = "crop_txt";
    String resultText = "";
    /**
     * Created at the end of initView; it is only shown from recognizeText, which needs a confirm
     * click, so it exists before any use.
     */
    LoadingDialog loadingDialog4;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    private void bindViews(View view) {
        titleTv = (TextView) view.findViewById(R.id.m_title_tv);
        rootLayout = (LinearLayout) view.findViewById(R.id.m_root_ll);
        cropImageView = (CropImageView) view.findViewById(R.id.m_crop_iv);
        backView = view.findViewById(R.id.m_back_iv);
        resetView = view.findViewById(R.id.m_reset_ll);
        leftRotateLayout = view.findViewById(R.id.m_left_rotate_ll);
        rightRotateView = view.findViewById(R.id.m_right_rotate_ll);
        confirmView = view.findViewById(R.id.m_confirm_iv);
        backView.setOnClickListener(CropActivity.this::onBackClick);
        resetView.setOnClickListener(CropActivity.this::onResetClick);
        leftRotateLayout.setOnClickListener(CropActivity.this::onLeftRotateClick);
        rightRotateView.setOnClickListener(CropActivity.this::onRightRotateClick);
        confirmView.setOnClickListener(CropActivity.this::onConfirmClick);
    }

    private void onResetClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onConfirmClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Single dispatcher keyed on the clicked view's id; the per-button wrappers all route here so
     * the action runs before the tracking call.
     */
    private void onViewClicked(View v) {

        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_rotate_ll:
                rotateBitmap(90);
                // The scan must run after rotating, because the crop points are in the rotated
                // bitmap's coordinates; they are set after the image, which resets them.
                cropPoints = SmartCropper.scan(bitmap);
                cropImageView.setImageToCrop(bitmap);
                cropImageView.setCropPoints(cropPoints);
                break;
            case R.id.m_left_rotate_ll:
                rotateBitmap(-90);
                cropPoints = SmartCropper.scan(bitmap);
                // The old bitmap was already recycled by rotateBitmap, so the view must receive
                // the new one before it draws again.
                cropImageView.setImageToCrop(bitmap);
                cropImageView.setCropPoints(cropPoints);
                break;
            case R.id.m_reset_ll:
                loadCropImage();
                break;
            case R.id.m_confirm_iv:
                // A null crop is treated as failure: nothing is saved and recognition does not
                // start.
                Bitmap cropBitmap = cropImageView.crop();
                if (cropBitmap != null) {
                    // The file must be written before recognizeText, because recognition reads the
                    // crop path from disk rather than taking the bitmap.
                    saveBitmap(cropBitmap, new File(CommonConfig.getCropPath()));
                    recognizeText();
                } else {
                    ToastUtils.show(CropActivity.this, "裁切失败");
                }
                break;
            default:
                break;

        }

    }

    private void onRightRotateClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onLeftRotateClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onBackClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void initView() {
        View decorView = getWindow().getDecorView();
        bindViews(decorView);
        Utils.setStatusBar(CropActivity.this, rootLayout);
        // imagePath has to be set before loadCropImage, which decodes straight from this path.
        imagePath = getIntent().getStringExtra("imagePath");
        titleTv.setText("图片裁剪");
        loadCropImage();
        loadingDialog4 = new LoadingDialog(this, "正在识别...");
    }


    /**
     * Decodes twice: the bounds-only pass fills outWidth and outHeight without allocating pixels,
     * and the second pass uses the sample size derived from them.
     */
    private void loadCropImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options);
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        cropPoints = SmartCropper.scan(bitmap);
        // Auto scan is turned off so the view shows the image as given and points come only from
        // explicit SmartCropper.scan calls.
        cropImageView.setAutoScanEnable(false);
        cropImageView.setImageToCrop(bitmap);
    }

    /**
     * Picks an integer downscale from the longer side, e.g. 4000 by 3000 gives 4000 / 1000 = 4,
     * while 1500 by 1200 gives 1 because of integer division.
     */
    private int calculateInSampleSize(BitmapFactory.Options options) {
        // 原始图片的宽高
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > 1000 || width > 1000) {
            // 根据宽高计算出缩放比例
            if (height > width) {
                inSampleSize = height / 1000;
            } else {
                inSampleSize = width / 1000;
            }
        }
        // Images with both sides at most 1000 keep the initial 1, and the guard keeps the factor
        // at least 1.
        return inSampleSize >= 1 ? inSampleSize : 1;
    }


    /**
     * Writes at JPEG quality 100; an IOException is only printed, and the caller proceeds to
     * recognition whether or not the write succeeded.
     */
    private void saveBitmap(Bitmap bitmap, File file) {
        try {
            FileOutputStream os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void rotateBitmap(int angle) {
        if (bitmap == null) {
            return;
        }
        // Moves the centre to the origin, rotates, then moves it to the centre of a canvas with
        // width and height swapped. For 800 by 600 and 90 degrees the translations are (-400,-300)
        // and (300,400), so corner (0,0) lands at (600,0) and (800,600) at (0,800), filling the
        // 600 by 800 result.
        Matrix m = new Matrix();
        m.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
        m.postRotate(angle);
        m.postTranslate(bitmap.getHeight() / 2, bitmap.getWidth() / 2);
        // RGB_565 keeps no alpha channel, so any transparency in the source is lost after
        // rotating.
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(rotateBitmap);
        canvas.drawBitmap(bitmap, m, null);
        bitmap.recycle();
        bitmap = rotateBitmap;
    }

    private void recognizeText() {
        // Skips starting a background job if the activity is already closing.
        if(isFinishing()) {
            return;
        }
        loadingDialog4.showDialog();
        com.my.ocr.ui.camera.TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                com.landevia.xzzj.camera.OcrHelper.recognizeText(CropActivity.this, CommonConfig.getCropPath(), new com.landevia.xzzj.camera.OcrHelper.OnResultListener() {
                    @Override
                    public void onResult(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray resultArray = jsonObject.getJSONArray("words_result");
                            // Cleared first so a repeated confirm does not append to an earlier
                            // result.
                            resultText="";
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject jsonObject2 = resultArray.getJSONObject(i);
                                // Only entries after the first get a leading newline, so words "A"
                                // and "B" join to "A\nB".
                                if(StringUtil.isEmpty(resultText)){
                                    // 拼接结果
                                    resultText += jsonObject2.getString("words");
                                }else {
                                    // 拼接结果
                                    resultText += "\n"+jsonObject2.getString("words");
                                }
                            }
                            // The dialog is hidden, the refresh event posted and the text stored
                            // before finish, so listeners can read CROP_TXT_KEY once the screen
                            // closes.
                            loadingDialog4.hideDialog();
                            RxBus.get().post("refresh",new WorkSessionData("camera_sysc"));
                            SPUtils.put(CROP_TXT_KEY,resultText);
                            finish();
                        } catch (JSONException e) {
                            // On malformed JSON the dialog is dismissed but the activity stays
                            // open, so the user can try again.
                            loadingDialog4.hideDialog();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the dialog here so it does not remain showing when the activity is destroyed, for
        // example mid-recognition.
        if (loadingDialog4 != null) {
            loadingDialog4.hideDialog();
        }
    }
}
