/*
 * Checks runtime permissions and asks for a missing one through a headless RequestFragment added
 * to the activity. The fragment sends the system dialog or, for all-files access on Android R and
 * later, the settings page, then checks the outcome, removes itself and calls onGranted or
 * onDenied on the listener. MANAGE_EXTERNAL_STORAGE is mapped to WRITE_EXTERNAL_STORAGE before
 * Android R. A separate dialog offers the app settings page and reports the choice through
 * toAppSetting.
 */
package com.landevia.xzzj.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Collections;
import java.util.List;

/** Checks and asks runtime permissions; "all files access" goes through its settings page. */
public final class PermissionUtils {
    /**
     * Results always carry a single permission, the one that was asked, even when
     * WRITE_EXTERNAL_STORAGE was requested in its place.
     */
    public interface OnPermissionListener {
        void onGranted(List<String> permissions, boolean all);

        void onDenied(List<String> permissions, boolean never);

        /** 1 = the user went to the app's settings page, 0 = declined. */
        default void toAppSetting(int index) {
        }
    }

    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            // MANAGE_EXTERNAL_STORAGE is checked through Environment.isExternalStorageManager on R
            // and later, and through WRITE_EXTERNAL_STORAGE before that; any other permission is
            // checked as is.
            boolean granted = Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager()
                    : ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    : ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                // The first missing permission ends the check, and an empty argument list gives
                // true.
                return false;
            }
        }
        return true;
    }

    /** Asks one permission; the answer goes to the listener. */
    public static void requestPermission(Activity activity, String permission, OnPermissionListener listener) {
        // When already granted the listener is called at once, on the caller's thread, with no
        // fragment added.
        if (checkPermission(activity, permission)) {
            listener.onGranted(Collections.singletonList(permission), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permission = permission;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitNowAllowingStateLoss();
        fragment.ask();
    }

    /** Explains a refused permission and offers the app's settings page. */
    public static void showToAppSettingDialog(Activity activity, String description, OnPermissionListener listener) {
        // The dialog cannot be dismissed, so one of the two buttons always reports back through
        // toAppSetting.
        new AlertDialog.Builder(activity).setTitle("权限申请").setMessage(description).setCancelable(false)
                .setNegativeButton("取消", (d, w) -> listener.toAppSetting(0))
                .setPositiveButton("去设置", (d, w) -> {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)));
                    listener.toAppSetting(1);
                })
                .show();
    }

    /** Headless fragment that receives the permission answer. */
    public static class RequestFragment extends Fragment {
        /**
         * Fixed request code, checked in both result callbacks so unrelated results are ignored.
         */
        private static final int REQUEST = 4711;
        /**
         * Set directly by requestPermission before the fragment is added; they are not kept in the
         * fragment's saved state.
         */
        String permission;
        OnPermissionListener listener;

        void ask() {
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The settings page returns no grant result, so onActivityResult checks the
                // permission again.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.fromParts("package", requireContext().getPackageName(), null)), REQUEST);
            } else {
                String asked = Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                        ? Manifest.permission.WRITE_EXTERNAL_STORAGE : permission;
                requestPermissions(new String[]{asked}, REQUEST);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST) {
                // never is false here because the settings route has no "don't ask again" state.
                answer(checkPermission(requireContext(), permission), false);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == REQUEST) {
                // An empty result, as when the request is interrupted, counts as denied.
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // never is true when the permission was denied and no rationale should be shown,
                // the state after "don't ask again", where only showToAppSettingDialog can still
                // help.
                answer(granted, !granted && !shouldShowRequestPermissionRationale(permissions[0]));
            }
        }

        private void answer(boolean granted, boolean never) {
            // The fragment removes itself before notifying, so a listener that asks again adds a
            // fresh fragment.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                listener.onGranted(Collections.singletonList(permission), true);
            } else {
                listener.onDenied(Collections.singletonList(permission), never);
            }
        }
    }
}
