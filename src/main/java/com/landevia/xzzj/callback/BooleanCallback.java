/*
 * Has a single abstract method taking a boolean, so a lambda can implement it.
 */
package com.landevia.xzzj.callback;

public interface BooleanCallback {
    void onChanged(boolean z);
}
