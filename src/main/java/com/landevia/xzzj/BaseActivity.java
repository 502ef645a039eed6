/*
 * Base activity whose onCreate runs a fixed order: it locks portrait when isPortraitOnly says so,
 * sets the content through the overridable setContentLayout, and sets up the status bar. It then
 * calls initView and initListeners, so both can find views. It owns one main-thread Handler for
 * post and postDelayed and one reusable loading dialog, and onDestroy clears both. The toast
 * methods all end in ToastUtils.show, and the title helpers look up the shared title bar ids and
 * do nothing when a layout lacks them.
 */
package com.landevia.xzzj;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.dialog.LoadingDialog2;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;

/**
 * Base of the app's screens: sets the layout from getLayoutId(), then calls initView(); offers
 * toasts, a loading dialog, the status-bar padding and the common title bar (m_title_tv, m_back_iv).
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected LoadingDialog2 loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentLayout();
        initImmersionBar();
        // initView runs after the layout is set so findViewById works there, and initListeners
        // runs last, once the views exist.
        initView();
        initListeners();
    }

    /** Puts the screen's layout in place; BaseVBActivity sets its binding's root instead. */
    protected void setContentLayout() {
        setContentView(getLayoutId());
    }

    @Override
    protected void onDestroy() {
        // Posted runnables are dropped so none runs against a destroyed screen. A dialog still
        // showing is dismissed before super, so its window does not leak.
        cancelPendingTasks();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    protected boolean isPortraitOnly() {
        return true;
    }

    public void initListeners() {
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    /** Transparent status bar with dark icons; a screen pads its top view with applyImmersionBarWithView. */
    protected void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    /** Pads the given top view by the status bar height. */
    public void applyImmersionBarWithView(View view) {
        // Uses dark status bar icons and keyboard handling.
        applyImmersionBar(view, true, true);
    }

    public void applyImmersionBar(View view, boolean darkFont, boolean keyboardEnable) {
        ImmersionBar bar = ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(darkFont)
                .keyboardEnable(keyboardEnable);
        if (view != null) {
            // With a null view nothing is padded, and only the status bar style applies.
            bar.titleBar(view);
        }
        bar.init();
    }

    public void setTitleText(String title) {
        TextView titleView = findViewById(R.id.m_title_tv);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** Sets the title and lets the back button close the screen. */
    protected void setTitleAndView(String title) {
        setTitleText(title);
        initBackButton();
    }

    /** A title too long for the bar scrolls. */
    public void setMarqueeTitle(String title) {
        setTitleAndView(title);
        TextView titleView = findViewById(R.id.m_title_tv);
        if (titleView != null) {
            titleView.setSingleLine(true);
            titleView.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
            // The marquee scrolls only for a selected single-line TextView, and -1 repeats it
            // without end.
            titleView.setMarqueeRepeatLimit(-1);
            titleView.setSelected(true);
        }
    }

    public void initBackButton() {
        View back = findViewById(R.id.m_back_iv);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public void showToastRes(int resId) {
        ToastUtils.show(this, getString(resId));
    }

    public void showTip(String msg) {
        // showTip, showMessage, showSuccessToast, showVipTip and showSaveTip all show the same
        // plain short toast.
        showToast(msg);
    }

    public void showTip(int resId) {
        showToastRes(resId);
    }

    protected void showMessage(String msg) {
        showToast(msg);
    }

    protected void showSuccessToast(String msg) {
        showToast(msg);
    }

    public void showVipTip(String msg) {
        showToast(msg);
    }

    public void showSaveTip(String msg) {
        showToast(msg);
    }

    public void showLoadingDialog(String msg) {
        // A dialog shown on a finishing or destroyed activity fails with a bad window token, so
        // the call is ignored then.
        if (isActivityDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            // There is one dialog per screen: it is created on first use, and later calls only
            // change its message and show it again.
            loadingDialog = new LoadingDialog2(this, msg, null);
        } else {
            loadingDialog.setMessage(msg);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Same as stopLoadingAnimation; hideLoading is a further alias.
        stopLoadingAnimation();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    protected void stopLoadingAnimation() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** The image shown while a picture loads. */
    public int getPlaceholder() {
        return R.mipmap.icon_defult_pic;
    }

    /** Sends the user through the storage permission walkthrough when it is not granted yet. */
    protected void checkPermission(Activity activity) {
        // When the permission is already granted, nothing happens.
        if (!PermissionUtils.checkPermission(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于读取和保存文件");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(activity, tips, permissions);
        }
    }

    public boolean isActivityDestroyed() {
        // True from the moment finish is called, not only after onDestroy.
        return isFinishing() || isDestroyed();
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    /** Drops the runnables posted through post/postDelayed that have not run yet. */
    protected void cancelPendingTasks() {
        // A null token removes every runnable and message on this activity's own Handler, leaving
        // other screens' handlers untouched.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Unlike onDestroy, this keeps the dialog object, so showLoadingDialog can show it again.
     */
    protected void releaseResources() {
        cancelPendingTasks();
        stopLoadingAnimation();
    }
}
