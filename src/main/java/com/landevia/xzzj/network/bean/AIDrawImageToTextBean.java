/*
 * Read-only reply model: a numeric code and message, with the results held as a list of strings
 * inside data.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of image-to-text (cmd 14022). */
public class AIDrawImageToTextBean implements Serializable {
    /**
     * An int, so a missing code reads as 0.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<String> results;

        public List<String> getResults() {
            return results;
        }
    }
}
