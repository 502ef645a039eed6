/*
 * Three nested read-only levels: the reply holds data, data holds a record list, and each record
 * has an int code and a name. Any level may be null when the reply omits it.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** A page of PPT template categories. */
public class TemplateCategoryBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<Record> record;

        public List<Record> getRecord() {
            return record;
        }

        /**
         * This nested Record is distinct from the package's Record bean; inside this file the bare
         * name means this one.
         */
        public static class Record implements Serializable {
            private int code;
            private String name;

            public int getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
