/*
 * Holds a parsed identity-card check response: a result code, a message and an optional Data block
 * with three nullable strings. getData may be null even when isSuccess is true, so each read of it
 * needs a null check.
 */
package com.landevia.xzzj.network.bean;

import androidx.annotation.Nullable;

public class IDCardResultBean {

    private String code;
    @Nullable
    private Data data;
    private String msg;

    public String getCode() {
        return code;
    }

    @Nullable
    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
    /**
     * Success means the code is exactly the string "0"; a null code or "00" gives false, because
     * the literal is the receiver of equals.
     */
    public boolean isSuccess(){
        return "0".equals(code);
    }
    public void setCode(String code) {
        this.code = code;
    }

    public void setData(@Nullable Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Payload block in which every field may be null, even in a successful response.
     */
    public static class Data {

        @Nullable
        private String faceurl;
        @Nullable
        private String ossurl;
        @Nullable
        private String traceid;

        public Data() {
        }

        @Nullable
        public String getFaceurl() {
            return faceurl;
        }

        @Nullable
        public String getOssurl() {
            return ossurl;
        }

        @Nullable
        public String getTraceid() {
            return traceid;
        }

        public void setFaceurl(@Nullable String faceurl) {
            this.faceurl = faceurl;
        }

        public void setOssurl(@Nullable String ossurl) {
            this.ossurl = ossurl;
        }

        public void setTraceid(@Nullable String traceid) {
            this.traceid = traceid;
        }

    }
}
