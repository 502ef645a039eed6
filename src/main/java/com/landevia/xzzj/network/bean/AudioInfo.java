/*
 * Plain holder of one audio entry; duration and type default to 0.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A synthesized audio in the merge list. */
public class AudioInfo implements Serializable {
    public String title;
    public String anchorname;
    public String bgmname;
    public int duration;
    public int type;
}
