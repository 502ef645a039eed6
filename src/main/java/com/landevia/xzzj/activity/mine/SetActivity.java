/*
 * Drives the settings screen: it binds the layout, sends most row clicks through onViewClicked,
 * and reports each click to the Gravity tracker after acting on it. The teen-protection switch is
 * backed by the "protectionMinors" preference. The switch listener opens a password dialog, and
 * every code-driven change goes through setProtectionChecked, which raises isUpdatingChecked for
 * 600 ms so the listener ignores its own updates. Logout, privacy withdrawal and reset all share
 * clearLoginData, which sends a logout request, drops the WeChat authorisation, clears the local
 * user and posts a "refresh" event. Reset then waits 800 ms, deletes the app's root, cache,
 * database and preference directories, and restarts the application.
 */
package com.landevia.xzzj.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.king.view.splitedittext.SplitEditText;
import com.mingyang.common.MusicPlayer;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.ActionDialog;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.HttpRequestUtil;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.suke.widget.SwitchButton;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.landevia.xzzj.utils.AppLogger;

import java.io.File;

/**
 * Settings activity whose view fields are assigned by bindViews, which initView calls.
 */
public class SetActivity extends BaseActivity {

    /**
     * Shows whether a protection password is stored; code changes its checked state only through
     * setProtectionChecked.
     */
    SwitchButton protectionSwitch;
    private ActionDialog confirmDialog;
    /**
     * True for 600 ms after each setProtectionChecked call; while it is set, the switch listener
     * treats a check change as code-driven and does nothing. Without it, putting the switch back
     * after a cancelled dialog would open the dialog again.
     */
    private boolean isUpdatingChecked = false;

    private LinearLayout rootLayout;
    private GradientView logoutView;
    private LinearLayout unregisterLayout;
    private View backView;
    private View resetView;
    private View clearView;
    private LinearLayout cancelLayout;
    private TextView titleView;

    /**
     * Looks up views in the given root, wires the click handlers, and sets the switch's starting
     * state before attaching its listener, so that starting state is not handled as a user toggle.
     */
    private void bindViews(View view) {
        // 布局/视图绑定
        rootLayout = view.findViewById(R.id.m_root_ll);
        titleView = view.findViewById(R.id.m_title_tv);
        logoutView = view.findViewById(R.id.m_out_login_tv);
        unregisterLayout = view.findViewById(R.id.m_unregister_ll);
        backView = view.findViewById(R.id.m_back_iv);
        resetView = view.findViewById(R.id.m_reset_ll);
        clearView = view.findViewById(R.id.m_clear_ll);
        cancelLayout = view.findViewById(R.id.m_cancel_ll);
        // The switch and aliSubscribe are looked up on the activity rather than on view; initView
        // passes the decor view, so both come from the same hierarchy.
        protectionSwitch = findViewById(R.id.protectionMinorsSB);

        backView.setOnClickListener(this::onBackClick);
        resetView.setOnClickListener(this::onResetClick);
        clearView.setOnClickListener(this::onClearClick);
        unregisterLayout.setOnClickListener(this::onUnregisterClick);
        logoutView.setOnClickListener(this::onLogoutClick);
        cancelLayout.setOnClickListener(this::onCancelClick);

        findViewById(R.id.aliSubscribe).setOnClickListener(this::onAliSubscribeClick);

        // 青少年保护模式开关
        setProtectionChecked(!StringUtil.isEmpty((String) SPUtils.get("protectionMinors", "")));
        // The switch starts checked when a non-empty password is stored under protectionMinors,
        // e.g. "1234" gives checked and "" gives unchecked.
        protectionSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            //动态监听开关
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AppLogger.log("isChecked:" + isChecked + ";isUpdatingChecked:" + isUpdatingChecked);
                // Changes made by setProtectionChecked are skipped here.
                if (!isUpdatingChecked) {
                    if (!UserManager.getInstance().isLogin()) {
                        showToast("请先登录");
                        Utils.goLogin(SetActivity.this);

                        // A signed-out user cannot toggle: after sending them to login, the switch
                        // is flipped back to !isChecked 100 ms later, e.g. a tap that turns it on
                        // is turned back off.
                        postDelayed(() -> updateProtection(isChecked), 100);
                    } else {
                        // The dialog's flag means "protection currently on": turning the switch on
                        // passes false (set a new password), and turning it off passes true (enter
                        // the stored password).
                        showPasswordDialog(SetActivity.this, !isChecked);
                    }

                }
            }

            private void updateProtection(boolean isChecked) {
                setProtectionChecked(!isChecked);

            }
        });
    }

    /**
     * Absolute app-private directories built from the package name; deleteAllDirs removes them
     * during reset.
     */
    public static final String DB_PATH = "/data/data/" + AppConfig.getPackageName() + "/databases"; // 数据库目录
    public static final String SP_PATH = "/data/data/" + AppConfig.getPackageName() + "/shared_prefs"; // SharedPreferences目录
    public static final String CACHE_PATH = "/data/data/" + AppConfig.getPackageName() + "/cache";



    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        titleView.setText("设置");
        Utils.setStatusBar(this, rootLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from RxBus and dismisses the privacy-withdrawal dialog so it does not
        // outlive the activity.
        RxBus.get().unregister(this);
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unregister and logout are offered only to a signed-in user; this is checked on each
        // resume, so returning from login or unregistration updates both rows.
        if (UserManager.getInstance().isLogin()) {
            unregisterLayout.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.VISIBLE);
        } else {
            unregisterLayout.setVisibility(View.GONE);
            logoutView.setVisibility(View.GONE);
        }
    }

    /**
     * Each row handler runs the action first and then records the click with the Gravity tracker.
     */
    private void onBackClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onResetClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onClearClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onUnregisterClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onLogoutClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCancelClick(View view) {
        onViewClicked(view);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens AliSubscribeVBActivity directly instead of going through onViewClicked.
     */
    private void onAliSubscribeClick(View view) {
        startActivity(new Intent(SetActivity.this, AliSubscribeVBActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onViewClicked(View view) {


        // Dispatches on view id; ids that are not listed do nothing.
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_out_login_tv:
                doLogout();
                break;
            case R.id.m_reset_ll:
                // Reset is blocked while a protection password is stored; both buttons of the
                // message dialog only close it.
                if (!StringUtil.isEmpty((String) SPUtils.get("protectionMinors", ""))) {
                    DialogUtils.showMessageDialog(SetActivity.this, new ActionDialog.ConfirmListener() {
                        @Override
                        public void onDialogConfirm() {
                            //无逻辑
                        }

                        @Override
                        public void onDialogCancel() {
                            //无逻辑
                        }
                    }, "青少年保护模式下该功能不能使用。如果您是家长，可通过【我的-设置】页面关闭青少年保护模式。");
                    return;
                }
                Utils.showTip(SetActivity.this, "您是否要对应用进行重置？", "取消", "重置", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Position 1 is the second button, "重置"; position 0, "取消", does nothing.
                        if (position == 1) {
                            // 执行重置操作
                            resetApp();
                        }
                    }
                });
                break;
            case R.id.m_clear_ll:
                DialogUtils.showTwoTextTipDialog(this, "温馨提示", "是否要清除缓存？", "清除",
                        "取消", new ActionDialog.ConfirmListener() {
                            @Override
                            public void onDialogConfirm() {
                                // Deletes the conf and image directories, then copies the raw
                                // diamond sound back into the music path, so that file exists
                                // again after clearing.
                                FileUtil.delAllFile(CommonConfig.getConfPath());
                                FileUtil.delAllFile(CommonConfig.getImagePath());
                                ToastUtils.show(SetActivity.this, "清除缓存成功!");
                                FileUtil.copyFilesFromRaw(SetActivity.this, R.raw.diamond, "diamond.mp3", CommonConfig.getMusicPath());
                            }

                            @Override
                            public void onDialogCancel() {

                            }
                        });
                break;
            case R.id.m_unregister_ll:
                UnregisterActivity.start(this);
                break;
            case R.id.m_cancel_ll:
                // Kept in confirmDialog so that onDestroy can dismiss it.
                confirmDialog = DialogUtils.createTipDialog(this, "撤回隐私政策授权", "如您撤回隐私政策授权，将无法体验APP的全部功能", "确认撤回", "我再想想", new ActionDialog.ConfirmListener() {
                    @Override
                    public void onDialogConfirm() {
                        // Removes the stored version and opens LoginActivity with key=true and a
                        // fade transition; doLogout then runs 500 ms later, clearing account data
                        // and finishing this screen.
                        SPUtils.remove("version");
                        Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                        intent.putExtra("key", true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                        postDelayed(() -> onLogoutDelayed(), 500);
                    }

                    @Override
                    public void onDialogCancel() {

                    }

                    private void onLogoutDelayed() {
                        doLogout();
                    }
                });

                break;
        }
    }

    /**
     * 执行退出账号的逻辑
     */
    public void doLogout() {
        // 与账号相关的数据全部清除
        clearLoginData();
        // Closes the settings screen once account data is cleared; the privacy-withdrawal flow
        // reaches this after its 500 ms delay.
        finish();
    }


    /**
     * isChecked is true when protection is being turned off and the stored password must match,
     * and false when a new password is being set. The stored password is read once here, so every
     * handler compares against the value it had when the dialog opened.
     */
    public void showPasswordDialog(Activity activity, boolean isChecked) {

        String password = (String) SPUtils.get("protectionMinors", "");
        BottomDialog.Builder builder = new BottomDialog.Builder(activity);
        builder.setContentView(R.layout.dialog_password)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);

        SplitEditText splitEditText = (SplitEditText) builder.findViewById(R.id.splitEditText);
        TextView applyTv = (TextView) builder.findViewById(R.id.applyTv);
        // The apply button is shown only when setting a new password; turning protection off
        // relies on input completion instead.
        if (!isChecked) {
            applyTv.setVisibility(View.VISIBLE);
        } else {
            applyTv.setVisibility(View.GONE);
        }

        splitEditText.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputCompleted(String text) {
                //text文本监听数据处理
                if (isChecked) {
                    //输入密码进行关闭
                    String passwords = splitEditText.getText().toString();
                    // Turning protection off succeeds only on an exact match with the stored
                    // password. On success the preference is removed and the switch cleared; on a
                    // mismatch the switch is put back on and the dialog stays open.
                    if (password.equals(passwords)) {
                        SPUtils.remove("protectionMinors");
                        builder.dismiss();
                        showToast("操作成功");
                        setProtectionChecked(false);
                    } else {
                        showToast("操作失败");
                        setProtectionChecked(true);
                    }
                }
            }

            @Override
            public void onTextInputChanged(String text, int length) {

            }
        });

        // Close restores the switch from the stored password, and apply checks the input through
        // onPasswordApply.
        builder
                .setOnClickListener(R.id.closeIv, (dialog, contentView) -> onPasswordClose(password, dialog, contentView))
                .setOnClickListener(R.id.applyTv, (dialog, contentView) -> onPasswordApply(splitEditText, isChecked, builder, password, dialog, contentView))
                .show();

    }


    /**
     * Sends the logout request, removes the WeChat authorisation, clears the local user and blanks
     * the player session's user id and sid, then posts "refresh" so listeners reload user info.
     * The session step is wrapped so that an exception there does not skip the refresh post.
     */
    public void clearLoginData() {
        logoutRequest();
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);

        UserManager.getInstance().clear();
        try {
            MusicPlayer.getSession().getUser().setUserid("");
            MusicPlayer.getSession().getUser().setSid("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 通知刷新用户信息
        RxBus.get().post("refresh", new WorkSessionData("userinfo"));
    }

    /**
     * Input shorter than 4 characters, e.g. "12", only shows "请输入密码" and keeps the dialog open.
     * When setting a password, the input becomes the new one. When turning protection off, the
     * input must equal the stored password, and the dialog closes on both a match and a mismatch.
     */
    private void onPasswordApply(SplitEditText splitEditText, boolean isChecked, BottomDialog.Builder builder, String password, BottomDialog dialog, View contentView) {
        if (dialog != null) {
            String passwords = splitEditText.getText().toString();
            if (!StringUtil.isEmpty(passwords) && passwords.length() >= 4) {
                if (!isChecked) {
                    AppLogger.log("splitEditText:***");
                    SPUtils.put("protectionMinors", passwords);
                    showToast("操作成功");
                    builder.dismiss();
                    setProtectionChecked(true);
                } else {
                    if (password.equals(passwords)) {
                        SPUtils.remove("protectionMinors");
                        showToast("操作成功");
                        setProtectionChecked(false);
                    } else {
                        showToast("操作失败");
                        setProtectionChecked(true);
                    }
                    builder.dismiss();
                }
            } else {
                showToast("请输入密码");
            }
        }
    }

    /**
     * Cancelling leaves the preference untouched, so the switch goes back on when a password was
     * stored at open and off otherwise; e.g. dismissing a set-password dialog returns the switch
     * to off.
     */
    private void onPasswordClose(String password, BottomDialog dialog, View contentView) {
        if (dialog != null) {
            dialog.dismiss();
        }
        setProtectionChecked(!StringUtil.isEmpty(password));
    }

    /**
     * Sends the request with identifier "1166" and an empty body. The reply is only logged and
     * failures are ignored, so clearLoginData goes on without using the result.
     */
    private void logoutRequest() {
        HttpRequestUtil.httpRequest(this,
                "1166",
                "",
                new FailableCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppLogger.log("loginOut==" + response);
                    }

                    @Override
                    public void onFailed(String response) {
                        //无逻辑
                    }
                });
    }

    /**
     * Every code-driven switch change goes through here. The flag is raised before setChecked so
     * that any listener call it triggers is skipped, and it is cleared 600 ms later. A user toggle
     * within those 600 ms is also ignored.
     */
    private void setProtectionChecked(boolean checked) {
        isUpdatingChecked = true;
        AppLogger.log("setChecked1:" + checked + ";isUpdatingChecked" + isUpdatingChecked);
        protectionSwitch.setChecked(checked);
        protectionSwitch.invalidate();
        protectionSwitch.requestFocus();
        AppLogger.log("setChecked2:" + checked + ";isUpdatingChecked" + isUpdatingChecked);
        postDelayed(() -> resetUpdatingFlag(checked), 600);
    }

    private void resetUpdatingFlag(boolean checked) {
        isUpdatingChecked = false;
        AppLogger.log("setChecked3:" + checked + ";isUpdatingChecked" + isUpdatingChecked);
    }


    /**
     * Clears login data at once, then deletes directories 800 ms later through postDelayed. The
     * catch covers only the first step; errors in the delayed part are handled inside
     * deleteAllDirs.
     */
    private void resetApp() {
        try {
            AppLogger.log("开始应用重置...");
            // 1. 先清除登录相关数据
            clearLoginData();

            // 2. 延迟后删除所有目录
            postDelayed(() -> {
                deleteAllDirs();
            }, 800);

        } catch (Exception e) {
            AppLogger.log("重置过程异常：" + e.getMessage());
            e.printStackTrace();
            ToastUtils.show(SetActivity.this, "重置失败，请重试");
        }
    }

    private void restartApp() {
        BaseApplication.getInstance().restartApp();
    }

    // ========== 删除所有目录 ==========
    private void deleteAllDirs() {
        // All four directories are attempted even if an earlier one fails, and failures are
        // collected in delResult for the log. The app restarts in both outcomes; a partial failure
        // only adds a toast first.
        try {
            // 1. 获取所有待删除目录
            String rootPath = CommonConfig.getRootPath();
            String cachePath = CACHE_PATH;
            String dbPath = DB_PATH;
            String sfPath = SP_PATH;


            AppLogger.log("准备删除路径:");
            AppLogger.log("rootPath: " + rootPath);
            AppLogger.log("cachePath: " + cachePath);
            AppLogger.log("dbPath: " + dbPath);
            AppLogger.log("sfPath: " + sfPath);

            boolean isAllSuccess = true;
            StringBuilder delResult = new StringBuilder();

            // 2. 逐个删除并记录结果
            if (!deleteRecursive(new File(rootPath))) {
                isAllSuccess = false;
                delResult.append("自定义目录删除失败; ");
            }
            if (!deleteRecursive(new File(cachePath))) {
                isAllSuccess = false;
                delResult.append("缓存目录删除失败; ");
            }
            if (!deleteRecursive(new File(dbPath))) {
                isAllSuccess = false;
                delResult.append("数据库目录删除失败; ");
            }
            if (!deleteRecursive(new File(sfPath))) {
                isAllSuccess = false;
                delResult.append("SP 目录删除失败; ");
            }

            // 3. 判断删除结果
            if (isAllSuccess) {
                AppLogger.log("所有目录删除成功，准备重启应用");
                restartApp();
            } else {
                AppLogger.log("部分目录删除失败：" + delResult.toString());
                ToastUtils.show(SetActivity.this, "重置完成 (部分文件保留)");
                restartApp();
            }

        } catch (Exception e) {
            AppLogger.log("删除文件异常：" + e.getMessage());
            e.printStackTrace();
            ToastUtils.show(SetActivity.this, "重置失败，请重试");
        }
    }

    /**
     * 递归删除文件/文件夹
     * @param file 要删除的文件/文件夹
     * @return 是否删除成功
     */
    private boolean deleteRecursive(File file) {
        // 基础判断：文件不存在/为空，直接返回成功
        if (file == null || !file.exists()) {
            // A missing file counts as deleted, so a directory that was never created does not
            // mark the reset as failed.
            return true;
        }

        try {
            // 文件夹：先删除所有子文件/子文件夹
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    // Child results are ignored here; a failed child still shows up below, because
                    // its parent is no longer empty and returns false.
                    for (File child : children) {
                        // 递归删除子文件/文件夹
                        deleteRecursive(child);
                    }
                }
            }

            // 删除当前文件/空文件夹
            if (file.isFile()) {
                boolean result = file.delete();
                AppLogger.log("删除文件：" + file.getAbsolutePath() + ", 结果：" + result);
                return result;
            } else {
                // 空文件夹删除
                File[] remainingChildren = file.listFiles();
                // A directory whose listing is null or empty is deleted; otherwise the result is
                // false. For example, a folder holding one undeletable file keeps that file and
                // reports failure up to deleteAllDirs.
                if (remainingChildren == null || remainingChildren.length == 0) {
                    boolean result = file.delete();
                    AppLogger.log("删除目录：" + file.getAbsolutePath() + ", 结果：" + result);
                    return result;
                } else {
                    return false;
                }
            }

        } catch (SecurityException e) {
            // Each exception is logged and reported as a failed delete rather than thrown, so
            // deleteAllDirs goes on to the next directory.
            AppLogger.log("权限异常，无法删除：" + file.getAbsolutePath());
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            AppLogger.log("删除异常：" + file.getAbsolutePath() + ", " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }



}
