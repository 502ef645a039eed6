/*
 * Sends form-encoded POST requests to the "/tuiwen/tts/api" and "/tools/photo/api" paths through
 * RxHttp, then turns each response string into onSuccess or onFailed calls on a FailableCallback,
 * delivered on the Android main thread. Before sending, most entry points check the network, login
 * state, VIP status for a fixed set of command codes, and whether the parameters equal the
 * BanManager token. After a response, they may open purchase dialogs or the login, VIP or fuel-bag
 * screens. When a response reports illegal texts, the request parameters are stored as the
 * BanManager token so an identical request is refused locally; other parsed responses clear it.
 * State shared across calls is the static OLD_PARAMS duplicate guard, the BanManager token and the
 * one-shot AppConfig.needCheckBan flag.
 */
package com.landevia.xzzj.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.dialog.ActionDialog;
import com.landevia.xzzj.dialog.BottomDialog;
import com.landevia.xzzj.manager.bean.BanInfo;
import com.landevia.xzzj.network.action.ApiCodeHandler;
import com.landevia.xzzj.network.bean.ChatInfo;
import com.landevia.xzzj.network.bean.CheckRsp;
import com.landevia.xzzj.network.bean.IllegalBean;
import com.landevia.xzzj.network.bean.NetBean;
import com.landevia.xzzj.network.bean.TWData;
import com.landevia.xzzj.network.bean.TwRsp;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.DeviceInfo;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.data.BanManager;
import com.landevia.xzzj.utils.ClockUtils;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.landevia.xzzj.utils.AppLogger;

import io.reactivex.rxjava3.disposables.Disposable;

import com.landevia.xzzj.network.rxhttp.RxHttp;

/**
 * Static-only helper; every request method takes the caller's Context, a command code string, the
 * parameters and a callback that receives every outcome, including local rejections.
 */
public class TwRequestUtils {
    private static final int MAX_REPEAT_TIMES = 5;
    /**
     * Last jsonParam seen by tweetRequest or tweetRequestCVAT, shared by both; it starts empty, so
     * the first call is never blocked by the duplicate guard.
     */
    private static String OLD_PARAMS = "";


    /**
     * Null-safe cancel: a null Disposable or one already disposed is left alone, so callers can
     * pass whatever a request method returned, including null.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * @param obj 必须是可以进行Json化的类
     */
    public static Disposable tweetRequest(Context context, String cmd, Object obj, FailableCallback failCallBackImp) {
        // Serializes obj with Gson and delegates with repeat 0; a bean serializes to a string
        // starting with "{", so the string overload parses it back into a HashMap before sending.
        return tweetRequest(context, cmd, GsonUtils.beanToJson(obj), 0, failCallBackImp);
    }

    /**
     * @param cmd 命令值
     * @param map 命令对应的参数
     */
    @SuppressLint("CheckResult")
    public static void tweetRequest2(Context context, String cmd, Map<String, Object> map, FailableCallback failCallBackImp) {
        // Without network the callback gets onFailed("500", "没有网络,请联网") and nothing is sent.
        if (Utils.isHasNet(context)) {
            // Commands "1185" and "1077" skip both the login check and the VIP check.
            if (!"1185".equals(cmd) && !"1077".equals(cmd)) {
                // A user who is not logged in gets onFailed("") and the login screen; the cast
                // means context must be an Activity here or a ClassCastException is thrown.
                if (!UserManager.getInstance().isLogin()) {
                    failCallBackImp.onFailed("");
                    Utils.goLogin((Activity) context);
                    return;
                }
                // For these VIP-gated commands this method checks ChargeManager.isVipEnabled,
                // while tweetRequest and tweetRequestCVAT_V2 check hasVipStatus for a similar
                // list.
                if ("1036".equals(cmd) || "10361".equals(cmd) || "1034".equals(cmd) || "1041".equals(cmd) || "1042".equals(cmd) || "10421".equals(cmd)) {
                    if (!ChargeManager.getInstance().isVipEnabled()) {
                        Utils.goVipCenter(context, 0);
                        failCallBackImp.onFailed("请开通超级会员");
                        return;
                    }

                }
            }

            // The token is the Gson JSON of a map that earlier got an illegal-text response (see
            // the response handler). Equal JSON means the same text was resent unchanged, so it is
            // refused before any network call with a toast and onFailed("").
            boolean isTokenEqual = false;
            if (BanManager.getInstance().hasToken()) {
                isTokenEqual = GsonUtils.beanToJson(map).equals(BanManager.getInstance().getToken());
                if (isTokenEqual) {
                    com.hjq.toast.Toaster.show("请调整文案后重试");
                    failCallBackImp.onFailed("");
                    return;
                }
            }

            // 修改描边
            if (map != null) {
                // Both key spellings are read. When both exist, the lowercase "fontparam" is read
                // second and wins, but the same edited map is then written back under every key
                // that was present.
                Map<String, Object> fontParamMap = null;
                if (map.containsKey("fontParam") || map.containsKey("fontparam")) {
                    if (map.containsKey("fontParam")) {
                        fontParamMap = (Map<String, Object>) map.get("fontParam");
                    }
                    if (map.containsKey("fontparam")) {
                        fontParamMap = (Map<String, Object>) map.get("fontparam");
                    }
                    // A value under these keys that is not a Map throws ClassCastException here,
                    // outside any try, so it reaches the caller.
                    if (fontParamMap != null) {
                        // 字体颜色和描边颜色不一样才 传递描边颜色
                        if (!TextUtils.equals(CommonSetting.instance().getStrokeColor(), CommonSetting.instance().getSrtColor())) {
                            fontParamMap.put("outlineColor", CommonSetting.instance().getStrokeColor());
                            fontParamMap.put("outlineRatio", 0.2f); // 设置描边粗细
                            if (map.containsKey("fontParam")) {
                                map.put("fontParam", fontParamMap);
                            }
                            if (map.containsKey("fontparam")) {
                                map.put("fontparam", fontParamMap);
                            }
                        }
                    }
                }
            }


            // The path carries the command, version 3.0, a timestamp and the channel name. The
            // form body has "cmd", encoded by RxHttpUtils.getTweetCmdStr, and "param", the whole
            // map.
            RxHttp task = RxHttp.post("/tuiwen/tts/api/c=" + cmd + "&v=3.0&t=" + ClockUtils.getTimestamp() + "&a=" + AppConfig.getChannelName()).asForm()
                    .setOkClient(RxHttpUtils.getTweetOkHttpClient()).add("cmd", RxHttpUtils.getTweetCmdStr(cmd));
            task.add("param", map);
            // Results are observed on the main thread because the handler shows dialogs and starts
            // screens. The Disposable is dropped, so the caller cannot cancel this request.
            task.asString().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        try {
                            ChatInfo mChatInfo = null;
                            // "1185" responses are parsed as NetBean and only its data is passed
                            // on. "1017" responses are passed raw with no code check, so neither
                            // runs the ban, token or login handling below.
                            if ("1185".equals(cmd)) {
                                NetBean netBean = GsonUtils.jsonToBean(data, NetBean.class);
                                failCallBackImp.onSuccess(netBean.getData());
                                return;
                            } else if ("1017".equals(cmd)) {
                                failCallBackImp.onSuccess(data);
                                return;
                            }
                            // code1 starts at -1, so if no code can be read the response can never
                            // count as success (200).
                            int code1 = -1;
                            String message = "";
                            try {
                                // Primary parse. getInt, getString and a missing "data" all throw
                                // JSONException, which sends control to the Gson fallback below;
                                // for an object value, getString returns its JSON text, which Gson
                                // then maps to ChatInfo.
                                JSONObject jsonObject = new JSONObject(data);
                                code1 = jsonObject.getInt("code");
                                message = jsonObject.getString("message");
                                mChatInfo = GsonUtils.jsonToBean(jsonObject.getString("data"), ChatInfo.class);
                                // A 405 code reports the message at once; processing still
                                // continues to the illegal-text and code checks below.
                                if (405 == code1) {
                                    failCallBackImp.onFailed(message);
                                }

                                // 406 here means the image quota: users with VIP status get a
                                // fuel-bag purchase prompt, others are sent to the VIP center.
                                if (code1 == 406) {
                                    if (ChargeManager.getInstance().hasVipStatus()) {
                                        Utils.showBuyFuelBagTip(context, "剩余图片张数不足，可选择购买加油包生成完整视频", new ItemClickListener() {
                                            @Override
                                            public void onItemsClick(int position) {
                                                // Position 1 is the option that opens the fuel-bag
                                                // center; any other position just closes the prompt.
                                                if (position == 1) {
                                                    Utils.goFuelBagCenter(context);
                                                }
                                            }
                                        });
                                    } else {
                                        Utils.goVipCenter(context, 0);
                                    }
                                } else if (code1 == 407) {
                                    // 407 offers three choices. The second adds createPortion=true
                                    // to the same map and calls tweetRequest2 again, which reruns
                                    // every pre-check, including the token comparison, before
                                    // resending.
                                    if (ChargeManager.getInstance().isVipEnabled()) {
                                        DialogUtils.showThreeButtonDialog(context, "提示", "图片资源不足,建议购买加油包制作高质量视频，或使用现有图片制作部分视频(注:效果可能欠佳)。", "购买加油包", "制作部分视频", "取消", (dialog, view) -> {
                                            dialog.dismiss();
                                            Utils.goFuelBagCenter(context);
                                        }, new BottomDialog.AgreementClickAdapter<View>() {
                                            @Override
                                            public void onClick(BottomDialog dialog, View view) {
                                                dialog.dismiss();
                                                map.put("createPortion", true);
                                                tweetRequest2(context, cmd, map, failCallBackImp);
                                            }
                                        }, new BottomDialog.AgreementClickAdapter<View>() {
                                            @Override
                                            public void onClick(BottomDialog dialog, View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        Utils.goVipCenter(context, 0);
                                    }
                                } else if (code1 == 408) {
                                    // 408 is the duration shortfall: VIP-enabled users get the
                                    // fuel-bag prompt, others a two-button dialog whose confirm
                                    // opens the VIP center on tab 0.
                                    if (ChargeManager.getInstance().isVipEnabled()) {
                                        Utils.showBuyFuelBagTip(context, "视频时长不足，可选择购买时长包生成完整视频", new ItemClickListener() {
                                            @Override
                                            public void onItemsClick(int position) {
                                                if (position == 1) {
                                                    Utils.goFuelBagCenter(context);
                                                }
                                            }
                                        });
                                    } else {
                                        DialogUtils.showTwoTextTipDialog(context, "提示", "视频时长不足，可选择开通会员生成完整视频", "开通会员", "取消", new ActionDialog.ConfirmListener() {
                                            @Override
                                            public void onDialogConfirm() {
                                                Utils.goVipCenter(context, 0);
                                            }

                                            @Override
                                            public void onDialogCancel() {

                                            }
                                        });
                                    }
                                } else if (code1 == 400) {
                                    // A 400 only triggers navigation when the message is exactly
                                    // "可用时长不足"; it then opens VIP center tab 1. Other 400 messages
                                    // just fall through to onFailed(message).
                                    if ("可用时长不足".equals(message)) {
                                        Utils.goVipCenter(context, 1);
                                    }
                                }
                            } catch (Exception e) {
                                // Fallback when the JSONObject path threw: the whole body is read
                                // as a ChatInfo. If Gson returns null, the body is read again with
                                // JSONObject, and if that throws too the outer catch reports
                                // onFailed("").
                                ChatInfo info1 = GsonUtils.jsonToBean(data, ChatInfo.class);
                                if (info1 != null) {
                                    code1 = info1.code;
                                    message = info1.message;
                                    mChatInfo = info1.data;
                                } else {
                                    JSONObject jsonObject = new JSONObject(data);
                                    code1 = jsonObject.getInt("code");
                                }
                            }
                            // Illegal texts arrive either as JSON inside message, parsed into
                            // IllegalBean, or as a non-empty list in ChatInfo data. Both store the
                            // serialized map as the token and report onFailed("200", texts); the
                            // code checks below still run.
                            if (message != null && message.contains("illegalTexts")) {
                                BanManager.getInstance().setToken(GsonUtils.beanToJson(map));
                                IllegalBean illegalBean = GsonUtils.jsonToBean(message, IllegalBean.class);
                                failCallBackImp.onFailed("200", illegalBean.getIllegalTexts());
                            } else if (mChatInfo != null && mChatInfo.getIllegalTexts() != null && !mChatInfo.getIllegalTexts().isEmpty()) {
                                BanManager.getInstance().setToken(GsonUtils.beanToJson(map));
                                failCallBackImp.onFailed("200", mChatInfo.getIllegalTexts());
                            } else {
                                // Any response without illegal texts clears the token, so a
                                // request is blocked only while it matches the most recent flagged
                                // parameters.
                                BanManager.getInstance().setToken("");
                            }
                            // The server message "用户id不存在" sends the user to login instead of
                            // reporting the normal code result.
                            if ("用户id不存在".equals(message)) {
                                Utils.goLogin((Activity) context);
                                failCallBackImp.onFailed("您尚未登录，请先登录!");
                            } else {
                                // needCheckBan is one-shot: it is cleared on the first response
                                // that reaches here. If BanManager still holds ban info for the
                                // user, that info is removed and a "refresh" event with
                                // WorkSessionData("userinfo") is posted on RxBus.
                                if (AppConfig.needCheckBan) {
                                    BanInfo info = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                                    AppConfig.needCheckBan = false;
                                    if (info != null) { // 被禁了
                                        BanManager.getInstance().removeBanInfo(UserManager.getInstance().userId);
                                        RxBus.get().post("refresh", new WorkSessionData("userinfo"));
                                    }
                                }
                                // Only code 200 passes the full body to onSuccess. Every other
                                // code, including -1 when no code was read, reports the message.
                                if (code1 == 200) {
                                    failCallBackImp.onSuccess(data);
                                } else {
                                    failCallBackImp.onFailed(message);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the handler, such as a null NetBean or IllegalBean,
                            // ends in onFailed("") so the caller is not left waiting.
                            failCallBackImp.onFailed("");
                            e.printStackTrace();
                        }
                    }, (Throwable throwable) -> {
                        // Transport or HTTP errors from RxHttp report onFailed("999", "数据获取失败").
                        failCallBackImp.onFailed("999", "数据获取失败");
                    });
        } else {
            failCallBackImp.onFailed("500", "没有网络,请联网");
        }
    }


    public static Disposable tweetRequestCVAT(Context context, String cmd, Object obj, FailableCallback failCallBackImp) {
        // Serializes obj with Gson and delegates to the string overload with repeat 0.
        return tweetRequestCVAT(context, cmd, GsonUtils.beanToJson(obj), 0, failCallBackImp);
    }


    /**
     * v9.1合成接口
     */
    @SuppressLint("CheckResult")
    public static Disposable tweetRequestCVAT_V2(Context context, String cmd, Map<String, Object> map, FailableCallback failCallBackImp) {
        // Only these four commands get parameter enrichment; every other command sends the map
        // exactly as given.
        if ((TextUtils.equals("13011", cmd) || TextUtils.equals("13010", cmd) ||
                TextUtils.equals("13018", cmd) || TextUtils.equals("13008", cmd))) {
            if (TextUtils.equals("13011", cmd) || TextUtils.equals("13008", cmd)) {
                // 选择合成添加背景  bgUniqueId  appendBgUrl
                if (map != null && map.containsKey("ratio")) {
                    // ratio must be boxed as an Integer; any other type throws ClassCastException
                    // out of this method. The background id and URL are added only for ratio 1 or
                    // 3.
                    int key = (int) map.get("ratio");
                    if (key == 1 || key == 3) {
                        map.put("bgUniqueId", CommonSetting.instance().getVideoBgUniqueNo());
                        map.put("appendBgUrl", CommonSetting.instance().getVideoBgUrl());
                    }
                }
            }
            // 修改描边
            if (map != null) {
                // Same outline rule as tweetRequest2. When both key spellings exist, "fontparam"
                // is read last and wins.
                Map<String, Object> fontParamMap = null;
                if (map.containsKey("fontParam")) {
                    fontParamMap = (Map<String, Object>) map.get("fontParam");
                }
                if (map.containsKey("fontparam")) {
                    fontParamMap = (Map<String, Object>) map.get("fontparam");
                }
                if (fontParamMap != null) {
                    // 字体颜色和描边颜色不一样才 传递描边颜色
                    if (!TextUtils.equals(CommonSetting.instance().getStrokeColor(), CommonSetting.instance().getSrtColor())) {
                        fontParamMap.put("outlineColor", CommonSetting.instance().getStrokeColor());
                        fontParamMap.put("outlineRatio", 0.2f); // 设置描边粗细
                        if (map.containsKey("fontParam")) {
                            map.put("fontParam", fontParamMap);
                        }
                        if (map.containsKey("fontparam")) {
                            map.put("fontparam", fontParamMap);
                        }
                    }
                }
                // 接口传递合成配置，  表情情绪、强度
                Map<String, String> synthRequestMap = null;
                // Emotion settings are written into the synthRequest map as strings. When voice
                // emotion is off, isEmotion, degree and style are each set to "0", so the server
                // always receives all three keys.
                if (map.containsKey("synthRequest")) {
                    synthRequestMap = (Map<String, String>) map.get("synthRequest");
                }
                if (map.containsKey("synthrequest")) {
                    synthRequestMap = (Map<String, String>) map.get("synthrequest");
                }
                if (synthRequestMap != null) {
                    if (CommonSetting.instance().getIsVoiceEmotion()) {  // isEmotion == 1
                        synthRequestMap.put("isEmotion", "1"); // 情绪，表情
                        synthRequestMap.put("degree", CommonSetting.instance().getVoiceDegree()); // 强度
                        synthRequestMap.put("style", CommonSetting.instance().getVoiceEmotion());
                    } else {
                        synthRequestMap.put("isEmotion", "0"); // 情绪，表情
                        synthRequestMap.put("degree", "0"); // 强度
                        synthRequestMap.put("style", "0");
                    }

                    if (map.containsKey("synthRequest")) {
                        map.put("synthRequest", synthRequestMap);
                    }
                    if (map.containsKey("synthrequest")) {
                        map.put("synthrequest", synthRequestMap);
                    }
                }
            }
        }


        if (Utils.isHasNet(context)) {
            // Exempt commands here are "1018" and "1077", unlike "1185" and "1077" in
            // tweetRequest2.
            if (!"1018".equals(cmd) && !"1077".equals(cmd)) {
                if (!UserManager.getInstance().isLogin()) {
                    failCallBackImp.onFailed("");
                    Utils.goLogin((Activity) context);
                    return null;
                }
                if ("1036".equals(cmd) || "10361".equals(cmd) || "1041".equals(cmd) || "1042".equals(cmd) || "10421".equals(cmd)) {
                    // VIP gating here uses hasVipStatus and the message "请开通会员"; this list does
                    // not include "1034".
                    if (!ChargeManager.getInstance().hasVipStatus()) {
                        Utils.goVipCenter(context, 0);
                        failCallBackImp.onFailed("请开通会员");
                        return null;
                    }

                }
            }

            boolean isTokenEqual = false;
            if (BanManager.getInstance().hasToken()) {
                isTokenEqual = map.equals(BanManager.getInstance().getToken());
                if (isTokenEqual) {
                    com.hjq.toast.Toaster.show("请调整文案后重试");
                    failCallBackImp.onFailed("");
                    return null;
                }
            }

            // Version 9.1 request: unencrypted, sent with the V9 OkHttp client, with a "base"
            // field from RxHttpUtils.getBaseV9 in addition to "cmd" and "param".
            RxHttp task = RxHttp.post("/tuiwen/tts/api/c=" + cmd + "&v=9.1&a=" + AppConfig.getChannelName() + "&t=" + ClockUtils.getTimestamp()).setEncrypted(false)
                    .setOkClient(RxHttpUtils.getOkHttpClientV9()).add("base", RxHttpUtils.getBaseV9()).asForm().add("cmd", RxHttpUtils.getTweetCmdStr(cmd));
            task.add("param", map);
            // The subscription's Disposable is returned only on this path, so a caller can cancel
            // it with dispose(). Every early exit returns null.
            return task.asString().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        try {
                            TwRsp twRsp;
                            // "1018" yields only NetBean data, and "1017" the raw body; both skip
                            // the token clear and ban check.
                            if ("1018".equals(cmd)) {
                                NetBean netBean = GsonUtils.jsonToBean(data, NetBean.class);
                                failCallBackImp.onSuccess(netBean.getData());
                                return;
                            } else if ("1017".equals(cmd)) {
                                failCallBackImp.onSuccess(data);
                                return;
                            }
                            try {
                                // An empty body fails with "获取数据失败". Any other body is appended to
                                // the log file before parsing.
                                if (TextUtils.isEmpty(data)) {
                                    failCallBackImp.onFailed("获取数据失败");
                                    return;
                                } else {
                                    LogUtils.saveLogFile2("V9.0接口----\n" + data);
                                }
                                CheckRsp checkRsp = GsonUtils.jsonToBean(data, CheckRsp.class);
                                // The top-level code must be the string "0" to continue. Otherwise
                                // CheckRsp's msg, or "获取数据失败" when parsing gave null, is reported,
                                // and the return also skips the token clear and ban check.
                                if (checkRsp != null && "0".equals(checkRsp.getCode())) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);
                                        // A non-empty string in data counts as the final result
                                        // and the whole body goes to onSuccess. A JSON object, an
                                        // empty string, or any other type falls through to the
                                        // TwRsp parse, and a JSONException here is only printed.
                                        Object dataObject = jsonObject.opt("data");
                                        if (dataObject instanceof JSONObject) {
                                            JSONObject dataJsonObject = (JSONObject) dataObject;
                                            Log.e("TAG", "tweetRequestCVAT_V2: 是json");
                                            // 走后面流程
                                        } else if (dataObject instanceof String) {
                                            if (!TextUtils.isEmpty((String) dataObject)) {
                                                failCallBackImp.onSuccess(data);
                                                return;
                                            } else {
                                                Log.e("TAG", "tweetRequestCVAT_V2: 是字符串");
                                                // 走后面流程
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    twRsp = GsonUtils.jsonToBean(data, TwRsp.class);
                                    TWData twData = twRsp.getData();
                                    // code "0" with no TWData reports the top-level msg.
                                    if (twData == null) {
                                        failCallBackImp.onFailed(twRsp.getMsg()); // code 0 data为空
                                        return;
                                    }
                                    String realId = twData.getRealId();
                                    Log.e("TAG", "tweetRequestCVAT_V2: " + realId);
                                    String code = twData.getCode();
                                    // A non-empty inner code goes to ApiCodeHandler.handle. Its
                                    // boolean decides between onSuccess(data) and onFailed(""),
                                    // and an empty inner code counts as success.
                                    if (!TextUtils.isEmpty(code)) {
                                        boolean handle = ApiCodeHandler.getInstance().handle(context, code, twData.getMsg());
                                        if (handle) {
                                            failCallBackImp.onSuccess(data);
                                        } else {
                                            failCallBackImp.onFailed("");
                                        }
                                    } else {
                                        failCallBackImp.onSuccess(data);
                                    }
                                } else {
                                    failCallBackImp.onFailed(checkRsp != null ? checkRsp.getMsg() : "获取数据失败");
                                    return;
                                }
                            } catch (Exception e) {
                                // An exception inside this block is reported with its message,
                                // then control still reaches the token clear and ban check below.
                                failCallBackImp.onFailed(e.getMessage());
                            }
                            // This method never sets the token; it only clears it after a response
                            // parsed past the code check, or after an inner exception.
                            BanManager.getInstance().setToken("");
                            // Unlike the v3.0 methods, the one-shot ban check here also needs the
                            // user to be logged in.
                            if (UserManager.getInstance().isLogin() && AppConfig.needCheckBan) {
                                BanInfo info = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                                AppConfig.needCheckBan = false;
                                if (info != null) { // 被禁了
                                    BanManager.getInstance().removeBanInfo(UserManager.getInstance().userId);
                                    RxBus.get().post("refresh", new WorkSessionData("userinfo"));
                                }
                            }
                        } catch (Exception e) {
                            failCallBackImp.onFailed("");
                            e.printStackTrace();
                        }
                    }, throwable -> {
                        // Failures here, and in the other methods that follow, call both callback
                        // overloads: the coded form first, then the plain message.
                        failCallBackImp.onFailed("999", "数据获取失败");
                        failCallBackImp.onFailed("数据获取失败");
                    });
        } else {
            failCallBackImp.onFailed("500", "没有网络,请联网");
            failCallBackImp.onFailed("没有网络,请联网");
        }
        // Reached only when there is no network; the pre-check exits also return null.
        return null;
    }


    /**
     * tools 接口
     */
    @SuppressLint("CheckResult")
    public static void tweetRequestTools(Context context, String cmd, Map<String, Object> map, FailableCallback failCallBackImp) {
        // The tools path does no login, VIP, token or duplicate checks; it only needs network.
        if (Utils.isHasNet(context)) {
            RxHttp task = RxHttp.post("/tools/photo/api/c=" + cmd + "&v=9.1&a=" + AppConfig.getChannelName() + "&t=" + ClockUtils.getTimestamp()).setEncrypted(false)
                    .setOkClient(RxHttpUtils.getOkHttpClientV9()).add("base", RxHttpUtils.getBaseV9()).asForm().add("cmd", RxHttpUtils.getTweetCmdStr(cmd));
            task.add("param", map);
            task.asString().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        try {
                            TwRsp twRsp;
                            // 服务器接口无法解析 ，及时回调前台
                            if (TextUtils.isEmpty(data)) {
                                failCallBackImp.onFailed("获取数据失败");
                                return;
                            } else {
                                LogUtils.saveLogFile2("V9.0接口----\n" + data);
                            }
                            CheckRsp checkRsp = GsonUtils.jsonToBean(data, CheckRsp.class);
                            // A null CheckRsp or an empty code reports CheckRsp's msg, or "" when
                            // parsing gave null.
                            if (checkRsp != null && !TextUtils.isEmpty(checkRsp.getCode())) {
                                if ("0".equals(checkRsp.getCode())) {
                                    twRsp = GsonUtils.jsonToBean(data, TwRsp.class);
                                    TWData twData = twRsp.getData();
                                    if (twData == null) {
                                        failCallBackImp.onFailed(twRsp.getMsg()); // code 0 data为空
                                    } else {
                                        String realId = twData.getRealId();
                                        Log.e("TAG", "tweetRequestTools: " + realId);
                                        String code = twData.getCode();
                                        if (!TextUtils.isEmpty(code)) {
                                            // On this path success needs both a handled inner code
                                            // and a non-empty realId. For example, handle
                                            // returning true with realId "" reports the inner msg,
                                            // or "" when that is null.
                                            boolean handle = ApiCodeHandler.getInstance().handle(context, code, twData.getMsg());
                                            if (handle) {
                                                if (!TextUtils.isEmpty(realId)) {
                                                    failCallBackImp.onSuccess(data);
                                                } else {
                                                    failCallBackImp.onFailed(twData.getMsg() != null ? twData.getMsg() : "");
                                                }
                                            } else {
                                                failCallBackImp.onFailed(twData.getMsg() != null ? twData.getMsg() : "");
                                            }
                                        } else {
                                            failCallBackImp.onSuccess(data);
                                        }
                                    }
                                } else {
                                    // A non-"0" top-level code goes to ApiCodeHandler.handleTools
                                    // along with cmd. The server msg is passed on only when it was
                                    // handled; otherwise onFailed("").
                                    boolean handle = ApiCodeHandler.getInstance().handleTools(context, checkRsp.getCode(), checkRsp.getMsg(), cmd);
                                    failCallBackImp.onFailed(handle ? checkRsp.getMsg() : "");
                                }
                            } else {
                                failCallBackImp.onFailed(checkRsp != null ? checkRsp.getMsg() : "");
                            }
                        } catch (Exception e) {
                            // Parse or handler exceptions are reported with their message, which
                            // may be null.
                            failCallBackImp.onFailed(e.getMessage());
                        }
                    }, throwable -> {
                        failCallBackImp.onFailed("999", "数据获取失败");
                        failCallBackImp.onFailed("数据获取失败");
                    });
        } else {
            failCallBackImp.onFailed("500", "没有网络,请联网");
            failCallBackImp.onFailed("没有网络,请联网");
        }
    }


    /**
     * String-parameter v3.0 request. The repeat argument is not read in this body.
     */
    @SuppressLint("CheckResult")
    public static Disposable tweetRequest(Context context, String cmd, String jsonParam, final int repeat, FailableCallback failCallBackImp) {

        // 短时间内相同参数的重复请求，拦截
        if (!"1185".equals(cmd) && !"1197".equals(cmd) && !"1031".equals(cmd)) {
            // Duplicate guard: when Utils.isFastDoubleClick(800) reports true and jsonParam equals
            // a non-empty OLD_PARAMS, the call fails with "系统繁忙". Commands "1185", "1197" and
            // "1031" are never blocked.
            if (Utils.isFastDoubleClick(800)
                    && !StringUtil.isEmpty(OLD_PARAMS) && OLD_PARAMS.equals(jsonParam)) {
                AppLogger.logWarn("系统繁忙：： " + jsonParam);
                failCallBackImp.onFailed("系统繁忙");
                return null;
            }
        }
        // Recorded before the network and login checks, so an attempt rejected by them still arms
        // the guard, and so does a call made through tweetRequestCVAT.
        OLD_PARAMS = jsonParam;

        if (Utils.isHasNet(context)) {
            // Commands "1185", "1077" and "1069" skip the login and VIP checks.
            if (!"1185".equals(cmd) && !"1077".equals(cmd) && !"1069".equals(cmd)) {
                // 情况1 ，没登录
                // 情况2 ， 未开通
                if (!UserManager.getInstance().isLogin()) {
                    failCallBackImp.onFailed("");
                    Utils.goLogin((Activity) context);
                    return null;
                }
                if ("1036".equals(cmd) || "10361".equals(cmd) || "1034".equals(cmd) || "1041".equals(cmd) || "1042".equals(cmd) || "10421".equals(cmd)) {
                    if (!ChargeManager.getInstance().hasVipStatus()) {
                        Utils.goVipCenter(context, 0);
                        failCallBackImp.onFailed("请开通超级会员");
                        return null;
                    }
                }
            }


            // 违规文案
            if (BanManager.getInstance().hasToken()) {
                // The token holds the exact jsonParam string of the last flagged request, so only
                // a byte-identical string is refused.
                if (jsonParam.equals(BanManager.getInstance().getToken())) {
                    com.hjq.toast.Toaster.show("请调整文案后重试");
                    failCallBackImp.onFailed("");
                    return null;
                }
            }
            RxHttp task = RxHttp.post("/tuiwen/tts/api/c=" + cmd + "&v=3.0&t=" + ClockUtils.getTimestamp() + "&a=" + AppConfig.getChannelName()).asForm()
                    .setOkClient(RxHttpUtils.getTweetOkHttpClient()).add("cmd", RxHttpUtils.getTweetCmdStr(cmd));
            // Empty params send a null "param". JSON starting with "{" is parsed into a HashMap,
            // where Gson turns numbers into Double. Any other string, such as an array, is sent
            // as-is.
            if (StringUtil.isEmpty(jsonParam)) {
                task.add("param", null);
            } else {
                if (jsonParam.startsWith("{")) { // 对json进行检测
                    Map<String, Object> params = GsonUtils.jsonToBean(jsonParam, HashMap.class);
                    task.add("param", params);
                } else {
                    task.add("param", jsonParam);
                }
            }
            // The subscription Disposable is returned only on this path; every other exit returns
            // null.
            return task.asString().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        try {
                            ChatInfo mChatInfo = null;
                            if ("1185".equals(cmd)) {
                                NetBean netBean = GsonUtils.jsonToBean(data, NetBean.class);
                                failCallBackImp.onSuccess(netBean.getData());
                                return;
                            } else if ("1017".equals(cmd)) {
                                failCallBackImp.onSuccess(data);
                                return;
                            }
                            // Starting at -1 keeps an unparsed response from ever counting as code
                            // 200.
                            int code1 = -1;
                            String message = "";
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                code1 = jsonObject.getInt("code");
                                message = jsonObject.getString("message");
                                mChatInfo = GsonUtils.jsonToBean(jsonObject.getString("data"), ChatInfo.class);
                                if (405 == code1) {
                                    failCallBackImp.onFailed(message);
                                }
                                // These two exact quota messages show the fuel-bag prompt to users
                                // with VIP status, or open the VIP center for others, and then
                                // report the message.
                                if ("剩余图片张数不足".equals(message) || "剩余视频时长不足".equals(message)) {
                                    // 跳转会员中心
                                    if (ChargeManager.getInstance().hasVipStatus()) {
                                        Utils.showBuyFuelBagTip(context, message + "，可选择购买加油包生成完整视频", new ItemClickListener() {
                                            @Override
                                            public void onItemsClick(int position) {
                                                if (position == 1) {
                                                    Utils.goFuelBagCenter(context);
                                                }
                                            }
                                        });
                                    } else {
                                        Utils.goVipCenter(context, 0);
                                    }
                                    failCallBackImp.onFailed(message);
                                }
                            } catch (Exception e) {
                                // Gson fallback for bodies the JSONObject path could not read. If
                                // Gson returns null, the JSONObject read here throws into the
                                // outer catch for unreadable bodies, and that reports
                                // onFailed("").
                                ChatInfo info1 = GsonUtils.jsonToBean(data, ChatInfo.class);
                                if (info1 != null) {
                                    code1 = info1.code;
                                    message = info1.message;
                                    mChatInfo = info1.data;
                                } else {
                                    JSONObject jsonObject = new JSONObject(data);
                                    code1 = jsonObject.getInt("code");
                                }
                            }
                            // Here an illegal-text result returns right after storing jsonParam as
                            // the token, so no code, login or ban handling runs for that response.
                            if (message != null && message.contains("illegalTexts")) {
                                BanManager.getInstance().setToken(jsonParam);
                                IllegalBean illegalBean = GsonUtils.jsonToBean(message, IllegalBean.class);
                                failCallBackImp.onFailed("200", illegalBean.getIllegalTexts());
                                return;
                            } else if (mChatInfo != null && mChatInfo.getIllegalTexts() != null && !mChatInfo.getIllegalTexts().isEmpty()) {// 文案敏感违规
                                BanManager.getInstance().setToken(jsonParam);
                                failCallBackImp.onFailed("200", mChatInfo.getIllegalTexts());
                                return;
                            } else {
                                BanManager.getInstance().setToken("");
                            }
                            // In this method 406 shows BanManager's ban dialog, unlike
                            // tweetRequest2 where 406 means the image quota.
                            if (code1 == 406) {// 406 禁言
                                failCallBackImp.onFailed("");
                                BanManager.getInstance().showBanDialog((Activity) context, UserManager.getInstance().userId);
                            } else if ("用户id不存在".equals(message)) {
                                Utils.goLogin((Activity) context);
                                failCallBackImp.onFailed("您尚未登录，请先登录!");
                            } else {
                                // One-shot ban recheck: the flag is cleared on first use, and any
                                // stored ban info for the user is removed and followed by a
                                // "refresh" event on RxBus.
                                if (AppConfig.needCheckBan) {
                                    BanInfo info = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                                    AppConfig.needCheckBan = false;
                                    if (info != null) { // 被禁了
                                        BanManager.getInstance().removeBanInfo(UserManager.getInstance().userId);
                                        RxBus.get().post("refresh", new WorkSessionData("userinfo"));
                                    }
                                }
                                // Only code 200 reaches onSuccess with the whole body.
                                if (code1 == 200) {
                                    failCallBackImp.onSuccess(data);
                                } else {
                                    failCallBackImp.onFailed(message);
                                }
                            }
                        } catch (Exception e) {
                            failCallBackImp.onFailed("");
                            e.printStackTrace();
                        }
                    }, (Throwable throwable) -> {
                        failCallBackImp.onFailed("999", "数据获取失败");
                        failCallBackImp.onFailed("数据获取失败");
                    });
        } else {
            failCallBackImp.onFailed("500", "没有网络,请联网");
            failCallBackImp.onFailed("没有网络,请联网");
        }
        // Reached only when there is no network.
        return null;
    }


    @SuppressLint("CheckResult")
    public static Disposable tweetRequestCVAT(Context context, String cmd, String jsonParam, final int repeat, FailableCallback failCallBackImp) {

        // 短时间内相同参数的重复请求，拦截
        if (!"1018".equals(cmd) && !"1197".equals(cmd)) {
            // Duplicate guard exempting "1018" and "1197". OLD_PARAMS is shared with tweetRequest,
            // so the same string sent through either method within the window is blocked.
            if (Utils.isFastDoubleClick(800)
                    && !StringUtil.isEmpty(OLD_PARAMS) && OLD_PARAMS.equals(jsonParam)) {
                AppLogger.logWarn("系统繁忙：： " + jsonParam);
                failCallBackImp.onFailed("系统繁忙");
                return null;
            }
        }
        OLD_PARAMS = jsonParam;

        if (Utils.isHasNet(context)) {
            // Unlike tweetRequest, this method does no login, VIP or token pre-checks before
            // sending.
            RxHttp task = RxHttp.post("/tuiwen/tts/api/c=" + cmd + "&v=3.0&a=" + AppConfig.getChannelName() + "&t=" + ClockUtils.getTimestamp()).asForm()
                    .setOkClient(RxHttpUtils.getTweetOkHttpClient()).add("cmd", RxHttpUtils.getTweetCmdStr(cmd));
            if (StringUtil.isEmpty(jsonParam)) {
                task.add("param", null);
            } else {
                if (jsonParam.startsWith("{")) { // 对json进行检测
                    Map<String, Object> params = GsonUtils.jsonToBean(jsonParam, HashMap.class);
                    task.add("param", params);
                } else {
                    task.add("param", jsonParam);
                }
            }
            return task.asString().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        try {
                            AppLogger.logInfo("result：： " + data);
                            ChatInfo mChatInfo = null;
                            // "1038" responses are also written to the log file before normal
                            // handling.
                            if ("1038".equals(cmd)) {// 删除作品
                                LogUtils.saveLogFile2("requestDeleteWork result==" + data);
                            }
                            // "1018" yields only NetBean data; "13007", "13005" and "13009" pass
                            // the raw body without code checks.
                            if ("1018".equals(cmd)) {
                                NetBean netBean = GsonUtils.jsonToBean(data, NetBean.class);
                                failCallBackImp.onSuccess(netBean.getData());
                                return;
                            } else if ("13007".equals(cmd) || "13005".equals(cmd) || "13009".equals(cmd)) {
                                failCallBackImp.onSuccess(data);
                                return;
                            }
                            // code1 starts at 0 here, so a body whose code cannot be read fails
                            // with the message rather than succeeding.
                            int code1 = 0;
                            String message = "";
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                code1 = jsonObject.getInt("code");
                                message = jsonObject.getString("message");
                                mChatInfo = GsonUtils.jsonToBean(jsonObject.getString("data"), ChatInfo.class);
                                if (405 == code1) {
                                    failCallBackImp.onFailed(message);
                                }
                                // For these quota messages, users with VIP status go to VIP center
                                // tab 1 and others to tab 0. No purchase prompt is shown.
                                if ("剩余图片张数不足".equals(message) || "剩余视频时长不足".equals(message)) {
                                    // 跳转会员中心
                                    if (ChargeManager.getInstance().hasVipStatus()) {
                                        Utils.goVipCenter(context, 1);
                                    } else {
                                        Utils.goVipCenter(context, 0);
                                    }
                                    failCallBackImp.onFailed(message);
                                }
                            } catch (Exception e) {
                                // Fallback re-reads code and message. Only when the data string
                                // starts with "{" is the whole body parsed as ChatInfo; a missing
                                // field throws into the outer catch.
                                JSONObject jsonObject = new JSONObject(data);
                                code1 = jsonObject.getInt("code");
                                message = jsonObject.getString("message");
                                if (jsonObject.getString("data").startsWith("{")) {
                                    ChatInfo info1 = GsonUtils.jsonToBean(data, ChatInfo.class);
                                    code1 = info1.code;
                                    message = info1.message;
                                    mChatInfo = info1.data;
                                }
                            }
                            // Both illegal-text forms store jsonParam as the token and report
                            // onFailed("200", texts). The code checks below still run.
                            if (message != null && message.contains("illegalTexts")) {
                                BanManager.getInstance().setToken(jsonParam);
                                IllegalBean illegalBean = GsonUtils.jsonToBean(message, IllegalBean.class);
                                failCallBackImp.onFailed("200", illegalBean.getIllegalTexts());
                            } else if (mChatInfo != null && mChatInfo.getIllegalTexts() != null && !mChatInfo.getIllegalTexts().isEmpty()) {// 文案敏感违规
                                BanManager.getInstance().setToken(jsonParam);
                                failCallBackImp.onFailed("200", mChatInfo.getIllegalTexts());
                            } else {
                                BanManager.getInstance().setToken("");
                            }
                            if (code1 == 406) {// 406 禁言
                                failCallBackImp.onFailed("");
                                BanManager.getInstance().showBanDialog((Activity) context, UserManager.getInstance().userId);
                            } else if ("用户id不存在".equals(message)) {
                                // This call passes the Context directly, with no Activity cast.
                                Utils.goLogin(context);
                                failCallBackImp.onFailed("您尚未登录，请先登录!");
                            } else {
                                if (AppConfig.needCheckBan) {
                                    BanInfo info = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                                    AppConfig.needCheckBan = false;
                                    if (info != null) { // 被禁了
                                        BanManager.getInstance().removeBanInfo(UserManager.getInstance().userId);
                                        RxBus.get().post("refresh", new WorkSessionData("userinfo"));
                                    }
                                }
                                if (code1 == 200) {
                                    failCallBackImp.onSuccess(data);
                                } else if (code1 == 400) {
                                    if (message.equals("生成失败")) {
                                        failCallBackImp.onFailed("存在敏感，请重新生成!");
                                    } else {
                                        failCallBackImp.onFailed(message);
                                    }
                                } else {
                                    failCallBackImp.onFailed(message);
                                }
                            }
                        } catch (Exception e) {
                            failCallBackImp.onFailed("");
                            e.printStackTrace();
                        }
                    }, (Throwable throwable) -> {
                        failCallBackImp.onFailed("999", "数据获取失败");
                        failCallBackImp.onFailed("数据获取失败");
                    });
        } else {
            failCallBackImp.onFailed("500", "没有网络,请联网");
            failCallBackImp.onFailed("没有网络,请联网");
        }
        // Reached only when there is no network or the duplicate guard did not fire but the
        // request never subscribed.
        return null;
    }


}
