/*
 * Wraps the system clipboard in a process-wide singleton that reads the first clip item as text
 * and writes plain-text clips. Each write also shows a toast and appends the text to the clipboard
 * history in PersonalInfoStore. The two public copy methods gate writing on two SPUtils flags.
 * "first_request_clipboard" (default true) makes the very first call show a permission prompt, and
 * "refuse_clipboard" (default false) makes later calls prompt again. A copy happens behind a
 * prompt only when the prompt's onStart fires, which also resets "refuse_clipboard" so later calls
 * copy directly.
 */
package com.landevia.xzzj.data;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.activity.personal.PersonalInfoStore;
import com.landevia.xzzj.callback.CancelableCallback;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.Utils;


public class ClipboardHelper {
    /**
     * Only copyTextWithListener reports through this: true once the copy has been made, false when
     * the permission prompt is cancelled.
     */
    public interface TransferCallback {
        void onResult(boolean state);
    }

    /**
     * Holds the context given to the first getInstance call; contexts passed on later calls are
     * ignored.
     */
    private Context context;
    private static ClipboardHelper instance;
    /**
     * Fetched once in the constructor and shared by every read and write.
     */
    ClipboardManager clipboardManager;

    private ClipboardHelper(Context context) {
        this.context = context;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * The null check is repeated inside the lock so two threads racing past the outer check still
     * build only one instance.
     */
    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    instance = new ClipboardHelper(context);
                }
            }
        }
        return instance;
    }

    public static ClipboardHelper getInstanceFromApp() {
        // Passes the application object, so callers without a context of their own still get the
        // shared instance.
        return getInstance(BaseApplication.getInstance());
    }

    /**
     * Copies the text and shows a toast. It then appends an entry to the clipboard history kept in
     * PersonalInfoStore.
     */
    private void recordClipText(String content) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, content));
        com.hjq.toast.Toaster.show("复制成功");
        PersonalInfoStore.getInstance().addPersonalInfo(PersonalInfoStore.clipboardKey, content);
    }

    /**
     * Same steps as recordClipText except that the toast goes through ToastUtils with the caller's
     * context; only copyTextWithListener uses it.
     */
    private void copyText(Context context, String content) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, content));
        ToastUtils.show(context, "复制成功");
        PersonalInfoStore.getInstance().addPersonalInfo(PersonalInfoStore.clipboardKey, content);
    }

    /**
     * Returns null when there is no primary clip or when item 0 carries no text, for example a
     * URI-only item. Only item 0 is ever turned into the result.
     */
    public String getClipText() {
        String clipboardText = null;

        if (!clipboardManager.hasPrimaryClip()) {
            return null;
        }

        ClipData clipData = clipboardManager.getPrimaryClip();
        ClipData.Item item = clipData.getItemAt(0);

        // 获取所有Item的值
        int itemsCount = clipData.getItemCount();
        for (int i = 0; i < itemsCount; i++) {
            ClipData.Item it = clipData.getItemAt(i);
        }

        CharSequence sel = item.getText();
        if (sel != null) {
            clipboardText = sel.toString();
        }

        return clipboardText;
    }

    // 复制文本，必要时先请求剪切板权限，结果通过 listener 回调
    public void copyTextWithListener(final Context context, final String content, final ClipboardHelper.TransferCallback listener) {
        // SPUtils.get returns an Object, so the stored flag is cast to boolean; the default true
        // means a fresh install prompts on its first copy.
        boolean first = (boolean) SPUtils.get("first_request_clipboard", true);
        if (first) {
            // Cleared before the prompt is shown, so even if the user cancels, the next call skips
            // this branch and falls through to the refuse_clipboard check.
            SPUtils.put("first_request_clipboard", false);
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new CancelableCallback() {
                @Override
                public void onStart() {
                    // Confirming resets the refusal flag, so the next call with
                    // first_request_clipboard already false copies without a prompt.
                    SPUtils.put("refuse_clipboard", false);
                    copyText(context, content);

                    if (listener != null) {
                        listener.onResult(true);
                    }
                }

                @Override
                public void cancel() {
                    if (listener != null) {
                        listener.onResult(false);
                    }
                }
            });

            // Returning here means the copy and the listener call happen only later, from the
            // prompt's callbacks, never on this call's own path.
            return;
        }
        // Example: on the second call first is false; if refuse is still false, both prompt
        // branches are skipped and the text is copied at once with listener.onResult(true).
        boolean refuse = (boolean) SPUtils.get("refuse_clipboard", false);
        if (refuse) {
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new CancelableCallback() {
                @Override
                public void onStart() {
                    SPUtils.put("refuse_clipboard", false);
                    copyText(context, content);

                    if (listener != null) {
                        listener.onResult(true);
                    }
                }

                @Override
                public void cancel() {
                    if (listener != null) {
                        listener.onResult(false);
                    }
                }
            });

            return;
        }

        copyText(context, content);

        if (listener != null) {
            listener.onResult(true);
        }
    }

    /**
     * Uses the same two-flag gating as copyTextWithListener but copies through recordClipText and
     * reports nothing back. Only onStart is overridden in its prompts, so a confirmed prompt is
     * the only prompted path that copies.
     */
    public void copyTextWithPermission(final Context context, final String content) {
        boolean first = (boolean) SPUtils.get("first_request_clipboard", true);
        if (first) {
            SPUtils.put("first_request_clipboard", false);
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new CancelableCallback() {
                @Override
                public void onStart() {
                    SPUtils.put("refuse_clipboard", false);
                    recordClipText(content);
                }
            });

            return;
        }
        boolean refuse = (boolean) SPUtils.get("refuse_clipboard", false);
        if (refuse) {
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new CancelableCallback() {
                @Override
                public void onStart() {
                    SPUtils.put("refuse_clipboard", false);
                    recordClipText(content);
                }
            });

            return;
        }

        // Reached only when neither flag asks for a prompt.
        recordClipText(content);

    }
}
