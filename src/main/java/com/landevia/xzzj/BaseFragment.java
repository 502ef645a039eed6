/*
 * Gives fragments shared helpers built on one main-looper Handler and one LoadingDialog2 that is
 * created on first use. Toast helpers do nothing when the fragment has no context. Dialog show and
 * dismiss move to the main thread, and onDestroyView clears pending posts and hides the dialog.
 * The load-once gate uses three flags: a subclass sets isPrepared or isViewCreated when its view
 * is ready, setUserVisibleHint or a direct lazyLoad call fires onLazyLoad, and isDataLoaded limits
 * it to one run unless a subclass clears it.
 */
package com.landevia.xzzj;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.dialog.LoadingDialog2;

/**
 * Base of the app's fragments: toasts, a loading dialog, main-thread posting, the status-bar
 * padding and a load-once hook: once isPrepared or isViewCreated is set, lazyLoad() runs
 * onLazyLoad() the first time the page is visible.
 */
public class BaseFragment extends Fragment {
    /**
     * Bound to the main looper, so post and postDelayed run on the UI thread from any caller
     * thread; dismissLoadingDialog also queues onto it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built by the first showLoadingDialog and then reused with a new message; it is never set
     * back to null here.
     */
    private LoadingDialog2 loadingDialog;
    protected boolean isDataLoaded;
    protected boolean isPrepared;
    protected boolean isViewCreated;

    public void lazyLoad() {
        if ((isPrepared || isViewCreated) && getUserVisibleHint() && !isDataLoaded) {
            // Set before onLazyLoad runs, so a lazyLoad call made from inside onLazyLoad returns
            // at once.
            isDataLoaded = true;
            onLazyLoad();
        }
    }

    public void onLazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before a ready flag is set this does nothing; a page that became visible earlier loads
        // only when the subclass calls lazyLoad after setting its flag.
        if (isVisibleToUser && (isPrepared || isViewCreated)) {
            lazyLoad();
        }
    }

    /** Pending posts and the base loading dialog end with the view (subclass overrides are not run here). */
    @Override
    public void onDestroyView() {
        // A null-token removal runs first, so no queued runnable from this handler runs after the
        // view is gone.
        removeAllCallbacks();
        hideOwnLoadingDialog();
        super.onDestroyView();
    }

    public void showToast(String msg) {
        Context context = getContext();
        if (context != null) {
            ToastUtils.show(context, msg);
        }
    }

    public void showToast(int resId) {
        // getString needs an attached context, so a detached fragment drops the toast instead of
        // throwing.
        if (getContext() != null) {
            showToast(getString(resId));
        }
    }

    public void showTip(String msg) {
        showToast(msg);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showError(String msg) {
        showToast(msg);
    }

    public void showLoadingDialog(String msg) {
        // Checked before requireActivity, so a detached or finishing fragment returns instead of
        // throwing.
        if (isFragmentDestroyed()) {
            return;
        }
        // Some callers run on a worker thread: the dialog is made and shown on the main thread.
        requireActivity().runOnUiThread(() -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog2(requireActivity(), msg, null);
            } else {
                loadingDialog.setMessage(msg);
            }
            loadingDialog.show();
        });
    }

    public void showLoadingDialog(int resId) {
        if (getContext() != null) {
            showLoadingDialog(getString(resId));
        }
    }

    public void dismissLoadingDialog() {
        // On the main thread the dialog hides at once; otherwise the hide is queued and is lost if
        // removeAllCallbacks runs before it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideOwnLoadingDialog();
        } else {
            handler.post(this::hideOwnLoadingDialog);
        }
    }

    private void hideOwnLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isFragmentDestroyed() {
        // True when the fragment is not added, has no activity, or its activity is finishing.
        return !isAdded() || getActivity() == null || getActivity().isFinishing();
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    /** Drops the runnables posted through post/postDelayed that have not run yet. */
    public void removeAllCallbacks() {
        // The null token also removes a dismissal queued by dismissLoadingDialog, not only
        // runnables from post and postDelayed.
        handler.removeCallbacksAndMessages(null);
    }

    protected void releaseResources() {
        // Removal comes first, so a dismissal queued from a worker thread by the next line is not
        // wiped out.
        removeAllCallbacks();
        dismissLoadingDialog();
    }

    public void unregisterBus() {
        RxBus.get().unregister(this);
    }

    public void hideSoftKeyboard(View view) {
        if (view != null && getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Pads the given top view by the status bar height. */
    public void initImmersionBarWithView(View view) {
        applyImmersionBarForView(view, true, true);
    }

    public void applyImmersionBarForView(View view, boolean darkFont, boolean keyboardEnable) {
        // The ImmersionBar chain only collects settings; none take effect until init(), and the
        // title bar padding is added only for a non-null view.
        ImmersionBar bar = ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(darkFont)
                .keyboardEnable(keyboardEnable);
        if (view != null) {
            bar.titleBar(view);
        }
        bar.init();
    }
}
