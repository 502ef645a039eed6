/*
 * Displays an AI writing result next to the prompt that produced it, and lets the user copy the
 * result, share it to WEIXIN as a mini program card, or build a poster image. Input, result and
 * type arrive as Intent extras set by start(). Sharing opens ShareDialog2; choosing tag 1 fills
 * the hidden poster layout, shows a loading dialog and requests a QR code, whose bitmap is placed
 * in the poster before the poster view is rendered to a bitmap and saved. selectedItem carries the
 * dialog choice into the save callback, and back closes the poster layout before it closes the
 * screen.
 */
package com.landevia.xzzj.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.dialog.ShareDialog2;
import com.landevia.xzzj.network.BizWXGetUrlRequest;
import com.landevia.xzzj.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

public class ResultActivity extends BaseActivity{

    private LinearLayout rootLayout;
    private TextView titleView;
    private  TextView sizeView;
    private TextView inputView;
    private EditText  resultEdit;
    private LinearLayout picLayout,shareLayout;
    private TextView questionView,size2View,answerView;
    private ImageView qrImageView;

    private View backView;
    private View copyView;
    private View shareView;
    /**
     * Filled from the Intent in initView; result is what the copy button puts on the clipboard and
     * what the poster shows as the answer.
     */
    String input,result,type;
    /**
     * Tag last chosen in the share dialog, read later by the save callback in saveShareImage to
     * choose between a toast and a mini program share.
     */
    int selectedItem;


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        initViews(getWindow().getDecorView());
        applyImmersionBar(rootLayout,true,true);
        titleView.setText("创作结果");
        input = getIntent().getStringExtra("input");
        result = getIntent().getStringExtra("result");
        type = getIntent().getStringExtra("type");
        inputView.setText(input);
        resultEdit.setText(result);


        // Lets the result EditText scroll inside a scrolling parent: the parent may take the
        // gesture only when the text has reached its end in the direction of the drag.
        resultEdit.setOnTouchListener(new View.OnTouchListener() {
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getY();
                        v.getParent().requestDisallowInterceptTouchEvent(true); // 禁止父视图拦截触摸事件
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currentY = event.getY();
                        float deltaY = currentY - lastY;
                        // deltaY is measured against the previous MOVE, not the DOWN; for example
                        // going from y=300 to y=280 gives -20, a finger moving up, so the parent
                        // is blocked only while canScrollVertically(1) reports more text below.
                        if (deltaY < 0) {
                            // 上滑，判断EditText是否能向下滚动
                            v.getParent().requestDisallowInterceptTouchEvent(resultEdit.canScrollVertically(1));
                        } else if (deltaY > 0) {
                            // 下滑，判断EditText是否能向上滚动
                            v.getParent().requestDisallowInterceptTouchEvent(resultEdit.canScrollVertically(-1));
                        }
                        lastY = currentY;
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false); // 允许父视图继续拦截触摸事件
                        break;
                }
                // Returning false leaves the event unconsumed, so the EditText still handles
                // selection and its own scrolling.
                return false;
            }
        });

    }

    /**
     * 初始化View
     */
    private void initViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.m_root_ll);
        titleView = rootView.findViewById(R.id.m_title_tv);
        sizeView = rootView.findViewById(R.id.m_size_tv);
        inputView = rootView.findViewById(R.id.m_input_tv);
        resultEdit = rootView.findViewById(R.id.m_result_et);
        picLayout = rootView.findViewById(R.id.m_pic_ll);
        shareLayout = rootView.findViewById(R.id.m_share_ll);
        questionView = rootView.findViewById(R.id.m_question_tv);
        size2View = rootView.findViewById(R.id.m_size2_tv);
        answerView = rootView.findViewById(R.id.m_answer_tv);
        qrImageView = rootView.findViewById(R.id.m_qr_iv);

        backView = rootView.findViewById(R.id.m_back_iv);
        backView.setOnClickListener(v -> onBackClick(v));
        copyView = rootView.findViewById(R.id.m_copy_tv);
        copyView.setOnClickListener(v -> onCopyClick(v));
        shareView = rootView.findViewById(R.id.m_share_tv);
        shareView.setOnClickListener(v -> onShareClick(v));

    }

    /**
     * Two async steps: fetch a link, then turn it into a QR bitmap. If the link request fails, the
     * loading dialog is dismissed and a message is shown.
     */
    private void requestQrCode(){
        BizWXGetUrlRequest request = new BizWXGetUrlRequest(this);
        request.start(new FailableCallback() {
            @Override
            public void onSuccess(String result) {
                // The link from the first step is handed to the same request object to produce the
                // QR bitmap.
                request.getQRCode(result, new BizWXGetUrlRequest.BizWXGetQRCodeCallBackListener() {
                    @Override
                    public void onSuccess(Bitmap barcode) {
                        dismissLoadingDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                qrImageView.setImageBitmap(barcode);
                                // The poster is captured only after the QR bitmap is set, so the
                                // saved image includes the code.
                                saveShareImage();
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtils.show(ResultActivity.this, "海报生成失败,请检查网络后重试");
                    }
                });
            }
        });

    }


    private void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.m_back_iv) {
            handleBack();
        } else if (viewId == R.id.m_copy_tv) {

            // Copies the original result extra, not the EditText contents, so edits the user made
            // in the field are not copied.
            ClipboardHelper.getInstance(this).copyTextWithPermission(this,
                    result);

        }  else if (viewId == R.id.m_share_tv) {
            ShareDialog2 s = new ShareDialog2(this);
            s.setShareType(1);
            s.setListener(new ItemClickListener() {
                @Override
                public void onItemsClick(int tag) {
                    selectedItem = tag;
                   // Tag 1 builds and saves a poster; any other tag shares the mini program card
                   // directly.
                   if (tag == 1 ){
                       picLayout.setVisibility(View.VISIBLE);
                       questionView.setText(input);
                       answerView.setText(result);

                       showLoadingDialog("海报生成中...");
                       // The loading dialog shown just above is dismissed inside requestQrCode on
                       // both its success and failure paths.
                       requestQrCode();

                   }else{
                       shareMiniProgram();
                   }
                }
            });
            s.show();
        }
    }


    /**
     * Callers must pass a non-null result: result.toString() would throw inside the try, the
     * exception is printed and no activity is started.
     */
    public static void start(Activity ac,String input,String result,String type) {
        try {
            Intent intent = new Intent(ac, ResultActivity.class);
            intent.putExtra("input",input);
            intent.putExtra("result",result.toString());
            intent.putExtra("type",type);
            ac.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_result;

    }


    private void onCopyClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }


    private void onBackClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
    private void onShareClick(View v) {
        onViewClicked(v);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }



    /**
     * Shared by the back icon and the system back key: while the poster is visible the first press
     * only hides it, and the next press finishes the activity.
     */
    private void  handleBack(){
       if (picLayout.getVisibility() == View.VISIBLE) picLayout.setVisibility(View.GONE);
       else  finish();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Every callback is empty, so share start, success, error and cancel produce no feedback on
     * this screen.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    private void shareMiniProgram(){
        // The thumbnail is decoded from a bundled mipmap on each share, and the mini program id
        // comes from GrayControl.
        UMMin umin = new UMMin("http://www.baidu.com");
        umin.setThumb(new
                UMImage(ResultActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.small_face)));
        umin.setTitle("AI写作神器,一键改写变原创");
        umin.setDescription("AI写作神器,一键改写变原创。");
        umin.setUserName(GrayControl.getInstance().getTtsSmallId());
        new
                ShareAction(ResultActivity.this).withMedia(umin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }

    private void saveShareImage(){
        try {
            // Renders shareLayout to a bitmap without its background and saves it; the listener
            // passed in checks selectedItem, where 1 shows a saved toast and any other value
            // starts the mini program share.
            Utils.onSaveBitmap(Utils.getViewBitmapNoBg(shareLayout),this,
                    new ItemClickListener() {
                        @Override
                        public void onItemsClick(int tag) {
                            if (selectedItem == 1){
                                ToastUtils.show(ResultActivity.this,"保存图片成功,请到相册查看");
                            }else{
                                shareMiniProgram();
                            }
                        }
                    });
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
