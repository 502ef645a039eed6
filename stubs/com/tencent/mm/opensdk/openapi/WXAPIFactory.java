// Stand-in for the WeChat OpenSDK (its served build doesn't load under Robolectric): WeChat is taken
// as installed and takes every well-formed request, but pays nothing: no payment ever completes, so
// every WeChat payment stays unpaid (the app gets no pay result). A test may read the last request.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** Test hook: the last request WeChat took. */
    public static volatile BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored; the SDK uses checkSignature to verify the WeChat app's
     * signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // No registration with WeChat takes place.
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req == null || !req.checkArgs()) {
                    return false;
                }
                lastReq = req;
                return true;
            }
        };
    }
}
