/*
 * Single-method callback that receives a code string through run.
 */
package com.landevia.xzzj.network.action;

public interface CodeAction {
    void run(String code);
}
