/*
 * Lists the backend URL path prefixes; each constant holds a fixed path string, which getPath
 * returns unchanged.
 */
package com.landevia.xzzj.network;

public enum BizPath {
    PRODUCT("/biz/product"),
    RIGHTS("/biz/rights"),
    BASE_API("/biz/base/api"),
    BASE("/biz/base"),
    I2V_API("/tools/unified-video/api"),
    IOOl2V_API("/tools/photo/api"),
    CHAT_API("/chat/api");
    private final String path;

    BizPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
