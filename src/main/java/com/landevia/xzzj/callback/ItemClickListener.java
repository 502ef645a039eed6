/*
 * Has a single abstract method receiving an int, so a lambda can implement it.
 */
package com.landevia.xzzj.callback;

public interface ItemClickListener {
    void onItemsClick(int i);
}
