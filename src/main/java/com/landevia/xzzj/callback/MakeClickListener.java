/*
 * Declares two abstract methods, one taking an int and one taking a string with a boolean.
 */
package com.landevia.xzzj.callback;

public interface MakeClickListener {
    void onMakeClick(int i);

    void onChecked(String i, boolean list);
}
