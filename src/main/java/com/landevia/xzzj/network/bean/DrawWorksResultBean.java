/*
 * Read-only reply model nesting data and then a list of work entries.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of cmd 17005: the drawing works. */
public class DrawWorksResultBean implements Serializable {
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
        /**
         * Null if the reply omits it, so check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * traceid, videoossurl and tooltype have no getters and are read as fields; the first
             * four also have getters.
             */
            public String taskname;
            public String taskstatus;
            public String ossoutputurl;
            public String createtime;
            public String traceid;
            public String videoossurl;
            public String tooltype;
            /**
             * ctag and message are private, so the getters are their only access.
             */
            private String ctag;
            private String message;

            public String getTaskname() {
                return taskname;
            }

            /**
             * taskstatus is a string, so status checks compare text.
             */
            public String getTaskstatus() {
                return taskstatus;
            }

            public String getOssoutputurl() {
                return ossoutputurl;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getCtag() {
                return ctag;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
