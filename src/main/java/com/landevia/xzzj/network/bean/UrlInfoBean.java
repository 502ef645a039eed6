/*
 * Two levels: message at the top and data holding a results string; getData() is null when the
 * reply lacks data.
 */
package com.landevia.xzzj.network.bean;

/** Reply of cmd 1109: the text found at a link. */
public class UrlInfoBean {
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String results;

        public String getResults() {
            return results;
        }
    }
}
