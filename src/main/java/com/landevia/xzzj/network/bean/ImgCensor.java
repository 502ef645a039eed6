/*
 * A single public field holds the conclusion string, which is null when absent.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** Image review result. */
public class ImgCensor implements Serializable {
    public String conclusion;
}
