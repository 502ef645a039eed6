// Stand-in for the UMeng share/auth SDK (not served): sign-in and share are not rebuilt; a WeChat mini-program card to share.
package com.umeng.socialize.media;

public class UMMin {
    private String path;

    /**
     * Only path is kept; the other values are dropped.
     */
    public UMMin(String url) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setUserName(String userName) {
    }
}
