/*
 * Sends text checks to the server through TwRequestUtils and reports the outcome through
 * callbacks. The deprecated tweetSensitivityCheck sends request "1040" and then, when both its
 * envelope and inner codes are 200, request "1070". A 408 inner code also sends the user toward
 * the fuel bag tip or the VIP center, depending on ChargeManager's VIP status. The deprecated
 * ListCallback overload runs only "1070" and maps its outcome to a numeric code, while the
 * FailableCallback overload sends no request. Shared static state is the last ListCallback passed
 * in and the KEYWORDS list.
 */
package com.landevia.xzzj.utils;

import android.content.Context;

import com.landevia.xzzj.network.TwRequestUtils;
import com.landevia.xzzj.network.bean.Data;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.ListCallback;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.ChargeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SensitivityCheckUtils {
    /**
     * Overwritten by every call of the ListCallback overload, so it holds only the latest caller.
     * The request callbacks in that method use the parameter, which shadows this field.
     */
    public static ListCallback listener;
    private static final String TAG = "Utils";
    public static List<String> KEYWORDS = new ArrayList<>();

    /**
     * Empties the current list before replacing it, so code still holding the old reference sees
     * an empty list.
     */
    public static void clearKeyWord() {
        KEYWORDS.clear();
        initKeyWord();
    }

    /**
     * Assigns a new list on every call, so repeated calls never duplicate entries; the result
     * always holds these four phrases.
     */
    public static void initKeyWord() {
        KEYWORDS = new ArrayList<>();
        KEYWORDS.add("Tiananmen Square Event");
        KEYWORDS.add("Revolución Cultural");
        KEYWORDS.add("문화대혁명");
        KEYWORDS.add("the Great Cultural Revolution");
    }

    /**
     * Makes no request. A non-null listener gets the unchanged text as success; with a null
     * listener nothing happens.
     */
    public static void sensitivityCheck(final Context context, final String text, final FailableCallback listener) {
        if (listener != null) {
            listener.onSuccess(text);
        }
    }

    /**
     * 1040
     */
    @Deprecated
    public static void tweetSensitivityCheck(Context context, String text, boolean audioBook,final FailableCallback listener) {
        // Request parameters are the text and the audioBook flag under "aiCreate".
        HashMap<String, Object> map = new HashMap<>();
        map.put("text", text);
        map.put("aiCreate", audioBook);
        TwRequestUtils.tweetRequest2(context,"1040", map, new FailableCallback() {
            @Override
            public void onSuccess(String result) {
                Data data = GsonUtils.buildGson().fromJson(result,Data.class);
                // Both the response envelope and its nested data must report 200 before the second
                // request is sent.
                if (data.code==200 && data.data.code==200) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("text",text);
                    // The second request carries only the text, and its success hands back the
                    // original text rather than the server result.
                    TwRequestUtils.tweetRequest(context,"1070", map, new FailableCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (listener != null) {
                                listener.onSuccess(text);
                            }
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            if (listener != null) {
                                listener.onFailed(code, message);
                            }
                        }

                        @Override
                        public void onFailed(String code, List<String> data) {
                            if (listener != null) {
                                listener.onFailed(code, data);
                            }
                        }

                        @Override
                        public void onFailed(String info) {
                            if (listener != null) {
                                listener.onFailed(info);
                            }
                        }
                    });

                } else if (data.code==200 && data.data.code==408) {
                    // A 408 is reported as code "408" with the server message. The prompt below
                    // runs only when a listener is present: VIP holders see the fuel bag tip, and
                    // others go to the VIP center.
                    if (listener != null) {
                        listener.onFailed(data.data.code + "", data.data.message);
                        if (data.data.code == 408) {
                            if (ChargeManager.getInstance().hasVipStatus()) {
                                Utils.showBuyFuelBagTip(context, data.data.message + "，可选择购买加油包生成完整视频", new ItemClickListener() {
                                    @Override
                                    public void onItemsClick(int position) {
                                        // Only the item at position 1 opens the fuel bag center;
                                        // other positions do nothing here.
                                        if (position == 1){
                                            Utils.goFuelBagCenter(context);
                                        }
                                    }
                                });
                            } else {
                                Utils.goVipCenter(context, 0);
                            }
                        }
                    }
                } else {
                    if (listener != null) {
                        // The cast picks the List overload of onFailed, since a bare null would
                        // match both the String and List versions.
                        listener.onFailed(data.data.code + "", (List<String>) null);
                    }
                }
            }

            // Failures of the first request are forwarded unchanged, in each of the three onFailed
            // forms.
            @Override
            public void onFailed(String code, String message) {
                if (listener != null) {
                    listener.onFailed(code, message);
                }
            }

            @Override
            public void onFailed(String code, List<String> data) {
                if (listener != null) {
                    listener.onFailed(code, data);
                }
            }

            @Override
            public void onFailed(String info) {
                if (listener != null) {
                    listener.onFailed(info);
                }
            }
        });
    }

    /** Text review (1070): code 0 = clean, 1 = the words the server marked, 2 = the check failed. */
    @Deprecated
    public static void sensitivityCheck(Context context, String text, ListCallback listener) {
        // Stored before the request is sent, so the field names this caller even if the request
        // never answers.
        SensitivityCheckUtils.listener = listener;
        HashMap<String, Object> map = new HashMap<>();
        map.put("text", text);
        TwRequestUtils.tweetRequest(context, "1070", map, new FailableCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onLoaded(0, null, text);
            }

            @Override
            public void onFailed(String code, List<String> words) {
                // A list such as ["x"] gives 1; a null or empty list gives 2.
                listener.onLoaded(words == null || words.isEmpty() ? 2 : 1, words, text);
            }

            @Override
            public void onFailed(String info) {
                // The third argument carries the failure info here instead of the checked text.
                listener.onLoaded(2, null, info);
            }
        });
    }

}
