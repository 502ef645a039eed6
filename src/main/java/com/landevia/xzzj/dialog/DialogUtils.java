/*
 * Builds and shows the app's dialogs in three styles: AlertDialogs whose window content is swapped
 * for a custom layout, sheets and centred popups made with BottomDialog.Builder, and ActionDialog
 * confirm and tip dialogs. Most methods read the tapped control, update persisted settings or a
 * TTSData record, and hand the result to a caller callback or start another Activity. The static
 * fromFlag is shared state: showSelectImageDialog resets it when the sheet opens and reads it when
 * the camera option is tapped, so setFromFlag only counts if it runs in between. The rename and
 * edit-title flows check names against a server request or the TtsDatabase records.
 */
package com.landevia.xzzj.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.PickerActivity;
import com.landevia.baseutils.DateUtils.PhoneValidator;
import com.landevia.baseutils.widget.ClearEditText;
import com.landevia.xzzj.R;
import com.landevia.xzzj.FFmpegSession.ConsumeLimitHandler;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.activity.tools.CameraActivity2;
import com.landevia.xzzj.activity.tools.ExportActivity;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.ClipboardHelper;
import com.landevia.xzzj.data.GrayControl;
import com.landevia.xzzj.data.TtsDatabase;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.manager.bean.Song;
import com.landevia.xzzj.network.TwRequestUtils;
import com.landevia.xzzj.tts.TTSData;
import com.landevia.xzzj.upload.DownloadManager;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.EmojiFilter;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import com.landevia.xzzj.utils.AppLogger;

/**
 * @name: DialogUtils
 * @description:Dialog封装工具类
 */

public class DialogUtils {

    /**
     * The context must be an Activity, because it is cast with no null check. The method returns
     * early when the Activity is finishing or when the stored next-tip flag is false.
     */
    public static void showNextTipDialog(Context context,String msg) {
        if (((Activity) context).isFinishing()) {
            return;  
        }

        // The flag is false once the user has ticked the checkbox below, so the tip stays hidden
        // on later calls until something sets the flag back to true.
        if(!CommonSetting.instance().getISShowNextTip()) {
            return;
        }

        // The dialog is shown first so that getWindow can be sized. The window content is then
        // replaced with the custom layout, and that layout takes the place of the builder's empty
        // title and message.
        AlertDialog ad = new AlertDialog.Builder(context, R.style.DialogStyle)
                .setTitle("")
                .setMessage("").show();
        Window window = ad.getWindow();
        double screenW = Utils.getScreenW(context);
        // Width is 90% of the screen width, truncated by the int cast. For example, a 1080 px
        // screen gives 972 px. Height is MATCH_PARENT.
        int w = (int) (screenW * .9);
        window.setLayout(w, WindowManager.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.dialog_check_next);

        TextView compileContentView = window.findViewById(R.id.compileContent);
        compileContentView.setText(msg);

        // Each change of the checkbox is saved at once. Ticked stores false, so the tip is not
        // shown again, and unticked stores true. The button below only has to dismiss.
        CheckBox checkBox = window.findViewById(R.id.checkBoxId);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    CommonSetting.instance().setISShowNextTip(false);
                }else{
                    CommonSetting.instance().setISShowNextTip(true);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(buttonView,"");
            }
        });
      
        // Dismisses the dialog and records the tap. The checkbox choice is already saved, so
        // nothing else needs to be written here.
        LinearLayout checknextView = window.findViewById(R.id.checknextbtn);
        checknextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ad.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
			}
		});

    }

    /**
     * Asks for a name for an imported song, with the field prefilled from song.name, so song must
     * be non-null. The null check runs before the Activity cast, so a null context simply returns.
     */
    public static void showImportLoadingDialog(Context context,Song song,InputCallback callback) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        final AlertDialog ad = new AlertDialog.Builder(context, R.style.DialogStyle)
                .setTitle("")
                .setMessage("").create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_import_load_auido, null);
        ad.setView(view);
        ad.show();

        Window window = ad.getWindow();
        double screenW = Utils.getScreenW(context);
        int w = (int) (screenW * .9);
        window.setLayout(w, WindowManager.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.dialog_import_load_auido);

        final EditText text = window.findViewById(R.id.titleId);
        text.append(song.name);
        LinearLayout cancel = window.findViewById(R.id.cancelBtn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });

        // A non-empty name is passed to the callback and then the dialog is dismissed. If the
        // callback is null, the dialog stays open. An empty name shows a toast and also leaves the
        // dialog open.
        LinearLayout ok = window.findViewById(R.id.okBtn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String songName = text.getText().toString();
                if (StringUtil.isNotEmpty(songName)) {
                    if (callback != null) {
                        callback.onInput(songName);
                        ad.dismiss();
                    }
                } else {
                    Toast.makeText(context, "请输入音乐名称", Toast.LENGTH_LONG).show();
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });


    }

    /**
     * Shows a centred popup. Both close controls, iv_close and tv_close, dismiss the popup and
     * then forward to the adapter. tv_ok only dismisses and never notifies the adapter.
     */
    public static void showExitDialog(Activity context, String title, BottomDialog.AgreementClickAdapter adapter) {
        BottomDialog.Builder builder = new BottomDialog.Builder(context);
        builder.setContentView(R.layout.dialog_exit)  // 设置dialog布局文件
                .setGravity(Gravity.CENTER) // 设置显示位置
                .setAnimStyle(R.style.IOSAnimStyle) // 设置动画
                .setCancelable(true) //是否允许返回
                .setCanceledOnTouchOutside(true) //点击dialog外 dialog消失
                .setOnClickListener(R.id.iv_close, (v, view1) -> {  // 设置取消按钮点击事件
                    if (v != null)
                        v.dismiss();
                    if(adapter != null){
                        adapter.onClick(v,view1);
                    }
                })
                .setOnClickListener(R.id.tv_close,(v,view1)->{
                    if (v != null)
                        v.dismiss();
                    if(adapter != null){
                        adapter.onClick(v,view1);
                    }
                })
                .setOnClickListener(R.id.tv_ok,(v, view) -> {
                    if (v != null)
                        v.dismiss();
                }); // 设置view点击事件

        // The text is replaced only for a non-empty title. A null title, as passed by
        // showExitDialogSimple, keeps the layout's own text.
        if(StringUtil.isNotEmpty(title)){
            TextView contentTv = (TextView) builder.findViewById(R.id.tv_content);
            contentTv.setText(title);
        }
        builder.show();
    }

    /**
     * Uses "tools" as the from value, which showRenameDialog passes on to ExportActivity.start
     * when the rename succeeds.
     */
    public static void showToolsRenameDialog(Activity activity,TTSData data){
        showRenameDialog(activity,data,"tools");
    }

    /**
     * With an empty msg, content becomes the body and there is no title. Otherwise content becomes
     * the title and msg the body. rightText is passed before leftText to setContentWithButtons.
     */
    public static void showTipDialog(Context context, boolean cancel, String content, String msg,String leftText,String rightText, ActionDialog.ConfirmListener listener) {
        ActionDialog dialog = new ActionDialog(context,listener);
        dialog.setCancelable(cancel);
        if(StringUtil.isEmpty(msg)){
            dialog.setContentWithButtons(content, rightText, leftText);
        }else{
            dialog.setTitle(content);
            dialog.setContentWithButtons(msg, rightText, leftText);
        }

    }

    /**
     * Shows the privacy consent sheet. The terms and privacy links open HelpActivity without
     * closing the sheet. iv_close dismisses without telling the adapter, so only tv_ok reaches the
     * caller.
     */
    public static void showConsentDialog(Activity activity, BottomDialog.AgreementClickAdapter adapter) {
        new BottomDialog.Builder(activity)
                .setContentView(R.layout.dialog_consent_privacy)  // 设置dialog布局文件
                .setGravity(Gravity.BOTTOM) // 设置显示位置
                .setAnimStyle(R.style.BottomAnimStyle) // 设置动画
                .setCancelable(true) //是否允许返回
                .setCanceledOnTouchOutside(true) //点击dialog外 dialog消失
                .setOnClickListener(R.id.iv_close, (v, view1) -> {  // 设置取消按钮点击事件
                    if (v != null)
                        v.dismiss();

                })
                .setOnClickListener(R.id.user_statement, (v, view) -> {  // 跳转服务协议页面
                    HelpActivity.launchWithTitle(activity, "用户服务条款", Utils.getUserStatementUrl());

                }).setOnClickListener(R.id.privacy, (v, view) -> {  // 跳转隐私政策页面
                    HelpActivity.launchWithTitle(activity, activity.getString(R.string.app_name) + "隐私政策", Utils.getPrivacyUrl());
                }).setOnClickListener(R.id.tv_ok, new BottomDialog.AgreementClickAdapter<View>() {
            @Override
            public void onClick(BottomDialog v, View view) {
                // The adapter runs before dismiss(), so it still gets the open sheet as v. Unlike
                // the other handlers, v is not null-checked here.
                if (adapter != null) {
                    adapter.onClick(v, view);
                }

                v.dismiss();
            }
        }) // 设置view点击事件
                .show();
    }

    /**
     * Shows a cancelable dialog with one confirm button carrying a fixed label. The listener
     * receives the confirm or cancel.
     */
    public static void showMessageDialog(Context context, ActionDialog.ConfirmListener listener, String msg) {
        ActionDialog dialog = new ActionDialog(context, listener);
        dialog.setCancelable(true);
        dialog.setMessageWithConfirm(msg,"我知道了");
    }

    /**
     * Static and shared by all callers. It is reset to 0 each time showSelectImageDialog opens the
     * sheet, and it is read only when the camera option is tapped. Any non-zero value adds the
     * extra from=home.
     */
    static int fromFlag = 0;
    /**
     * A user who is not logged in is sent to login and no sheet is shown. The sheet offers two
     * routes: pick from the album, which is gated by storage permission and a free-use quota, or
     * open the camera, which is gated by camera permission and the token check.
     */
    public static void showSelectImageDialog(Activity activity) {
        if(!UserManager.getInstance().isLogin()) {
            Utils.goLogin(activity);
            return;
        }

        fromFlag = 0;
        new BottomDialog.Builder(activity)
                .setContentView(R.layout.dialog_select_image)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.iv_close, (v, view1) -> {
                    if (v != null)
                        v.dismiss();

                })
                .setOnClickListener(R.id.tv_album_addition, (v, view) -> {
                    // When the permission is missing, the method asks for it through
                    // Utils.goPermission and returns. The sheet stays open so the user can tap
                    // again.
                    if (!PermissionUtils.checkPermission(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        ArrayList<String> descs = new ArrayList<>();
                        descs.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!");
                        ArrayList<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        Utils.goPermission(activity, descs, permissions);

                        return;

                    }

                    // VIP users always reach the picker. Others reach it while the stored use
                    // count is below the free allowance. For example, with an allowance of 3 and a
                    // count of 2, 2 < 3 opens the picker and openPicker raises the count to 3. On
                    // the next tap 3 < 3 fails, so CameraLimitDialog is shown.
                    final boolean isMember = ChargeManager.getInstance().hasVipStatus();
                    int takePictureFreeNums = CommonSetting.instance().getCameraFreeNums();
                    int takePictureFreeTime = GrayControl.getInstance().getTakePictureFreeTime();
                    if (isMember || takePictureFreeNums < takePictureFreeTime) {
                        openPicker(activity, takePictureFreeNums);
                    } else {
                        final CameraLimitDialog dialog = new CameraLimitDialog(activity);
                        // Picking an item in the limit dialog still opens the picker. It uses the
                        // count captured at tap time, so openPicker stores that count plus one
                        // again.
                        dialog.setListener(new ItemClickListener() {
                            @Override
                            public void onItemsClick(int pos) {
                                openPicker(activity, takePictureFreeNums);
                            }
                        });

                        dialog.show();
                    }

                    // The sheet is dismissed in both branches, after either the picker or the
                    // limit dialog has been started.
                    if (v != null)
                        v.dismiss();
                })
                .setOnClickListener(R.id.tv_photo_add, (v, view) -> {
                    if (!PermissionUtils.checkPermission(activity, Manifest.permission.CAMERA)) {
                        ArrayList<String> descs = new ArrayList<>();
                        descs.add("相机权限用于拍照模块打开相机进行拍照");
                        ArrayList<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.CAMERA);
                        Utils.goPermission(activity, descs, permissions);
                        return;
                    }

                    // If the token check fails, the method returns with no message and the sheet
                    // stays open.
                    if (!Utils.checkTokenStatus()) {
                        return;
                    }

                    Intent intent = new Intent();
                    intent.setClass(activity, CameraActivity2.class);
                    // fromFlag was reset to 0 when this sheet opened. The extra is added only if
                    // setFromFlag ran after that.
                    if(fromFlag != 0){
                        intent.putExtra("from","home");
                    }
                    activity.startActivity(intent);
                    if (v != null)
                        v.dismiss();
                }).show();
    }

    /**
     * Receives the trimmed-free, non-empty name typed in showImportLoadingDialog. It is called
     * before that dialog is dismissed.
     */
    public interface InputCallback {
        void onInput(String name);
    }

    /**
     * In showEditTitleDialog, onConfirm is called after the record has been saved. onCancel is
     * wired only to the cancel button, and that button is hidden.
     */
    public interface RenameCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Same as showMessageDialog, but it uses a listener that ignores both confirm and cancel.
     */
    public static void showSimpleMessageDialog(Context context,String msg) {
        ActionDialog dialog = new ActionDialog(context, new ActionDialog.ConfirmListener() {
            @Override
            public void onDialogConfirm() {

            }

            @Override
            public void onDialogCancel() {

            }
        });
        dialog.setCancelable(true);
        dialog.setMessageWithConfirm(msg,"我知道了");
    }

    /**
     * Edits a TTSData title, checks it through server request "1070", and on success builds the
     * output file name and opens ExportActivity with from. activity is null-checked, but data must
     * be non-null.
     */
    public static void showRenameDialog(Activity activity,TTSData data,String from) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog ad = new AlertDialog.Builder(activity, R.style.DialogStyle)
                .setTitle("")
                .setMessage("").create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_note, null);
        ad.setView(view);
        ad.show();

        Window window = ad.getWindow();
        double screenW = Utils.getScreenW(activity);
        int w = (int) (screenW * .9);
        window.setLayout(w, WindowManager.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.dialog_note);

        final ClearEditText titleInput = window.findViewById(R.id.titleId);
        // A no-argument Handler runs on the looper of the thread that builds the dialog. Message 1
        // is sent 100 ms later, after the dialog has been shown. It then focuses the field, moves
        // the cursor to the end and opens the soft keyboard.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    titleInput.setFocusable(true);
                    titleInput.setFocusableInTouchMode(true);
                    titleInput.requestFocus();
                    titleInput.setSelection(titleInput.getText().length());
                    if (activity != null) {
                        InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        mInputMethodManager.showSoftInput(titleInput, 0);
                    }
                }
            }
        };

        TextView title = window.findViewById(R.id.title);
        title.setText(R.string.text_input_title);
        handler.sendEmptyMessageDelayed(1, 100);

        // A title longer than 30 characters is cut to its first 29. For example, 35 characters
        // become 29, while exactly 30 are kept. The result is written back to data.title before
        // the user confirms, and it is an empty string when the title was empty.
        String data_title = "";
        if (!StringUtil.isEmpty(data.title)) {
            data_title = data.title;
            if (data_title.length() > 30)
                data_title = data_title.substring(0, 29);
        }

        titleInput.setText(data_title);
        data.title = data_title;

        LinearLayout cancel = window.findViewById(R.id.cancelBtn);
        // The cancel button is hidden, so the dialog closes through a successful OK, or through
        // back or an outside touch, which AlertDialog allows by default.
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });

        LinearLayout ok = window.findViewById(R.id.okBtn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed and special characters are removed. If nothing is left, a
                // toast is shown and the dialog stays open without sending the request.
                String songName_input = StringUtil.deleteSpecialChar(titleInput.getText().toString().trim());
                if (StringUtil.isEmpty(songName_input)) {
                    Toast.makeText(activity, "请输入标题名称", Toast.LENGTH_LONG).show();
                    GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                    return;
                }
                
                HashMap params = new HashMap<>();
                params.put("text", songName_input);

                // The name is sent as "text" under request code "1070". Whether the rename goes
                // ahead is decided only in this callback.
                TwRequestUtils.tweetRequest(activity, "1070", params, new FailableCallback() {



					@Override
					public void onSuccess(String message) {
						 // Spaces are stripped before the name is stored. When rawPcmFileName
						 // equals the fixed format-conversion marker, lrcFileName becomes the part
						 // after the dot: title abc with lrcFileName wav gives abc.wav. Otherwise
						 // the name is text_title.mp3.
						 data.title = songName_input.replaceAll(" ", "");

			                if (data.rawPcmFileName.equals("格式转化")) {
			                    data.mp3worksName = data.title + "." + data.lrcFileName;
			                } else {
			                    data.mp3worksName = data.text + "_" + data.title + ".mp3";
			                }

			                // An older file with the same name in the works folder is deleted
			                // before ExportActivity starts, so the new export does not run into
			                // it.
			                if (FileUtil.isExist(CommonConfig.getWorksPath() + data.mp3worksName)) {
			                    FileUtil.delFile(CommonConfig.getWorksPath() + data.mp3worksName);
			                }
			                
			                ExportActivity.start(activity, from, data);
			                ad.dismiss();
					}

					// Each failure form only shows a toast, when there is text to show. The dialog
					// stays open so the user can edit and retry.
					@Override
					public void onFailed(String code, String msg) {
						 if(!StringUtil.isEmpty(msg)) {
			                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			                }
					}

					@Override
					public void onFailed(String code, List<String> badWords) {
						// Only the first reported sensitive word is shown, inside the fixed
						// message template. An empty or null list shows nothing.
						if (badWords != null && !badWords.isEmpty() && !StringUtil.isEmpty(badWords.get(0))) {
		                    String msg = String.format("请检查敏感词[%s]", badWords.get(0));
		                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		                }
					}

					@Override
					public void onFailed(String msg) {
						if(!StringUtil.isEmpty(msg)) {
		                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		                }
					}
					
                    
                });
                // The tap is tracked as soon as the request is sent, whatever the server later
                // answers.
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
            }
        });

    }

    /**
     * Works like showTipDialog, but it is always cancelable and takes the two button labels in the
     * order cancel, then ok.
     */
    public static void showTwoTextTipDialog(Context context, String msg, String msg2, String cancel, String ok, ActionDialog.ConfirmListener listener) {
        ActionDialog dialog = new ActionDialog(context,listener);
        dialog.setCancelable(true);
        if(StringUtil.isEmpty(msg2)){
            dialog.setContentWithButtons(msg, ok, cancel);
        }else{
            dialog.setTitle(msg);
            dialog.setContentWithButtons(msg2, ok, cancel);
        }
    }

    /**
     * This must be called after showSelectImageDialog has opened its sheet, because that method
     * resets the flag to 0 when it opens.
     */
    public static void setFromFlag(int from){
        fromFlag = from;
    }

    /**
     * With an empty confirmText, msg is the body and cancelText the single button label. Otherwise
     * msg becomes the title and confirmText is used as the body text, not as a button label. The
     * dialog is returned to the caller.
     */
    public static ActionDialog createMessageDialog(Context context, String msg, String confirmText,
                                                   String cancelText, ActionDialog.ConfirmListener listener){
        ActionDialog dialog = new ActionDialog(context,listener);
        dialog.setCancelable(true);
        if(StringUtil.isEmpty(confirmText)){
            dialog.setMessageWithConfirm(msg, cancelText);
        } else {
            dialog.setTitle(msg);
            dialog.setMessageWithConfirm(confirmText, cancelText);
        }
        return dialog;
    }

    /**
     * The same title and body choice as showTwoTextTipDialog, except that the ActionDialog is
     * returned to the caller.
     */
    public static ActionDialog createTipDialog(Context context, String msg, String msg2, String cancel, String ok, ActionDialog.ConfirmListener listener) {
        ActionDialog dialog = new ActionDialog(context,listener);
        dialog.setCancelable(true);
        if(StringUtil.isEmpty(msg2)){
            dialog.setContentWithButtons(msg, ok, cancel);
        }else{
            dialog.setTitle(msg);
            dialog.setContentWithButtons(msg2, ok, cancel);
        }
        return dialog;
    }

    /**
     * The picker is started for a single selection, and its result comes back to the calling
     * Activity's onActivityResult under request code 66. The free-use count is raised as soon as
     * the picker starts, whether or not an image is chosen.
     */
    private static void openPicker(Activity activity,int takePictureFreeNums) {
        Intent intent = new Intent();
        intent.setClass(activity, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        activity.startActivityForResult(intent, 66);
        CommonSetting.instance().setCameraFreeNums(takePictureFreeNums + 1);
    }

    public static void showEditTitleDialog(Context context,TTSData data,RenameCallback callback) {
        // Any exception thrown while the dialog is built is caught and ignored. In that case no
        // dialog appears and neither callback method runs.
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                final AlertDialog ad = new AlertDialog.Builder(context, R.style.DialogStyle)
                        .setTitle("")
                        .setMessage("").create();
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.dialog_note, null);
                ad.setView(view);
                ad.show();
                Window window = ad.getWindow();
                double screenW = Utils.getScreenW(context);
                int w = (int) (screenW * .9);
                window.setLayout(w, WindowManager.LayoutParams.MATCH_PARENT);
                window.setContentView(R.layout.dialog_note);

                final ClearEditText titleInput = window.findViewById(R.id.titleId);
                TextView title = window.findViewById(R.id.title);
                title.setText("修改标题");
                String data_title;
                // An existing title is kept as it is. Otherwise the title is taken from the text:
                // cut to 98 characters when it is longer than 100, cleared of time tags and
                // special characters, then cut to 29 characters when it reaches 30.
                if (data.title != null && !data.title.isEmpty()) {
                    data_title = data.title;
                } else {
                    data_title = data.text;
                    if (data_title != null && data_title.length() > 100) {
                        data_title = data_title.substring(0, 98);
                    }

                    Matcher matcher = PhoneValidator.matchTimeTags(data_title);

                    // The matcher runs over the text before any change. For each match, group 1
                    // builds the pattern for one bracketed tag ending in 秒, and the first such tag
                    // is removed. For example, a group 1 of 2 removes [2秒].
                    while (matcher.find()) {
                        data_title = data_title.replaceFirst("\\[" + matcher.group(1) + "秒\\]", "");
                    }

                    data_title = StringUtil.deleteSpecialChar(data_title);
                    if (data_title.length() >= 30)
                        data_title = data_title.substring(0, 29);
                }

                final TtsDatabase dbHelper = TtsDatabase.getInstance(context);
                ArrayList<TTSData> listData = dbHelper.getAllVoices();
                int count = 0;
                String result = data_title;

                // Adds _1, _2 and so on until no stored record has the same title. Setting i to -1
                // restarts the scan from 0 after each clash. For example, with a and a_1 already
                // stored: a clashes, so the name becomes a_1, which clashes, so it becomes a_2,
                // which is free.
                for(int i = 0; i < listData.size(); i++) {
                    String name = listData.get(i).title;
                    if (name != null && name.equals(result)) {
                        ++count;
                        result = String.format("%s_%s", data_title, count);
                        i = -1;
                    }
                }

                // After emoji filtering, the field shows the name with spaces removed, but
                // data.title keeps the spaces.
                result = EmojiFilter.filterEmoji(result);
                titleInput.setText(result.replaceAll(" ",""));
                data.title = result;

                // Hidden, so onCancel is never called from the screen. Closing with back or an
                // outside touch calls neither callback method.
                LinearLayout cancel = window.findViewById(R.id.cancelBtn);
                cancel.setVisibility(View.GONE);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.dismiss();
                        callback.onCancel();
                        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                    }
                });

                LinearLayout ok = window.findViewById(R.id.okBtn);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The typed name has special characters, newlines, carriage returns and
                        // spaces removed, and the result becomes data.title with no numeric
                        // suffix.
                        String data_title = StringUtil.deleteSpecialChar(titleInput.getText().toString());
                        data_title = data_title.replaceAll("\n", "");
                        data_title = data_title.replaceAll("\r", "");
                        data_title = data_title.replaceAll(" ", "");
                        data.title = data_title;
                        final TtsDatabase dbHelper = TtsDatabase.getInstance(context);
                        ArrayList<TTSData> listData = dbHelper.getAllVoices();
                        int count = 0;
                        String result = data_title;

                        // Uses the same restart-and-suffix scan, but matches stored mp3worksName
                        // values against the name plus .mp3. For example, if b.mp3 exists, the new
                        // file is named b_1.mp3.
                        for(int i = 0; i < listData.size(); i++) {
                            String name = listData.get(i).mp3worksName;
                            if (name != null && name.equals(result + ".mp3")) {
                                ++count;
                                result = String.format("%s_%s", data_title, count);
                                i = -1;
                            }
                        }

                        // The current audio file is moved into the works folder under the final
                        // name before that name is stored. This keeps the file and the record in
                        // step once updateTts saves the record.
                        if (data.getMp3worksPath() != null)
                            FileUtil.renameFile(data.getMp3worksPath(), CommonConfig.getWorksPath() + result + ".mp3");

                        data.desc = context.getString(R.string.app_name) + "-专业配音服务软件";
                        data.mp3worksName = String.format("%s.mp3", result);
                        TtsDatabase.getInstance(context).updateTts(data);
                        ad.dismiss();

                        // onConfirm runs only after the record has been updated and the dialog
                        // dismissed.
                        callback.onConfirm();
                        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                    }
                });


            }
        } catch (Exception e){

        }
    }

    /**
     * The dialog is shown immediately and returned, and the caller must dismiss it. The first two
     * entries of Utils.getDeviceInfo become its centred width and height, and the window content
     * is then swapped for the progress layout.
     */
    public static AlertDialog createProgressDialog(Context activity,String msg) {

        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.DialogStyle)
                .setTitle("")
                .setMessage("").show();

        Window window = alertDialog.getWindow();
        int[] dialogSizes = Utils.getDeviceInfo(activity);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = dialogSizes[0];
        p.height = dialogSizes[1];
        window.setAttributes(p);

        window.setContentView(R.layout.dialog_progressbar);
        ProgressBar progressBar = (ProgressBar) alertDialog.findViewById(R.id.dialog_progress_round);
        TextView tipsTv = (TextView) alertDialog.findViewById(R.id.dialog_progress_tips);
        // The tip text is replaced only when msg is non-empty. Otherwise the layout's own text
        // stays.
        if(!TextUtils.isEmpty(msg)) {
            tipsTv.setText(msg);
        }

        return alertDialog;
    }

    /**
     * A null title keeps the exit layout's own text in tv_content.
     */
    public static void showExitDialogSimple(Activity context, BottomDialog.AgreementClickAdapter adapter) {
        showExitDialog(context, null, adapter);
    }

    /**
     * Shows a centred popup with up to three buttons. Texts are set only when non-empty, so the
     * layout's own text stays for the others. The button handlers only forward to their adapters
     * and never dismiss, so an adapter has to dismiss through v when needed.
     */
    public static void showThreeButtonDialog(Context context, String title, String content,
                                             String applyBtn1, String applyBtn2, String applyBtn3,
                                             BottomDialog.AgreementClickAdapter<View> adapter1,
                                             BottomDialog.AgreementClickAdapter<View> adapter2,
                                             BottomDialog.AgreementClickAdapter<View> adapter3) {
        BottomDialog.Builder builder = new BottomDialog.Builder(context);
               builder.setContentView(R.layout.dialog_tip_3btn)
                .setGravity(Gravity.CENTER) // 设置显示位置
                .setAnimStyle(R.style.IOSAnimStyle) // 设置动画
                .setCancelable(true) //是否允许返回
                .setCanceledOnTouchOutside(true); //点击dialog外 dialog消失

        if(StringUtil.isNotEmpty(title)) {
            TextView titleTextView = (TextView) builder.findViewById(R.id.title_tv);
            titleTextView.setText(title);
        }

        if(StringUtil.isNotEmpty(content)) {
            TextView contentTextView = (TextView) builder.findViewById(R.id.content_tv);
            contentTextView.setText(content);
        }

        if(StringUtil.isNotEmpty(applyBtn1)) {
            TextView applyBtn1View = (TextView) builder.findViewById(R.id.tv_apply1);
            applyBtn1View.setText(applyBtn1);
        }

        if(StringUtil.isNotEmpty(applyBtn2)) {
            TextView applyBtn2View = (TextView) builder.findViewById(R.id.tv_apply2);
            applyBtn2View.setText(applyBtn2);
        }

        if(StringUtil.isNotEmpty(applyBtn3)) {
            TextView applyBtn3View = (TextView) builder.findViewById(R.id.tv_apply3);
            applyBtn3View.setText(applyBtn3);
        }

        builder.setOnClickListener(R.id.tv_apply1,(v,view1)->{
                    if(adapter1 != null) {
                        adapter1.onClick(v, view1);
                    }
                }
        ).setOnClickListener(R.id.tv_apply2, (v, view) -> {
                    if(adapter2 != null) {
                        adapter2.onClick(v,view);
                    }
                }) // 设置view点击事件
                .setOnClickListener(R.id.tv_apply3, (v, view) -> {
                    if(adapter3 != null) {
                        adapter3.onClick(v,view);
                    }
                });

        // This sets the content again with no emptiness check. A null or empty content therefore
        // replaces the layout text even after the guarded set above was skipped.
        TextView contentTextView = (TextView) builder.findViewById(R.id.content_tv);
        contentTextView.setText(content);
        builder.show();
    }

    /**
     * Login is required, as in showSelectImageDialog. The link shown comes from GrayControl. The
     * copy button copies the text currently shown and leaves the popup open.
     */
    public static void showPcLinkDialog(Activity context) {
        if(!UserManager.getInstance().isLogin()) {
            Utils.goLogin(context);
            return;
        }
        BottomDialog.Builder builder = new BottomDialog.Builder(context)
                .setContentView(R.layout.dialog_pc ) // 设置dialog布局文件
                .setGravity(Gravity.CENTER) // 设置显示位置
                .setAnimStyle(R.style.IOSAnimStyle) // 设置动画
                .setCancelable(true) //是否允许返回
                .setCanceledOnTouchOutside(true); //点击dialog外 dialog消失

        final TextView linkTv = (TextView) builder.findViewById(R.id.link_tv);
        String pcLink = GrayControl.getInstance().getPcLink();
        linkTv.setText( pcLink);
        builder.setOnClickListener(R.id.iv_close, (v, view1) -> {  // 设置取消按钮点击事件
                    if (v != null)
                        v.dismiss();
                })  .setOnClickListener(R.id.copy_link_ll, (v,view1) -> {  // 复制链接
                     ClipboardHelper.getInstance(context).copyTextWithPermission(context,linkTv.getText().toString());
                }) // 设置view点击事件
                .show();
    }

    /**
     * Checks the inputs, sanitizes the file name, checks storage permission and the Activity
     * state, then starts the download into the works path. The progress popup is shown after that.
     * A blank address or file name reports a failure message. A missing permission opens the
     * permission flow and returns without any callback.
     */
    public static void downloadFile(Activity activity, String address, String fileName, DownloadManager.DownloadCallback callback) {
        AppLogger.info(address);
        AppLogger.info(fileName);

        if (StringUtil.isEmptyTrim(address) || StringUtil.isEmptyTrim(fileName)) {
            if (callback != null) {
                callback.onDownloadFailed("下载地址或文件名不能为空");
            }
            return;
        }

        fileName = FileUtil.sanitizeFileName(fileName);

        if (!PermissionUtils.checkPermission(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> descs = new ArrayList<>();
            descs.add("存储权限用于保存ppt文件到本地sd卡");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(activity, descs, permissions);
            return;
        }

        if (activity == null || activity.isFinishing()) {
            AppLogger.warn("Activity已销毁,无法显示下载Dialog");
            if (callback != null) {
                callback.onDownloadFailed("Activity已销毁");
            }
            return;
        }

        // The popup cannot be closed by back or an outside touch. It closes only through the
        // success or exception callbacks below.
        BottomDialog.Builder dialog = new BottomDialog.Builder(activity);
        dialog
                .setContentView(R.layout.dialog_download)  // 设置dialog布局文件
                .setGravity(Gravity.CENTER) // 设置显示位置
                .setAnimStyle(R.style.IOSAnimStyle) // 设置动画
                .setCancelable(false) //是否允许返回
                .setCanceledOnTouchOutside(false); //点击dialog外 dialog消失

        ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        TextView progressTv = (TextView) dialog.findViewById(R.id.progress_tv);

        try {
            DownloadManager.getInstance().download(new URL(address), CommonConfig.getWorksPath(),fileName, new DownloadManager.DownloadCallback() {
                @Override
                public void onDownloadSuccess(File file) {
                    if (callback != null) {
                        callback.onDownloadSuccess(file);
                    }
                    dialog.dismiss();
                }

                @Override
                @SuppressLint("DefaultLocale")
                public void onDownloading(int progress) {
                    // The caller's callback runs on whichever thread DownloadManager calls from.
                    // The view updates are posted through ConsumeLimitHandler.handler.
                    if (callback != null) {
                        callback.onDownloading(progress);
                    }

                    ConsumeLimitHandler.handler.post(() -> {
                        if (progressTv != null) {
                            bar.setProgress(progress);
                            // Shows the progress as a percentage. For example, 42 becomes 42%.
                            progressTv.setText(String.format("%d%%", progress));
                        }
                    });
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    if (callback != null) {
                        callback.onDownloadFailed(e);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onDownloadFailed(String msg) {
                    // 空实现
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A bad URL or a failed start reports only the message text, and the dialog is not
            // shown.
            if (callback != null) {
                callback.onDownloadFailed(e.getMessage());
            }
            return;
        }

        try {
            // show() is called only after download() has returned without throwing. A
            // BadTokenException reports a failure message to the caller. An IllegalStateException
            // is only logged and sends no callback.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            AppLogger.error("Dialog显示失败: " + e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.onDownloadFailed("Dialog显示失败");
            }
        } catch (IllegalStateException e) {
            AppLogger.error("Dialog显示失败: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
