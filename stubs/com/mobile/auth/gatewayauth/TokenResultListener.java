// Stand-in for the Aliyun one-key login SDK (not served): one-key login is not rebuilt; told the result as TokenRet JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
