/*
 * Read-only reply holder: code and msg report the outcome and data carries the payload. Every
 * field is private and has only a getter, so only a deserializer can fill them, and missing keys
 * stay null.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of a link extraction (cmd 13014). */
public class ExtractCopyDataInfo implements Serializable {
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

    /**
     * The payload has an int type, strings for play address, size and description, and a list of
     * picture addresses. Each one stays 0 or null when the reply omits it.
     */
    public static class DataBean implements Serializable {
        private int type;
        private String playAddr;
        private String size;
        private String desc;
        private List<String> pics;

        public int getType() {
            return type;
        }

        public String getPlayAddr() {
            return playAddr;
        }

        public String getSize() {
            return size;
        }

        public String getDesc() {
            return desc;
        }

        public List<String> getPics() {
            return pics;
        }
    }
}
