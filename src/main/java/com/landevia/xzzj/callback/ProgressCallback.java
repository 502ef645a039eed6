/*
 * Four abstract methods: three receive a pair of ints and one receives a map from Integer keys to
 * Boolean values.
 */
package com.landevia.xzzj.callback;

import java.util.HashMap;

public interface ProgressCallback {

    void onScroll(int i, int i2);

    void onProgress(int i, int i2);

    void onResult(HashMap<Integer, Boolean> hashMap);

    void onSizeChanged(int i, int i2);
}
