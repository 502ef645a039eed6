/*
 * Singleton that exposes an Sdk object whose pay and register reports are written as event lines
 * through AppLogger.event. Callers reach it through getInstance().getGravityEngineSDK().
 */
package com.landevia.xzzj.utils;

/** Conversion reports (pay, register); the attribution SDK is not part of this build, so they are logged. */
public final class GravityEngineHelper {
    private static final GravityEngineHelper INSTANCE = new GravityEngineHelper();
    private final Sdk sdk = new Sdk();

    public static final class Sdk {
        /**
         * The fields are joined with spaces as passed, so amounts stay in integer minor units, for
         * example "pay 990 CNY o1 vip wx"; null fields print as "null".
         */
        public void trackPayEvent(int amountFen, String currency, String orderId, String item, String payType) {
            AppLogger.event("pay " + amountFen + " " + currency + " " + orderId + " " + item + " " + payType);
        }

        public void trackRegisterEvent() {
            AppLogger.event("register");
        }
    }

    private GravityEngineHelper() {
    }

    public static GravityEngineHelper getInstance() {
        return INSTANCE;
    }

    public Sdk getGravityEngineSDK() {
        return sdk;
    }
}
