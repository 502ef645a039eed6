/*
 * Sends numbered commands to the PPT endpoint through RxHttp and hands the reply to a
 * FailableCallback. Before sending, it turns away quick repeats of the same params, requires login
 * for most commands, and blocks params that contain the first entry of BanManager's word list or
 * its token. The reply is parsed as ChatInfo on the main thread. Illegal-text lists there replace
 * BanManager's list, code 406 opens a ban dialog, and quota or missing-user messages send the user
 * to the VIP or login screen. Transport errors call the method again with a higher retryCount, and
 * every call shares the static OLD_PARAMS.
 */
package com.landevia.xzzj.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.utils.ClockUtils;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.BanManager;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.manager.bean.BanInfo;
import com.landevia.xzzj.network.bean.ChatInfo;
import com.landevia.xzzj.network.bean.IllegalBean;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.landevia.xzzj.network.rxhttp.RxHttp;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.landevia.xzzj.utils.AppLogger;

public class PPTRequestUtils {

    /**
     * Params of the most recent call, compared with the next call's params to reject fast repeats;
     * the error handler clears it before retrying so the retry is not rejected as a repeat.
     */
    private static String OLD_PARAMS = "";
    /**
     * The error handler compares retryCount with this constant: starting at 0, attempts run with
     * retryCount 0 through 5, so six attempts in all before "999" is reported.
     */
    private static final int MAX_REPEAT_TIMES = 5;//最大重试次数

    /**
     * PPT数据请求
     *
     * @param context  上下文
     * @param cmd      cmd
     * @param params   请求参数
     * @param callback 返回结果回调
     */
    public static void pptRequest(final Context context, final String cmd, final String params, final int retryCount, final FailableCallback callback) {
        // Fills repeatTimes with the constant; repeatTimes is only passed along on retry and never
        // decides when retries stop.
        pptRequest(context, cmd, params, retryCount, MAX_REPEAT_TIMES, callback);
    }

    /**
     * PPT数据请求
     *
     * @param context  上下文
     * @param cmd      cmd
     * @param params   请求参数
     * @param callback 返回结果回调
     */
    @SuppressLint("CheckResult")
    public static void pptRequest(final Context context, final String cmd, final String params, final int retryCount, final int repeatTimes, final FailableCallback callback) {
        //除这3个cmd外，短时间内以相同参数重复请求直接失败
        if (!"1069".equals(cmd) && !"1047".equals(cmd) && !"1072".equals(cmd) && Utils.isFastDoubleClick(800) && !StringUtil.isEmpty(OLD_PARAMS) && OLD_PARAMS.equals(params)) {
            AppLogger.log("系统繁忙" + cmd);
            callback.onFailed("");
            return;
        }
        // Stored before the network check, so even an offline or rejected call becomes the value
        // the next call is compared with.
        OLD_PARAMS = params;
        if (Utils.isHasNet(context)) {
            // Commands 1047, 1069, 1072, 1046 and 1050 may run without login; any other command
            // fails and opens login, which needs context to be an Activity or the cast throws.
            if (!"1047".equals(cmd) && !"1069".equals(cmd) && !"1072".equals(cmd) && !"1046".equals(cmd) && !"1050".equals(cmd) && !UserManager.getInstance().isLogin()) {
                callback.onFailed("");
                Utils.goLogin((Activity) context);
                return;
            }

            if (BanManager.getInstance().hasUserIds()) {
                // Only the first banned entry is checked, as a plain substring of the raw params
                // JSON text.
                if (!BanManager.getInstance().getUserIds().isEmpty() && params.contains(BanManager.getInstance().getUserIds().get(0))) {
                    Toaster.show(String.format("请检查敏感词[%s]", BanManager.getInstance().getUserIds().get(0)));
                    callback.onFailed("");
                    return;
                }

                // The token check is nested, so it runs only while the banned-word list exists.
                if (BanManager.getInstance().hasToken() && params.contains(BanManager.getInstance().getToken())) {
                    Toaster.show(String.format("请检查敏感词[%s]", BanManager.getInstance().getToken()));
                    callback.onFailed("");
                    return;
                }
            }

            // The query string carries the command, version 3.0, channel name and a timestamp; the
            // body carries the command string and params converted from JSON into a HashMap, so
            // params must be JSON text.
            RxHttp.post("/aippt/api/c=" + cmd
                    + "&v=3.0&a=" + AppConfig.getChannelName()
                    + "&t=" + ClockUtils.getTimestamp())
                    .asJson()
                    .add("cmd", RxHttpUtils.getPptCmdStr(cmd))
                    .add("param", GsonUtils.jsonToBean(params, HashMap.class))
                    .asString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((response) -> {
                        // Any exception while parsing or handling the reply ends in onFailed("")
                        // and is not retried, unlike transport errors.
                        try {
                            ChatInfo info = GsonUtils.jsonToBean(response, ChatInfo.class);

                            //检查输入
                            if (info != null) {

                                if (info.message != null && info.message.contains("illegalTexts")) {
                                    // The message text is itself JSON; its illegalTexts list
                                    // replaces the banned list and is passed back with code "200".
                                    IllegalBean bean = GsonUtils.jsonToBean(info.message, IllegalBean.class);
                                    List<String> texts = bean.getIllegalTexts();//非法字符列表
                                    BanManager.getInstance().getUserIds().clear();
                                    BanManager.getInstance().addUserIds(texts);
                                    callback.onFailed("200", texts);
                                    return;
                                } else if (info.data != null && info.data.getIllegalTexts() != null && !info.data.getIllegalTexts().isEmpty()) {
                                    BanManager.getInstance().getUserIds().clear();
                                    BanManager.getInstance().addUserIds(info.data.getIllegalTexts());
                                    callback.onFailed("200", info.data.getIllegalTexts());
                                    return;
                                } else {
                                    // A reply without illegal texts empties the list, so the next
                                    // request's pre-check no longer blocks on an old word.
                                    BanManager.getInstance().getUserIds().clear();
                                }
                                if (info.code == 406) {
                                    callback.onFailed("");
                                    BanManager.getInstance().showBanDialog((Activity) context, UserManager.getInstance().userId);
                                    return;
                                }

                                // No return here, so after the toast and VIP screen the code check
                                // below still calls onSuccess or onFailed.
                                if ("次数已用完".equals(info.message)) {
                                    if (!ChargeManager.getInstance().isVip()) {
                                        Toaster.show(R.string.trial_procedure);
                                        Utils.goVipCenter(context, 0);
                                    } else {
                                        Toaster.show(info.message);
                                    }
                                } else if ("用户id不存在".equals(info.message)) {
                                    Utils.goLogin((Activity) context);
                                    callback.onFailed("您尚未登录，请先登录!");
                                    return;
                                }

                                // && binds tighter than ||: code 200 succeeds for any command,
                                // code 300 only for 1091; for example, code 300 on command 1090
                                // goes to onFailed.
                                if (info.code == 200 || info.code == 300 && "1091".equals(cmd)) {
                                    //cmd 1091 返回 code 300 时也按成功处理
                                    callback.onSuccess(response);
                                } else {

                                    callback.onFailed(info.message);

                                }
                            } else if (AppConfig.needCheckBan) {

                                // When the reply cannot be parsed into a ChatInfo and needCheckBan
                                // is set, the flag is cleared, and any stored ban for the current
                                // user is removed with a "refresh" event posted; success is
                                // reported either way.
                                BanInfo banInfo = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                                AppConfig.needCheckBan = false;
                                if (banInfo != null) {
                                    BanManager.getInstance().removeBanInfo(UserManager.getInstance().userId);
                                    RxBus.get().post("refresh", new WorkSessionData("userinfo"));
                                }
                                callback.onSuccess(response);
                            } else {
                                callback.onSuccess(response);
                            }
                        } catch (Exception e) {
                            callback.onFailed("");
                            e.printStackTrace();
                        }

                    }, (error) -> {
                        // Any error triggers a full resend through the same checks, since the
                        // method calls itself.
                        if (retryCount < MAX_REPEAT_TIMES) {
                            OLD_PARAMS = "";
                            pptRequest(context, cmd, params, retryCount + 1, repeatTimes, callback);
                        } else {
                            callback.onFailed("999", "数据获取失败");
                        }
                    });
        } else {
            // Without network nothing is sent and the caller gets code "500".
            callback.onFailed("500", "没有网络,请联网");
        }
    }

}
