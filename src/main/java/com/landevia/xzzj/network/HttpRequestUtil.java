/*
 * Sends numbered commands to a chat API through RxHttp, parses each reply on the Android main
 * thread and reports the outcome to a FailableCallback. The public methods differ mainly in how
 * they decide success: httpRequest2 reads a "code" field, httpRequest6 and the five-argument
 * httpRequest read a "status" field, and writeRequest maps replies to typed beans and adds login,
 * ban and rejected-text handling. Every variant first checks connectivity, and on a transport
 * error it calls itself again with repeatTimes + 1 until MAX_REPEAT_TIMES is reached. writeRequest
 * shares state with later calls through the BanManager token, which holds the last rejected
 * parameter text, and through the AppConfig.needCheckBan flag.
 */
package com.landevia.xzzj.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.utils.ClockUtils;
import com.landevia.baseutils.DateUtils.ToastUtils;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.manager.bean.BanInfo;
import com.landevia.xzzj.network.bean.ChatInfo;
import com.landevia.xzzj.network.bean.IllegalBean;
import com.landevia.xzzj.network.bean.NetBean;
import com.landevia.xzzj.network.bean.UrlInfoBean;
import com.landevia.xzzj.network.rxhttp.RxHttpUtils;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.data.BanManager;
import com.landevia.xzzj.data.ChargeManager;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.landevia.xzzj.network.rxhttp.RxHttp;

public class HttpRequestUtil {
    //重复次数
    private final static int MAX_REPEAT_TIMES = 5;

    /**
     * Delegates to httpRequest6 with a retry count of 0, not to the five-argument httpRequest
     * overload with the same name.
     */
    public static void httpRequest(Context context, String cmd, String str2, final FailableCallback procListener) {
        httpRequest6(context, cmd, str2, 0, procListener);
    }

    @SuppressLint("CheckResult")
    public static void httpRequest2(Context context, String cmd, String str2, int repeatTimes, final FailableCallback procListener) {
        if (Utils.isHasNet(context)) {
            // The query carries cmd, channel name and a fresh timestamp, so every retry builds a
            // new URL; the body's param comes from parsing str2 as JSON into a HashMap, so str2
            // must be JSON object text.
            RxHttp.post("/chat/api.php?c=" +cmd+ "&v=3.0&a="+ AppConfig.getChannelName()+"&t="+ ClockUtils.getTimestamp())
                    .add("cmd", RxHttpUtils.getBaseCmdStr(cmd))
                    .add("param", GsonUtils.jsonToBean(str2, HashMap.class))
                    .asString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // Android's JSONObject.getString coerces non-string values, so a numeric
                        // 200 in "code" also matches "200"; a missing "status" or "descinfo" key
                        // throws and lands in the catch below.
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.has("code")) {
                                if (obj.getString("code").equals("200")) {
                                    procListener.onSuccess(s);
                                } else {
                                    if (!StringUtil.isEmpty(obj.getString("status"))) {
                                        procListener.onFailed(obj.getString("descinfo"));
                                    } else {
                                        procListener.onFailed(s);
                                    }
                                }
                            } else {
                                if (!StringUtil.isEmpty(obj.getString("status"))) {
                                    procListener.onFailed(obj.getString("descinfo"));
                                } else {
                                    procListener.onFailed(s);
                                }
                            }
                        } catch (JSONException e) {
                            procListener.onFailed("");
                            e.printStackTrace();
                        }
                    }, throwable -> {
                        // Only transport-level errors reach here; server replies that report an
                        // error go through the success lambda above and are never retried.
                        if (repeatTimes < MAX_REPEAT_TIMES) {
                            httpRequest2(context, cmd, str2, repeatTimes + 1, procListener);
                        } else {
                            procListener.onFailed("999", "数据获取失败");
                        }
                    });
        } else {
            procListener.onFailed("500", "没有网络,请联网");
            procListener.onFailed("没有网络,请联网");
        }
    }

    @SuppressLint("CheckResult")
    public static void httpRequest6(Context context, String cmd, String str2, int repeatTimes, final FailableCallback procListener) {
        if (Utils.isHasNet(context)) {
            RxHttp.post("/chat/api.php?c=" +cmd+ "&v=3.0&a="+ AppConfig.getChannelName()+"&t="+ ClockUtils.getTimestamp())
                    .add("cmd", RxHttpUtils.getBaseCmdStr(cmd))
                    .add("param", GsonUtils.jsonToBean(str2, HashMap.class))
                    .asString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // Any JSONException here, including a missing "status" or "descinfo" key,
                        // is reported as the generic "数据获取失败" message.
                        try {
                            // Command 1106 skips parsing entirely, so its raw reply reaches
                            // onSuccess even if it is not JSON.
                            if (cmd.equals("1106")) {
                                procListener.onSuccess(s);
                            } else {
                                JSONObject obj = new JSONObject(s);
                                String status = obj.getString("status");
                                // A "status" of "0" is the only success value; every other status
                                // passes the server's "descinfo" text to onFailed.
                                if (status.equals("0")) {
                                    procListener.onSuccess(s);
                                } else {
                                    if (status.equals("100015")) {
                                        procListener.onFailed(obj.getString("descinfo"));
                                    } else {
                                        procListener.onFailed(obj.getString("descinfo"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            procListener.onFailed("数据获取失败");
                            e.printStackTrace();
                        }
                    }, throwable -> {
                        if (repeatTimes < MAX_REPEAT_TIMES) {
                            httpRequest6(context, cmd, str2, repeatTimes + 1, procListener);
                        } else {
                            procListener.onFailed("999", "数据获取失败");
                        }
                    });
        } else {
            procListener.onFailed("500", "没有网络,请联网");
        }
    }

    @SuppressLint("CheckResult")
    public static void writeRequest(Context context, String cmd, String str2, int repeatTimes, final FailableCallback procListener) {
        if (Utils.isHasNet(context)) {
            // Command 1018 is exempt from the login requirement; for any other command context is
            // cast to Activity, so callers must pass an Activity.
            if (!cmd.equals("1018")) {
                if (!UserManager.getInstance().isLogin()) {
                    procListener.onFailed("");
                    Utils.goLogin((Activity)context);
                    return;
                }
            }
            // Blocks resending the exact parameter text that the server last flagged, without any
            // network call; the token is set below when illegal texts are returned and reset to ""
            // after an unflagged reply.
            if (BanManager.getInstance().hasToken() && str2.equals(BanManager.getInstance().getToken())) {
                Toaster.show("请调整文案后重试");
                procListener.onFailed("");
                return;
            }

            // Unlike the other methods this targets RxHttpUtils.streamUrl as the domain and builds
            // the cmd body with getWritCmdStr.
            RxHttp.post("/chat/api/c=" + cmd + "&v=3.0&a=" + AppConfig.getChannelName() + "&t=" + ClockUtils.getTimestamp())
                    .setDomain(RxHttpUtils.streamUrl)
                    .add("cmd", RxHttpUtils.getWritCmdStr(cmd))
                    .add("param", GsonUtils.jsonToBean(str2, HashMap.class))
                    .asString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        try {
                            // Command 1018 returns early with NetBean data, bypassing the
                            // illegal-text, ban and login checks below.
                            if ("1018".equals(cmd)) {
                                NetBean bean = GsonUtils.jsonToBean(s, NetBean.class);
                                procListener.onSuccess(bean.getData());
                                return;
                            }
                            // Command 1109 reports "400" with the bean's message when data is
                            // null, otherwise hands the results list to onSuccess; the reply is
                            // parsed again for each access.
                            if ("1109".equals(cmd)) {
                                if (GsonUtils.jsonToBean(s, UrlInfoBean.class).getData() == null) {
                                    procListener.onFailed("400", GsonUtils.jsonToBean(s, UrlInfoBean.class).getMessage());
                                } else {
                                    procListener.onSuccess(GsonUtils.jsonToBean(s, UrlInfoBean.class).getData().getResults());
                                }
                                return;
                            }

                            ChatInfo bean = GsonUtils.jsonToBean(s, ChatInfo.class);

                            // A flagged reply can carry illegal texts either inside message as
                            // JSON or in data; in both cases str2 is stored so the guard above
                            // rejects an identical retry.
                            if (bean.message != null && bean.message.contains("illegalTexts")) {
                                BanManager.getInstance().setToken(str2);
                                procListener.onFailed("200", GsonUtils.jsonToBean(bean.message, IllegalBean.class).getIllegalTexts());
                                // Only command 1011 stops after the illegal-text failure; for
                                // other commands execution continues to the code checks, so the
                                // same callback can also receive a later onFailed or onSuccess.
                                if ("1011".equals(cmd)) {
                                    return;
                                }
                            } else if (bean.data != null && bean.data.getIllegalTexts() != null && !bean.data.getIllegalTexts().isEmpty()) {
                                BanManager.getInstance().setToken(str2);
                                procListener.onFailed("200", bean.data.getIllegalTexts());
                            } else {
                                BanManager.getInstance().setToken("");
                            }

                            // Codes 406 and 506 fail the request and open the ban dialog for the
                            // current user id.
                            if (bean.code == 406 || bean.code == 506) {
                                procListener.onFailed("");
                                BanManager.getInstance().showBanDialog((Activity) context, UserManager.getInstance().userId);
                            } else if ("用户id不存在".equals(bean.message)) {
                                Utils.showTip(context, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                                    @Override
                                    public void onItemsClick(int which) {
                                        // which == 1 is the second button, labelled "登录", which
                                        // opens the login screen.
                                        if (which == 1) {
                                            Utils.goLogin((Activity) context);
                                        }
                                    }
                                });
                                procListener.onFailed("您尚未登录，请先登录!");
                            } else {
                                // The flag is consumed by the first ordinary reply: stored ban
                                // info for the current user is removed, and a "refresh" event with
                                // "userinfo" is posted only if such info existed.
                                if (AppConfig.needCheckBan) {
                                    BanInfo banInfo = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                                    AppConfig.needCheckBan = false;
                                    if (banInfo != null) {
                                        BanManager.getInstance().removeBanInfo(UserManager.getInstance().userId);
                                        RxBus.get().post("refresh", new WorkSessionData("userinfo"));
                                    }
                                }
                                // Follow-up call after a clean 200 reply: commands 1005 and 1009
                                // pass 1 to aiLimit, 1007 passes 2 and 1008 passes 3; other
                                // commands trigger nothing.
                                if (bean.code == 200 && (bean.message == null || !bean.message.contains("illegalTexts"))) {
                                    switch (cmd) {
                                        case "1005":
                                        case "1009":
                                            new BizGetConsumeInfoRequest(context).aiLimit(1);
                                            break;
                                        case "1007":
                                            new BizGetConsumeInfoRequest(context).aiLimit(2);
                                            break;
                                        case "1008":
                                            new BizGetConsumeInfoRequest(context).aiLimit(3);
                                            break;
                                    }
                                }
                                procListener.onSuccess(s);
                            }
                        } catch (Exception e) {
                            if ("1011".equals(cmd)) {
                                procListener.onSuccess(s);
                            } else {
                                procListener.onFailed("");
                            }
                            e.printStackTrace();
                        }
                    }, throwable -> {
                        if (repeatTimes < MAX_REPEAT_TIMES) {
                            writeRequest(context, cmd, str2, repeatTimes + 1, procListener);
                        } else {
                            procListener.onFailed("999", "数据获取失败");
                        }
                    });
        } else {
            procListener.onFailed("500", "没有网络,请联网");
        }
    }

    /**
     * @param cmd         方法
     * @param str2        参数
     * @param procListener 返回
     */
    @SuppressLint("CheckResult")
    public static void httpRequest(Context context, String cmd, String str2, int repeatTimes, final FailableCallback procListener) {
        if (Utils.isHasNet(context)) {
            RxHttp.post("/chat/api.php?c=" + cmd + "&v=3.0&a=" + AppConfig.getChannelName() + "&t=" + ClockUtils.getTimestamp())
                    .add("cmd", RxHttpUtils.getBaseCmdStr(cmd))
                    .add("param", GsonUtils.jsonToBean(str2, HashMap.class))
                    .asString()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        try {
                            JSONObject obj = new JSONObject(s);
                            String status = obj.getString("status");
                            if (status.equals("0")) {
                                procListener.onSuccess(s);
                            } else {
                                // Commands in this set suppress most dialogs below, while the
                                // callback calls for each status stay the same, except that 100048
                                // then reports nothing.
                                boolean sy =
                                        (cmd.equals("1076") || cmd.equals("1101") || cmd.equals("1102") || cmd.equals("1024") || cmd.equals("1025")
                                                || cmd.equals("1026") || cmd.equals("1027") || cmd.equals("1083") || cmd.equals("1084"));
                                // Statuses 100027 and 100047 only show a toast or dialog; neither
                                // calls the callback.
                                if (status.equals("100027")) {//版本过低
                                    if (sy) {
                                        ToastUtils.show(context, "请检查权限或升级版本");
                                    } else {
                                        Utils.showUpTip(context);
                                    }
                                } else if (status.equals("100046")) {
                                    ToastUtils.show(context, "认证信息出错，请升级版本");
                                    procListener.onFailed("100046");
                                } else if (status.equals("100047")) {//未登录
                                    if (!sy) {
                                        Utils.showTip(context, "长时间未登录，请重新登录", "取消", "登录", new ItemClickListener() {
                                            @Override
                                            public void onItemsClick(int which) {
                                            }
                                        });
                                    }
                                } else if (status.equals("100048")) {//试听额度用尽
                                    if (!sy) {
                                        procListener.onFailed("100048");
                                        Utils.showTip(context, "试听额度已用尽，请登录", "取消", "登录", new ItemClickListener() {
                                            @Override
                                            public void onItemsClick(int which) {
                                            }
                                        });
                                    }
                                } else if (status.equals("100049")) {//字符包用尽
                                    // For example a user without VIP status gets show_confirm 1,
                                    // so no dialog is shown and only "100049" is reported; a VIP
                                    // user gets 3 and, unless sy is set, sees the upgrade prompt
                                    // with "去升级".
                                    int show_confirm;
                                    String text;
                                    String confirm = "去开通";
                                    if (!ChargeManager.getInstance().hasVipStatus()) {
                                        show_confirm = 1;
                                        text = "字符包已用尽,如要试听请开通VIP";
                                    } else {
                                        show_confirm = 3;
                                        text = "字符包已用尽,如要试听请升级到SVIP";
                                        confirm = "去升级";
                                    }
                                    procListener.onFailed("100049");
                                    if (!sy) {
                                        if (show_confirm != 1) {
                                            Utils.showTip(context, text, "取消", confirm, new ItemClickListener() {
                                                @Override
                                                public void onItemsClick(int which) {
                                                    if (which == 1) {
                                                        Utils.goVipCenter(context, 0);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } else if ("100050".equals(status) || "100053".equals(status)) {
                                    // Unlike the other statuses this dialog is shown whether or
                                    // not sy is set; choosing the second button opens the VIP
                                    // center.
                                    String text = "100050".equals(status) ? "会员时间已到期，请开通会员" : "本月试听额度已用尽，请开通超级会员";
                                    Utils.showTip(context, text, "取消", "去开通", new ItemClickListener() {
                                        @Override
                                        public void onItemsClick(int which) {
                                            if (which == 1) {
                                                Utils.goVipCenter(context, 0);
                                            }
                                        }
                                    });
                                    procListener.onFailed(status);
                                } else if ("100051".equals(status) || "100052".equals(status)) {
                                    // Statuses 100051 to 100055 pass the status code itself as the
                                    // failure message so callers can branch on it, while any
                                    // unlisted status passes the server's "descinfo" text.
                                    procListener.onFailed(status);
                                } else if ("100054".equals(status) || "100055".equals(status)) {
                                    procListener.onFailed(status);
                                } else {
                                    procListener.onFailed(obj.getString("descinfo"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }, throwable -> {
                        // Retries reuse the original repeat count plus one, so the limit covers
                        // the whole chain of recursive calls.
                        if (repeatTimes < MAX_REPEAT_TIMES) {
                            httpRequest(context, cmd, str2, repeatTimes + 1, procListener);
                        } else {
                            procListener.onFailed("999", "数据获取失败");
                        }
                    });
        } else {
            procListener.onFailed("500", "没有网络,请联网");
            procListener.onFailed("没有网络,请联网");
        }
    }
}
