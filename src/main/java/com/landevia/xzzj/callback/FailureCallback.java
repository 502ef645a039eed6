/*
 * Three abstract methods with no defaults, so implementations must supply all three, and a lambda
 * cannot implement it.
 */
package com.landevia.xzzj.callback;

public interface FailureCallback {
    void onSuccess(String str, String str2);

    void onFailure(String str, String str2);

    void onItemSelected(int i);
}
