/*
 * Wraps one page object, BaseDataResultBean2 typed with Record, reached through getData().
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A page of use records. */
public class UseHistoryRsp implements Serializable {
    private BaseDataResultBean2<Record> data;

    public BaseDataResultBean2<Record> getData() {
        return data;
    }
}
