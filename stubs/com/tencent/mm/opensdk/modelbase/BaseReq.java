// Stand-in for the WeChat OpenSDK (its served build doesn't load under Robolectric): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

/**
 * The SDK's BaseReq also has openId and getType.
 */
public abstract class BaseReq {
    public String transaction;

    /** Whether the request holds what WeChat needs to act on it. */
    public abstract boolean checkArgs();
}
