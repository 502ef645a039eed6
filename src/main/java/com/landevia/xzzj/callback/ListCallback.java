/*
 * Has one abstract method delivering an int, a string list and a string together.
 */
package com.landevia.xzzj.callback;

import java.util.List;

public interface ListCallback {
    void onLoaded(int i, List<String> list, String str);
}
