/*
 * onSuccess is the only abstract method, so a lambda works; all three onFailed overloads default
 * to doing nothing.
 */
package com.landevia.xzzj.callback;

import java.util.List;

public interface FailableCallback {
    void onSuccess(String str);

    default void onFailed(String str) {
    }

    default void onFailed(String str, String str2) {
    }

    default void onFailed(String str, List<String> list) {
    }
}
