package com.landevia.xzzj.callback;

import com.landevia.xzzj.network.bean.ParamsInfos;

import java.util.List;

/**
 * Every method has an empty default, so implementers override only the events they need and the
 * rest do nothing.
 */
public interface CancelableCallback {
    default void cancel() {
    }

    default void onSubmit(List<String> list) {
    }

    default void onStart() {
    }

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
