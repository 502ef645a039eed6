/*
 * Generic read-only reply wrapper; code is a string, so success checks compare text, and data is
 * null when absent.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** Reply {code, msg, data}. */
public class BaseNetBean<T> implements Serializable {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
