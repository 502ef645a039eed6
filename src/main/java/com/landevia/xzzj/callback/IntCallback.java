/*
 * Holds five int constants, one through five, beside success and error methods that each receive
 * an int.
 */
package com.landevia.xzzj.callback;

public interface IntCallback {
    public static final int CODE_FOUR = 4;
    public static final int CODE_THREE = 3;
    public static final int CODE_TWO = 2;
    public static final int CODE_ONE = 1;
    public static final int CODE_FIVE = 5;
    void onSuccess(int i);
    void onError(int i);
}
