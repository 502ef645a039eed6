/*
 * Holds the common parameters sent with requests; the constructor fills only the token,
 * deductGold, thirduid and installfrom, and every other field starts null for callers to set.
 */
package com.landevia.xzzj.network.bean;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.utils.SPUtils;

public class BaseInfo {
    public String appid;  //app包名
    public String apiVersion; //接口版本号
    public String sha1;
    public String sign;//签名
    public String sid;//设备id 服务器自定义的id
    public String ap;//接口名
    public String lg;
    public String df;
    public String osid;//操作系统
    public String userid; //用户id
    public String pid;
    public String deviceid;
    public String ua; // 用户userAgent
    public String version;//app版本号
    public boolean deductGold; //是否扣费
    public String token;
    public String thirduid;
    public String installfrom;

    public BaseInfo(){
        // Falls back to an empty string when no access_token has been saved.
        token = (String) SPUtils.get("access_token", "");
        // Starts true on every new instance, so a caller must clear it when needed.
        deductGold = true;
        thirduid = BaseApplication.getGravityClientId();
        installfrom = BaseApplication.getInstallerPackage();
    }
}
