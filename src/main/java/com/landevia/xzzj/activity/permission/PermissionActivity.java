/*
 * Walks through the permissions passed in the launching intent one at a time, while a list shows
 * each permission with its tip. currentIndex picks the permission being handled.
 * requestCurrentPermission either asks the system, first confirming all-files storage access, or,
 * if a refusal flag is stored for that permission, offers the app settings page instead. Each
 * grant, denial or skip goes through nextPermission, which moves to the next index or finishes the
 * activity after the last one. waitingForSettings carries the settings-page case over to onResume.
 */
package com.landevia.xzzj.activity.permission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionActivity extends BaseActivity {


    private LinearLayout rootLayout;
    private ListView permissionListView;
    /**
     * Replaced by intent extras in initView. The two lists must be index-aligned, because the
     * adapter pairs tips with descriptions by position.
     */
    List<String> tips = new ArrayList<>();
    List<String> permissions = new ArrayList<>();
    HashMap<String, String> permissionDescriptions = new HashMap<>();
    /**
     * Both storage permissions share one key, so refusing either marks both as refused.
     */
    HashMap<String, String> permissionSpKeys = new HashMap<>();
    List<String> descriptions;
    PermissionAdapter adapter;
    /**
     * Index into permissions of the request in progress; nextPermission finishes the activity
     * before it can pass the last index.
     */
    int currentIndex;
    boolean waitingForSettings;

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        Utils.setStatusBar(this, rootLayout);

        // The intent must supply a non-empty "permissions" list, because the loop below and
        // permissions.get(0) in requestCurrentPermission read it directly.
        tips = getIntent().getStringArrayListExtra("tips");
        permissions = getIntent().getStringArrayListExtra("permissions");


        permissionDescriptions = new HashMap<>();
        permissionDescriptions.put("android.permission.MANAGE_EXTERNAL_STORAGE", "读取手机存储权限");
        permissionDescriptions.put("android.permission.WRITE_EXTERNAL_STORAGE", "读取手机存储权限");
        permissionDescriptions.put("android.permission.CAMERA", "相机权限");
        permissionDescriptions.put("android.permission.RECORD_AUDIO", "录音权限");

        //记录用户拒绝状态的存储键
        permissionSpKeys = new HashMap<>();
        permissionSpKeys.put("android.permission.MANAGE_EXTERNAL_STORAGE", "refuse_sdcard");
        permissionSpKeys.put("android.permission.WRITE_EXTERNAL_STORAGE", "refuse_sdcard");
        permissionSpKeys.put("android.permission.CAMERA", "refuse_camera");
        permissionSpKeys.put("android.permission.RECORD_AUDIO", "refuse_record");

        // Index-aligned with permissions, so descriptions.get(currentIndex) names the current
        // request in the settings dialog.
        descriptions = new ArrayList<>();
        for (String permission : permissions) {
            descriptions.add(permissionDescriptions.get(permission));
        }

        adapter = new PermissionAdapter(this);
        adapter.setTips(tips);
        adapter.setPermissionNames(descriptions);
        permissionListView.setAdapter(adapter);

        currentIndex = 0;
        waitingForSettings = false;
        requestCurrentPermission();

        setTitleAndView("权限申请页面");

    }

    private void requestCurrentPermission() {
        waitingForSettings = false;
        String spKey = permissionSpKeys.get(permissions.get(currentIndex));
        // The default of false sends a first-time request to the system dialog, not the settings
        // dialog.
        boolean isReject = (boolean) SPUtils.get(spKey, false);
        if (!isReject) {
            // All-files access gets an extra confirmation first. Only button index 1 proceeds, and
            // cancelling leaves currentIndex where it is without advancing.
            if (permissions.get(currentIndex).equals("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                Utils.showTip(this, "确定授予读写权限吗", "取消", "确定", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        if (index == 1) {
                            requestPermission(spKey);
                        }
                    }
                });
            } else {
                requestPermission(spKey);
            }
        } else {
            // Once a permission has been refused, it is not requested again; the user is pointed
            // to app settings instead.
            showAppSettingDialog();
        }

    }

    private void bindViews(View decorView) {
        rootLayout = decorView.findViewById(R.id.layout);
        permissionListView = decorView.findViewById(R.id.m_permission_lv);
    }

    private void showAppSettingDialog() {
        PermissionUtils.showToAppSettingDialog(this, descriptions.get(currentIndex),
                new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        nextPermission();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        nextPermission();
                    }

                    @Override
                    public void toAppSetting(int index) {
                        // Index 1 means the user chose to open settings. Advancing waits for
                        // onResume when they return; any other choice skips this permission.
                        if (index == 1) {
                            waitingForSettings = true;
                        } else {
                            nextPermission();
                        }
                    }
                });
    }


    private void nextPermission() {
        // With 3 permissions and currentIndex 2, 2 + 1 == 3, so the activity finishes. At index 0
        // or 1 it moves on.
        if (currentIndex + 1 == permissions.size()) {
            waitingForSettings = false;
            finish();
        } else {
            // This is cleared again straight away at the start of requestCurrentPermission.
            waitingForSettings = true;
            currentIndex++;
            requestCurrentPermission();
        }
    }

    private void requestPermission(String spKey) {
        PermissionUtils.requestPermission(this, permissions.get(currentIndex), new PermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A grant clears any earlier refusal, so later runs go straight to the system
                // request.
                SPUtils.put(spKey, false);
                // Both storage permissions map to this key, so granting either one initialises SD
                // card access.
                if (spKey.equals("refuse_sdcard")) {
                    Utils.initSDCard();
                }
                nextPermission();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Records the refusal so the next run offers the settings dialog instead of asking
                // again.
                SPUtils.put(spKey, true);
                nextPermission();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //从系统设置页面返回后继续处理下一个权限
        if (waitingForSettings) {
            // The flag is false by default and after every requestCurrentPermission, so only a
            // return after choosing settings advances here.
            nextPermission();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }
}
