/*
 * Holder of a text file name, the text and its length. Text has only a getter, and nothing keeps
 * textLength equal to text.length(), so callers set it separately.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A saved text record of a work. */
public class RecordData implements Serializable {
    private String txtFileName;
    private String text;
    public int textLength;

    public String getTxtFileName() {
        return txtFileName;
    }

    public void setTxtFileName(String txtFileName) {
        this.txtFileName = txtFileName;
    }

    public String getText() {
        return text;
    }

    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }
}
