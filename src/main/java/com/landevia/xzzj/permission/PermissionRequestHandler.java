/*
 * Handles permission-request events delivered through the UnicornEventBase interface. onEvent
 * first drops the event when the Activity behind the given context is finishing. It then maps the
 * event's scene type to one or two Android permissions, along with matching user-facing
 * explanation texts. If any of those permissions is missing, both lists go to Utils.goPermission;
 * if all are granted, success is reported through the callback. The constructor fills a map from
 * each permission to a short display name, and joinPermissionNames reads that map.
 */
package com.landevia.xzzj.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.Utils;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;
import com.landevia.xzzj.utils.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionRequestHandler implements UnicornEventBase<RequestPermissionEventEntry> {

    /**
     * Keyed by manifest permission string, and several keys share one display name: both storage
     * permissions map to "存储", and all three READ_MEDIA_* permissions map to "多媒体文件".
     */
    private Map<String, String> permissionNames = new HashMap<>();

    private Context appContext;

    public PermissionRequestHandler(Context context) {
        this.appContext = context;
        permissionNames.put(Manifest.permission.RECORD_AUDIO, "麦克风");
        permissionNames.put(Manifest.permission.CAMERA, "相机");
        permissionNames.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        permissionNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        permissionNames.put(Manifest.permission.READ_MEDIA_AUDIO, "多媒体文件");
        permissionNames.put(Manifest.permission.READ_MEDIA_IMAGES, "多媒体文件");
        permissionNames.put(Manifest.permission.READ_MEDIA_VIDEO, "多媒体文件");
        permissionNames.put(Manifest.permission.POST_NOTIFICATIONS, "通知栏权限");
    }

    /**
     * Builds one display string from a permission list. Unmapped permissions are skipped,
     * duplicate names collapse in the HashSet, and the remaining names are joined with "、". For
     * example, [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA] gives the set {"存储", "相机"},
     * so the result is two names with one separator, in HashSet iteration order rather than list
     * order. Null, empty or fully unmapped input gives "".
     */
    private String joinPermissionNames(List<String> allPermissions) {
        if (allPermissions == null || allPermissions.size() == 0) {
            return "";
        }
        Set<String> dupRemovedPermissions = new HashSet<>();
        for (int i = 0; i < allPermissions.size(); i++) {
            if (!TextUtils.isEmpty(permissionNames.get(allPermissions.get(i)))) {
                dupRemovedPermissions.add(permissionNames.get(allPermissions.get(i)));
            }
        }
        if (dupRemovedPermissions.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String p : dupRemovedPermissions) {
            sb.append(p).append("、");
        }
        if (sb.length() > 0) {
            // Removes the separator that was appended after the last name.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public void onEvent(RequestPermissionEventEntry eventEntry, Context context, EventCallback<RequestPermissionEventEntry> eventCallback) {
        // Only a direct Activity, or an Activity one wrapper level down, is recognised; for any
        // other context the event carries on.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper) context).getBaseContext() instanceof Activity && ((Activity) ((ContextWrapper) context).getBaseContext()).isFinishing()) {
                return;
            }
        }

        int scenesType = eventEntry.getScenesType();
        // 适配Android13,没有通知栏权限,需要给通知栏权限
        if (scenesType == 10) {
            AppLogger.log("适配Android13,没有通知栏权限,需要给通知栏权限");
            return;
        }
        // perNames and permissions are filled in parallel. In scene 1 the recording text is added
        // alongside RECORD_AUDIO and the camera text alongside CAMERA, so index i of one list
        // explains index i of the other.
        ArrayList<String> perNames = new ArrayList<>();
        ArrayList<String> permissions = new ArrayList<>();
        switch (scenesType) {
            case 1:
                permissions.add(Manifest.permission.RECORD_AUDIO);
                permissions.add(Manifest.permission.CAMERA);
                perNames.add("录音权限用于拍摄视频时记录声音");
                perNames.add("相机权限用于拍摄视频时打开摄像头，拍摄视频");
                break;
            case 2:
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                perNames.add("读写权限用于获取图片及存储临时照片等");
                break;
            case 3:
                perNames.add("读写权限用于获取本地视频及存储临时视频等");
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            // Scenes 3 and 4 request the same permission with the same explanation text.
            case 4:
                perNames.add("读写权限用于获取本地视频及存储临时视频等");
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case 5:
                perNames.add("读写权限用于获取本地图片,音视频等");
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case 6:
                perNames.add("读写权限用于获取图片及存储临时照片等");
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case 7:
                perNames.add("相机权限用于使用手机摄像头进行拍照，以便上传图片给客服");
                permissions.add(Manifest.permission.CAMERA);
                break;
            case 8:
                perNames.add("录音权限用于使用麦克风记录声音,发送语音给客服");
                permissions.add(Manifest.permission.RECORD_AUDIO);
                break;
            // Unknown scenes ask for no permission, so there is nothing to check.
            default:
                return;
        }
        // Every scene that reaches this point has added at least one permission, so
        // permissions.get(0) below cannot fail; only scene 1 takes the array branch.
        if (permissions.size() > 1) {
            String[] permissionArray = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                permissionArray[i] = permissions.get(i);
            }
            if (!PermissionUtils.checkPermission(context, permissionArray)) {
                // When a permission is missing, success is not reported here; instead
                // Utils.goPermission receives the explanation texts and the permissions.
                Utils.goPermission(context, perNames, permissions);
            } else {
                eventCallback.onProcessEventSuccess(eventEntry);
            }
        } else {
            if (!PermissionUtils.checkPermission(context, permissions.get(0))) {
                Utils.goPermission(context, perNames, permissions);
            } else {
                eventCallback.onProcessEventSuccess(eventEntry);
            }
        }
    }

    @Override
    public boolean onDenyEvent(Context context, RequestPermissionEventEntry requestPermissionEventEntry) {
        // Returns true for every request, whatever the context or entry.
        return true;
    }
}
