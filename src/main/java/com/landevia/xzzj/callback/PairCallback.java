/*
 * Has one abstract method that passes an int with a string, so a lambda fits.
 */
package com.landevia.xzzj.callback;

public interface PairCallback {
    void onEvent(int i, String str);
}
