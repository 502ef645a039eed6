/*
 * Four abstract methods, none defaulted: two onFailed overloads, onSuccess, and onResult, which
 * also receives a string list.
 */
package com.landevia.xzzj.callback;

import java.util.List;

public interface StringCallback {
    void onFailed(String str);

    void onFailed(String str, String str2);

    void onSuccess(String str);

    void onResult(String str, List<String> list);
}
