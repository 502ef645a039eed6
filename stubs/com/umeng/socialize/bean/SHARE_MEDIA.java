// Stand-in for the UMeng share/auth SDK (not served): sign-in and share are not rebuilt; the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only two of UMeng's platforms.
     */
    WEIXIN("wxsession"), QQ("qq");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
