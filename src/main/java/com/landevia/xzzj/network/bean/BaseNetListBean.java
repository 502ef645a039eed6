/*
 * Like BaseNetBean but data is a list; expect null rather than an empty list when a reply has no
 * data.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** Reply {code, msg, data[]}. */
public class BaseNetListBean<T> implements Serializable {
    private String code;
    private String msg;
    private List<T> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
