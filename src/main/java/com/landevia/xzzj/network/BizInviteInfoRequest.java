/*
 * Wraps the invite and referral endpoints. Each public method starts its own thread and serializes
 * its arguments into a JSON map with Gson, or sends an empty body. It then passes that to
 * HttpRequestUtil with a fixed request code: 1056 for withdraw, 1055 for award record, 1052 for
 * bind invite, 1053 for invite info, 1051 for inviter list, and 1054 for invite record. Responses
 * go to the listener as raw strings with no status check, so callers must parse the JSON and check
 * the status themselves.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;

import java.util.HashMap;
import java.util.Map;

public class BizInviteInfoRequest {

    /**
     * Only used to call HttpRequestUtil and to read the network-error string.
     */
    Context mContext;

    public BizInviteInfoRequest(Context context) {
        this.mContext = context;
    }

    /**
     * onSuccess receives the unparsed response body, so a server-side error status still arrives
     * here.
     */
    public interface BizInviteInfoListener {
        public void onSuccess(String jsonStr);
        public void onFailed(String errStr);
    }

    /**
     * All four values are sent as JSON strings, cash included. For example, cash "10.5" goes out
     * as "cash":"10.5", not as a number.
     */
    public void requestWithdraw(BizInviteInfoListener listener, String account, String name, String phone, String cash) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // By default Gson omits map entries whose value is null. A null argument
                    // therefore drops its key from the body instead of sending null.
                    Map<String, Object> bindMap = new HashMap<>();
                    bindMap.put("account", account);
                    bindMap.put("name", name);
                    bindMap.put("phone", phone);
                    bindMap.put("cash", cash);

                    HttpRequestUtil.httpRequest(mContext, "1056", new Gson().toJson(bindMap), new FailableCallback() {
                        @Override
                        public void onFailed(String errStr) {
                            listener.onFailed(errStr);
                        }

                        @Override
                        public void onSuccess(String response) {
                            listener.onSuccess(response);
                        }
                    });
                } catch (Exception e) {
                    // Only exceptions thrown synchronously by httpRequest land here. The listener
                    // is then called on this worker thread with the localized network error.
                    listener.onFailed(mContext.getString(R.string.network_error));
                }

            }
        }).start();
    }

    /**
     * type is sent as the single "type" field of request 1055, on its own thread like every other
     * method here.
     */
    public void requestAwardRecord(BizInviteInfoListener listener, String type) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> bindMap = new HashMap<>();
                    bindMap.put("type", type);

                    HttpRequestUtil.httpRequest(mContext, "1055", new Gson().toJson(bindMap), new FailableCallback() {
                        @Override
                        public void onFailed(String errStr) {
                            listener.onFailed(errStr);
                        }

                        @Override
                        public void onSuccess(String response) {
                            listener.onSuccess(response);
                        }
                    });
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }

            }
        }).start();
    }

    /**
     * Sends the given id under the key "bindUserid" with request code 1052.
     */
    public void requestBindInvite(BizInviteInfoListener listener, String bindUserid) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> bindMap = new HashMap<>();
                    bindMap.put("bindUserid", bindUserid);

                    HttpRequestUtil.httpRequest(mContext, "1052", new Gson().toJson(bindMap), new FailableCallback() {
                        @Override
                        public void onFailed(String errStr) {
                            listener.onFailed(errStr);
                        }

                        @Override
                        public void onSuccess(String response) {
                            listener.onSuccess(response);
                        }
                    });
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }

            }
        }).start();
    }

    /**
     * Takes no parameters; the request body is an empty string.
     */
    public void requestInviteInfo(BizInviteInfoListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    HttpRequestUtil.httpRequest(mContext, "1053", "", new FailableCallback() {
                        @Override
                        public void onFailed(String errStr) {
                            listener.onFailed(errStr);
                        }

                        @Override
                        public void onSuccess(String response) {
                            listener.onSuccess(response);
                        }
                    });
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }

            }
        }).start();
    }

    /**
     * Follows the same empty-body pattern as requestInviteInfo, with code 1051.
     */
    public void requestInviterList(BizInviteInfoListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpRequestUtil.httpRequest(mContext, "1051", "", new FailableCallback() {
                        @Override
                        public void onFailed(String errStr) {
                            listener.onFailed(errStr);
                        }

                        @Override
                        public void onSuccess(String response) {
                            listener.onSuccess(response);
                        }
                    });
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }

            }
        }).start();
    }

    /**
     * Follows the same empty-body pattern, with code 1054.
     */
    public void requestInviteRecord(BizInviteInfoListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpRequestUtil.httpRequest(mContext, "1054", "", new FailableCallback() {
                        @Override
                        public void onFailed(String errStr) {
                            listener.onFailed(errStr);
                        }

                        @Override
                        public void onSuccess(String response) {
                            listener.onSuccess(response);
                        }
                    });
                } catch (Exception e) {
                    listener.onFailed(mContext.getString(R.string.network_error));
                }

            }
        }).start();
    }
}
