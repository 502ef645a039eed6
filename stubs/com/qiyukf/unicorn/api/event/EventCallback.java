// Stand-in for the Qiyu customer-service SDK (not served): customer service is not rebuilt; told that an event was handled.
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {
    void onProcessEventSuccess(T eventEntry);
}
