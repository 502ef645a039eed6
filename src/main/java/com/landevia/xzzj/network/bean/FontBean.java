/*
 * Read-only font record of five strings with getters and no setters; only deserialization fills
 * them, and any key absent from the reply stays null.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A subtitle font. */
public class FontBean implements Serializable {
    private String code;
    private String name;
    private String fontName;
    private String fontUrl;
    private String previewUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}
