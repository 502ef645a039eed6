/*
 * Only a read-only local path, null unless deserialization fills it.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A video backdrop. */
public class VideoBackdropBean implements Serializable {
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }
}
