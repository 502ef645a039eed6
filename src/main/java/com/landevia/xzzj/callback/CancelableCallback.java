package com.landevia.xzzj.callback;

import com.landevia.xzzj.network.bean.ParamsInfos;

import java.util.List;

/**
 * onStart is the one abstract method, so a lambda can serve as the callback; every other method
 * has an empty default.
 */
public interface CancelableCallback {
    default void cancel() {
    }

    default void onSubmit(List<String> list) {
    }

    void onStart();

    default void onSelectionChanged(int[] iArr) {
    }

    default void onFinish() {
    }

    default void onParamsReady(ParamsInfos paramsInfos) {
    }

    default void onPause() {
    }

    default void onToggle(boolean z) {
    }
}
