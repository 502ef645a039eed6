// Stand-in for the Aliyun one-key login SDK (not served): one-key login is not rebuilt; a token request reports the environment as unavailable, so the app falls back to SMS login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;
    private static final String UNAVAILABLE = "{\"code\":\"600024\",\"msg\":\"one-key login is unavailable\"}";
    private static final PhoneNumberAuthHelper INSTANCE = new PhoneNumberAuthHelper();
    private TokenResultListener listener;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        INSTANCE.listener = listener;
        return INSTANCE;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public Reporter getReporter() {
        return new Reporter();
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    /** The result of the check is reported by the next getLoginToken. */
    public void checkEnvAvailable(int serviceType) {
    }

    /** Reports the failure on the main thread, after the caller has shown its progress. */
    public void getLoginToken(Context context, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onTokenFailed(UNAVAILABLE);
        });
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
