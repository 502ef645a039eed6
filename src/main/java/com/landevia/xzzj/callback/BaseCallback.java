/*
 * Declares ten abstract methods with no defaults, so every implementation must supply each one.
 */
package com.landevia.xzzj.callback;

public interface BaseCallback {
    void onRetry();

    void onReset();

    void onSelect(int i);

    void onDone();

    void onStop();

    void onHide();

    void onDismiss();

    void showMessage(int i, String str);

    void onConfirm();

    void onRefresh();
}
