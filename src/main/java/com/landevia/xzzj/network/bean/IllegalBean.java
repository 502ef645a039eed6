/*
 * Read-only holder of the flagged word list and a result string. It does not implement
 * Serializable, so it cannot be passed where Serializable is required.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

/** The sensitive words the server found in a text, and the text's result. */
public class IllegalBean {
    private List<String> illegalTexts;
    private String result;

    public List<String> getIllegalTexts() {
        return illegalTexts;
    }

    public String getResult() {
        return result;
    }
}
