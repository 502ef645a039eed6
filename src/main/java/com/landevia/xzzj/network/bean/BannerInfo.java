/*
 * Read-only model of the banner list; each entry carries a banner URL and a click type and
 * content, all strings, so click types are compared as text.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of cmd 1049: the home banners. */
public class BannerInfo implements Serializable {
    private List<DataInfo> banners;

    public List<DataInfo> getBanners() {
        return banners;
    }

    public static class DataInfo implements Serializable {
        private String bannerUrl;
        private String clickType;
        private String clickContent;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getClickType() {
            return clickType;
        }

        public String getClickContent() {
            return clickContent;
        }
    }
}
