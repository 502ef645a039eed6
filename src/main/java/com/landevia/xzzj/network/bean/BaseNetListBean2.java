package com.landevia.xzzj.network.bean;

/** Reply {code, msg, data[]}, under the name some callers give it. */
public class BaseNetListBean2<T> extends BaseNetListBean<T> {
}
