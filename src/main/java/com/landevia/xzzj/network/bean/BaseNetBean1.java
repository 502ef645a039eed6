package com.landevia.xzzj.network.bean;

/** Reply {code, msg, data}, under the name some callers give it. */
public class BaseNetBean1<T> extends BaseNetBean<T> {
}
