/*
 * Runs two logins, one by phone and one by third-party account data, through a single shared
 * instance. Each public method stores the caller's callback and posts its input to its own
 * Handler, which sends a BizThirdPartyLoginRequest with the input spread over positional
 * arguments. On success, both paths increment a login counter in preferences, add an entry to
 * PersonalInfoStore, post a "refresh" event on RxBus and show a dialog. On failure, only the
 * message is forwarded. Only the most recent callback is kept, so results reach whoever called
 * last.
 */
package com.landevia.xzzj.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.activity.personal.PersonalInfoStore;
import com.landevia.xzzj.event.WorkSessionData;
import com.landevia.xzzj.network.BizThirdPartyLoginRequest;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.SPUtils;

public class ThirdPartyLoginHandler {

    /**
     * The context from the first getInstance call is kept for the life of the singleton, and later
     * callers' contexts are not used.
     */
    private Context context;
    private static ThirdPartyLoginHandler instance;
    /**
     * Overwritten by each login call and read only when the response arrives.
     */
    private LoginCallback callback;

    private ThirdPartyLoginHandler(Context activity) {
        this.context = activity;
    }

    public static synchronized ThirdPartyLoginHandler getInstance(Context activity) {
        if (null == instance) {
            instance = new ThirdPartyLoginHandler(activity);
        }
        return instance;
    }


    /**
     * 短信登录
     *
     * @param phone    手机号
     * @param callback 结果回调
     */
    public void loginWithSms(String phone, LoginCallback callback) {
        this.callback = callback;
        Message msg = new Message();
        // The handler ignores what, so the message only carries the phone across to the handler's
        // thread.
        msg.what = 0;
        msg.obj = phone;
        smsLoginHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    Handler smsLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String phone = (String) msg.obj;
            new BizThirdPartyLoginRequest(context).start(new BizThirdPartyLoginRequest.BizThirdPartyLoginListener() {

                @Override
                public void onFailed(String message) {
                    callback.onFailed(message);
                }

                @Override
                public void onSuccess(String responses) {
                    // On this path the caller hears of success before the counter, history and
                    // refresh event are updated; the params path does those first.
                    callback.onSuccess();
                    // Counts successful phone logins in preferences, starting from 0 when nothing
                    // is stored, and records the phone in the personal-info list (HistoryActivity).
                    int phoneLoginCount = (int) SPUtils.get(PersonalInfoStore.phoneUserInfoKey, 0);
                    SPUtils.put(PersonalInfoStore.phoneUserInfoKey, phoneLoginCount + 1);
                    PersonalInfoStore.getInstance().addPersonalInfo(PersonalInfoStore.phoneUserInfoKey, phone);
                    RxBus.get().post("refresh", new WorkSessionData("login"));
                    DialogHelper.with(context).show("", null);
                }
            }, "SMS", phone, phone + AppConfig.getChannelName(), phone, "", "", phone, "", "", "", phone);

        }
    };


    /**
     * 使用第三方登录信息登录
     *
     * @param params 登录信息
     * @param callback 结果回调
     */
    public void loginWithParams(ParamsInfos params, LoginCallback callback) {
        this.callback = callback;
        Message msg = new Message();
        msg.what = 0;
        msg.obj = params;
        paramsLoginHandler.sendMessage(msg);
    }


    @SuppressLint("HandlerLeak")
    Handler paramsLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ParamsInfos params = (ParamsInfos) msg.obj;
            new BizThirdPartyLoginRequest(context).start(new BizThirdPartyLoginRequest.BizThirdPartyLoginListener() {
                @Override
                public void onFailed(String message) {
                    callback.onFailed(message);
                }

                @Override
                public void onSuccess(String responses) {
                    RxBus.get().post("refresh", new WorkSessionData("login"));
                    int weChatLoadCount = (int) SPUtils.get(PersonalInfoStore.thirdUserInfoKey, 0);
                    SPUtils.put(PersonalInfoStore.thirdUserInfoKey, weChatLoadCount + 1);
                    // The history entry records the account's display name rather than its auth
                    // name.
                    PersonalInfoStore.getInstance().addPersonalInfo(PersonalInfoStore.thirdUserInfoKey, params.name);
                    DialogHelper.with(context).show("", null);
                    // On this path the callback comes last, after the event, counter, history
                    // entry and dialog.
                    callback.onSuccess();
                }
            }, params.authtype, params.authname, params.authpassword, params.name, params.sex, "", "", "", "", params.photo, params.authunionid);
        }
    };

    /**
     * Success carries no data, and failure carries the request's message.
     */
    public interface LoginCallback {
        void onSuccess();

        void onFailed(String reason);
    }

}
