/*
 * Reply holder of code, msg and a nested data object whose single results string carries the
 * output. getData() returns null when the reply has no data, so callers check it before
 * getResults().
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** Reply of the table generation. */
public class GenerateExcelBean implements Serializable {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String results;

        public String getResults() {
            return results;
        }
    }
}
