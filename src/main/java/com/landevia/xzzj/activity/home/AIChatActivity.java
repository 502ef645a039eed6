/*
 * Hosts a chat screen: it reads a title and a TextBean from the launching Intent, shows the title
 * in an immersive title bar and puts a ChatFragment into the content container, reusing one the
 * FragmentManager already holds under the "ChatFragment" tag. The right title-bar text acts as a
 * reset control that asks the fragment whether it is busy, then either shows a toast or opens a
 * ResetChatDialog whose onStart callback calls resetChat. For request code 66, onActivityResult
 * takes the first selected media path and starts CropActivity with it.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.CropActivity;
import com.landevia.xzzj.callback.CancelableCallback;
import com.landevia.xzzj.dialog.ResetChatDialog;
import com.landevia.xzzj.fragment.ChatFragment;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;

public class AIChatActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private View backView;
    private TextView titleView;
    private TextView rightText;
    private ChatFragment chatFragment;
    /**
     * Set only in onActivityResult and kept as fields after it returns.
     */
    ArrayList<Media> selectedMedia;
    String imagePath;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * In this class only the back view is wired to this handler, so any other id falls through and
     * does nothing.
     */
    private void onViewClicked(View view) {
        //标题栏
        if (view.getId() == R.id.m_back_iv) {//返回
            this.finish();
        }
    }

    // Looks up the title bar views and wires the back button
    private void bindViews(View view) {
        rootLayout = (LinearLayout) view.findViewById(R.id.m_root_ll);
        titleView = (TextView) view.findViewById(R.id.m_title_tv);
        rightText = (TextView) view.findViewById(R.id.m_right_tv);
        (backView = view.findViewById(R.id.m_back_iv)).setOnClickListener(v -> {
            onViewClicked(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void initView() {
        // The decor view is the root, so the lookups search the whole window content inflated from
        // getLayoutId.
        bindViews(getWindow().getDecorView());
        ImmersionBar.with(this)
                .titleBar(rootLayout)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();

        //设置重置按钮
        rightText.setText("重置");
        // Width and height are both 17sp converted to pixels, so the icon scales with the user's
        // font size.
        Utils.setLeftDrawable(this, rightText, R.mipmap.ic_reset,
                com.dmcbig.mediapicker.utils.DensityUtil.sp2px(this, 17.0F),
                com.dmcbig.mediapicker.utils.DensityUtil.sp2px(this, 17.0F));

        Intent intent = getIntent();
        String title = intent.getStringExtra("TITLE");
        // A missing extra gives null here; title and text are passed to newInstance unchecked.
        TextBean text = intent.getParcelableExtra("TEXT");



        titleView.setText(title);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment is restored under its tag; the cast assumes
        // only a ChatFragment is stored with that tag.
        chatFragment = (ChatFragment) fragmentManager.findFragmentByTag("ChatFragment");
        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance(title,text);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Only a new fragment is added; a restored one is already in the FragmentManager. The
            // tag "ChatFragment" must match the lookup above.
            fragmentTransaction.add(R.id.content_fl, chatFragment, "ChatFragment");
            fragmentTransaction.commit();
        }


        // A busy fragment returns early with a toast and no dialog; the click is tracked on both
        // paths.
        rightText.setOnClickListener(v -> {

            //先判断是否正在思考
            if(null!=chatFragment && chatFragment.checkBusy()){
                showToast("思考中，请稍后尝试");
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            //弹框提示重置
            ResetChatDialog dialog = new ResetChatDialog(this);
            dialog.setCallback(new CancelableCallback() {
                @Override
                public void onStart() {
                    // The chat is reset only from this callback, not when the dialog is merely
                    // created or shown.
                    if(null!=chatFragment){
                        chatFragment.resetChat();
                    }
                }
            });
            dialog.show();
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first keeps the base activity's result handling before this request-code
        // check.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    // With three selected items only index 0's path reaches CropActivity; an empty
                    // list starts nothing.
                    imagePath = selectedMedia.get(0).path;
                    Intent voicesTextToCleanIntent = new Intent();
                    voicesTextToCleanIntent.setClass(this, CropActivity.class);
                    voicesTextToCleanIntent.putExtra("imagePath", imagePath);
                    // Started without a request code, so the crop outcome never comes back to this
                    // method.
                    startActivity(voicesTextToCleanIntent);
                }

            } else {
                // resultCode is not checked; any null data for request 66 shows this toast.
                ToastUtils.show(this, "视频文件出错，请重新选择文件！");
            }

        }
    }
}
