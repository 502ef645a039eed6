/*
 * onSuccess is the only required method, so a lambda is enough when errors need no handling.
 */
package com.landevia.xzzj.network.interfaces;

/** Result of a data load: the parsed data, or an error message (ignored unless overridden). */
public interface OnDataListener<T> {
    void onSuccess(T data);

    default void onError(String msg) {
    }
}
