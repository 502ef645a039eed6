/*
 * Sends PPT template requests through PPTRequestUtils.pptRequest. Each method uses a fixed code
 * (1060, 1047, 1069 or 1072), the parameter map serialized by GsonUtils, and a constant 0
 * argument. Every method wraps the caller's FailableCallback in an adapter that null-checks it,
 * forwards success unchanged, and folds the different failure shapes into calls on the caller.
 * Only requestEditOutline forwards the code-and-list failure intact; the other three reduce it to
 * one message. No threads are started here.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

public class BizPPTTemplateRequest {

    Context mContext;

    public BizPPTTemplateRequest(Context context) {
        this.mContext = context;
    }

    /**
     * A null listener is allowed because every forwarding branch checks it. The request still
     * runs, but its result is discarded.
     */
    public void requestEditOutline(HashMap<String, Object> paramsMap, FailableCallback listener) {
        PPTRequestUtils.pptRequest(mContext, "1060", GsonUtils.beanToJson(paramsMap), 0, new FailableCallback() {
                    @Override
                    public void onFailed(String errStr) {
                        if (listener != null) {
                            listener.onFailed(errStr);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }

                    // The code is dropped here; the caller sees only the message, through the
                    // one-argument onFailed.
                    @Override
                    public void onFailed(String code, String errStr) {
                        if (listener != null) {
                            listener.onFailed(errStr);
                        }
                    }

                    // Unlike the other three methods, this passes the code and the full error list
                    // through unchanged to the caller's two-argument override.
                    @Override
                    public void onFailed(String code, List<String> errList) {
                        if (listener != null) {
                            listener.onFailed(code, errList);
                        }
                    }
                }

        );
    }

    /**
     * Differs from requestEditOutline only in its request code and in how the list-form failure is
     * handled.
     */
    public void requestCommonTemplate(HashMap<String, Object> paramsMap, FailableCallback listener) {
        PPTRequestUtils.pptRequest(mContext, "1047", GsonUtils.beanToJson(paramsMap), 0, new FailableCallback() {
                    @Override
                    public void onFailed(String errStr) {
                        if (listener != null) {
                            listener.onFailed(errStr);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailed(String code, String errStr) {
                        if (listener != null) {
                            listener.onFailed(errStr);
                        }
                    }

                    @Override
                    public void onFailed(String code, List<String> errList) {
                        if (listener != null) {
                            // The first error wins: ["bad id","x"] reports "bad id". A null or
                            // empty list reports the fixed text meaning the request failed.
                            listener.onFailed(errList != null && !errList.isEmpty() ? errList.get(0) : "请求失败");
                        }
                    }
                }

        );
    }

    /**
     * Uses the same adapter as requestCommonTemplate, differing only in request code 1069.
     */
    public void requestCategoryList(HashMap<String, Object> paramsMap, FailableCallback listener) {
        PPTRequestUtils.pptRequest(mContext, "1069", GsonUtils.beanToJson(paramsMap), 0, new FailableCallback() {
                    @Override
                    public void onFailed(String errStr) {
                        if (listener != null) {
                            listener.onFailed(errStr);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailed(String code, String errStr) {
                        if (listener != null) {
                            listener.onFailed(errStr);
                        }
                    }

                    @Override
                    public void onFailed(String code, List<String> errList) {
                        if (listener != null) {
                            listener.onFailed(errList != null && !errList.isEmpty() ? errList.get(0) : "请求失败");
                        }
                    }
                }

        );
    }

    /**
     * Uses the same adapter again, with request code 1072.
     */
    public void requestCategorySubTemplate(HashMap<String, Object> paramsMap, FailableCallback listener) {
        PPTRequestUtils.pptRequest(mContext, "1072", GsonUtils.beanToJson(paramsMap), 0, new FailableCallback() {
                    @Override
                    public void onFailed(String errStr) {
                        if (listener != null) {
                            listener.onFailed(errStr);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailed(String code, String errStr) {
                        if (listener != null) {
                            listener.onFailed(errStr);
                        }
                    }

                    @Override
                    public void onFailed(String code, List<String> errList) {
                        if (listener != null) {
                            listener.onFailed(errList != null && !errList.isEmpty() ? errList.get(0) : "请求失败");
                        }
                    }
                }

        );
    }
}
