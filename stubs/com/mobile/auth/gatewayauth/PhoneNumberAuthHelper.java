// Stand-in for the Aliyun one-key login SDK (not served): one-key login is not rebuilt; a token request answers a token for the device's own line number (TelephonyManager), the number in Base64 (the backend stand-in's 1092 reads it back), or reports the environment unavailable when the device has no number.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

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

    /**
     * The key is ignored here; the real SDK needs this secret set before it can check the
     * environment or request a token.
     */
    public void setAuthSDKInfo(String info) {
    }

    /**
     * No login page is drawn in this stub, so the config is ignored; the real SDK styles its
     * authorization page with it.
     */
    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    /** The result of the check is reported by the next getLoginToken. */
    public void checkEnvAvailable(int serviceType) {
    }

    /** Reports the token or the failure on the main thread, after the caller has shown its progress. */
    public void getLoginToken(Context context, int timeout) {
        String line;
        try {
            line = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException noPermission) {
            line = null;
        }
        String token = TextUtils.isEmpty(line) ? null : Base64.encodeToString(line.getBytes(), Base64.NO_WRAP);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (token == null) {
                listener.onTokenFailed(UNAVAILABLE);
            } else {
                listener.onTokenSuccess("{\"code\":\"600000\",\"msg\":\"success\",\"token\":\"" + token + "\"}");
            }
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
