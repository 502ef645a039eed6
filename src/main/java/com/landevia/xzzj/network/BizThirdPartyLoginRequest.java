/*
 * Logs a user in through a third-party or SMS identity and records the resulting session. start
 * runs on a new thread and posts the identity and profile fields through HttpRequestUtil under
 * request code "1090". On status "0" it copies the user id, session id, profile and auth data into
 * the UserManager singleton and saves it, passes the session to MusicPlayer's config, updates VIP
 * state in CommonSetting and clears any ban for the user. The listener then gets the server's
 * descinfo, while other statuses and errors go to onFailed.
 */
package com.landevia.xzzj.network;

import android.content.Context;

import com.google.gson.Gson;
import com.mingyang.common.MusicPlayer;
import com.landevia.xzzj.AppConfig;
import com.landevia.xzzj.callback.FailableCallback;
import com.landevia.xzzj.data.BanManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.manager.bean.BanInfo;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BizThirdPartyLoginRequest {

    Context mContext;

    public BizThirdPartyLoginRequest(Context context) {
        mContext = context;
    }

    /**
     * Every argument goes into the request as given, except authunionid, which is sent only for
     * some auth types.
     */
    public void start(final BizThirdPartyLoginListener listener, final String authtype
            , final String authname, final String authpassword, final String name
            , final String sex, final String qq, final String telephone, final String weixin
            , final String email, final String photo, final String authunionid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("authtype", authtype);
                    params.put("authname", authname);
                    params.put("authpassword", authpassword);
                    params.put("name", name);
                    params.put("sex", sex);
                    params.put("qq", qq);
                    params.put("telephone", telephone);
                    params.put("weixin", weixin);
                    params.put("email", email);
                    params.put("photo", photo);
                    // Only these three exact, case-sensitive types send authunionid; a null
                    // authtype throws here and ends in the outer catch as "Exception".
                    if (authtype.equals("weixin") || authtype.equals("qq")|| authtype.equals("SMS")) {
                        params.put("authunionid", authunionid);
                    }
                    HttpRequestUtil.httpRequest(mContext, "1090", new Gson().toJson(params), new FailableCallback() {
                        @Override
                        public void onFailed(String s) {
                            listener.onFailed(s);
                        }
                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject js = new JSONObject(s);
                                String status = js.getString("status");
                                // Any status other than "0" is a failure and is handled in the
                                // else branch.
                                if (status.equals("0")) {
                                    UserManager.getInstance().userId = js.getString("userid");
                                    UserManager.getInstance().sid = js.getString("sid");
                                    UserManager.getInstance().name = js.getString("name");
                                    // An existing device id is kept; one is read from the device
                                    // only when none is stored.
                                    if (StringUtil.isEmpty(UserManager.getInstance().deviceId)) {
                                        UserManager.getInstance().deviceId = Utils.getDeviceId(mContext);
                                    }
                                    // A failure to update the MusicPlayer config is only printed
                                    // and does not stop the login.
                                    try {
                                        MusicPlayer.getInstance().getConfig().setUserid(UserManager.getInstance().userId);
                                        MusicPlayer.getInstance().getConfig().setSid(UserManager.getInstance().sid);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // server sex is numeric or "m"/"man"; anything else counts as 1, missing as 0
                                        String sexValue = "0";
                                        // This local sex hides the sex parameter, and it is
                                        // lowercased so "M" and "MAN" match too. Examples: "1"
                                        // gives 1, "m" gives 0, "f" gives 1.
                                        String sex = js.optString("sex").toLowerCase();
                                        if (!StringUtil.isEmpty(sex)) {
                                            sexValue = sex;
                                        }
                                        if (StringUtil.isNumeric(sexValue)) {
                                            UserManager.getInstance().sex = Integer.parseInt(sexValue);
                                        } else {
                                            if (sexValue.equals("m") || sexValue.equals("man")) {
                                                UserManager.getInstance().sex = 0;
                                            } else {
                                                UserManager.getInstance().sex = 1;
                                            }
                                        }
                                        // getString throws if any of these keys is missing. By
                                        // then userId, sid, name and sex are already set in
                                        // memory, but save() is not reached and the listener gets
                                        // "Exception".
                                        UserManager.getInstance().qq = js.getString("qq");
                                        UserManager.getInstance().weixin = js.getString("weixin");
                                        UserManager.getInstance().telephone = js.getString("telephone");
                                        UserManager.getInstance().email = js.getString("email");
                                        UserManager.getInstance().photo = js.getString("photo");
                                        UserManager.getInstance().authType = authtype;
                                        // The auth type is also written to SPUtils under
                                        // "authtype", apart from UserManager.
                                        SPUtils.put("authtype", authtype);
                                        UserManager.getInstance().authName = authname;
                                        UserManager.getInstance().authPassword = authpassword;
                                        UserManager.getInstance().authUnionId = authunionid;
                                        UserManager.getInstance().isFirstLogin = js.getBoolean("isFirstLogin");
                                        // Reached only after every field above has been set.
                                        UserManager.getInstance().save();
                                        // optString leaves these as empty strings when the reply
                                        // lacks VIP data.
                                        CommonSetting.instance().setVipStatus(js.optString("vipStatus"));
                                        CommonSetting.instance().setVipEndTime(js.optString("vipEndTime"));
                                        BanInfo banInfo = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                                        // A successful login clears the banned flag and drops any
                                        // stored ban info for this user id.
                                        AppConfig.isBanned = false;
                                        if (banInfo != null) {
                                            BanManager.getInstance().removeBanInfo(UserManager.getInstance().userId);
                                        }
                                        listener.onSuccess(js.getString("descinfo"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        listener.onFailed("Exception");
                                    }
                                } else {
                                    // Status "100027" gets a fixed message instead of the server's
                                    // descinfo.
                                    if (status.equals("100027")) {
                                        listener.onFailed("请检查权限或升级版本");
                                    } else {
                                        listener.onFailed(js.getString("descinfo"));
                                    }
                                }
                            } catch (JSONException e){
                                // Reached when the reply is not JSON or lacks status or descinfo;
                                // the error is only printed and neither listener method is called.
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e){
                    // Errors while building or starting the request, such as a null authtype, are
                    // reported as "Exception".
                    listener.onFailed("Exception");
                }
            }
        }).start();
    }

    /**
     * Receives the outcome of start. onSuccess carries the server's descinfo; onFailed carries the
     * error text from HttpRequestUtil, the fixed messages above, or the server's descinfo.
     */
    public interface BizThirdPartyLoginListener {
        void onSuccess(String message);
        void onFailed(String message);
    }
}
