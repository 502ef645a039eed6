/*
 * Read-only reply model with a string code and message plus a data object holding two URLs, ossurl
 * and faceurl; data is null when the reply omits it.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** Reply of an ID-photo background change. */
public class ChangeBaseRsp implements Serializable {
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
        private String ossurl;
        private String faceurl;

        public String getOssurl() {
            return ossurl;
        }

        public String getFaceurl() {
            return faceurl;
        }
    }
}
