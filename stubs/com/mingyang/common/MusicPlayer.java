// Stand-in for the vendor common library com.mingyang.common (not served): the shared session/config holder its callers update.
package com.mingyang.common;

public class MusicPlayer {
    private static final MusicPlayer INSTANCE = new MusicPlayer();
    private static final Session SESSION = new Session();
    private static final PayInfo PAY_INFO = new PayInfo();
    private final Config config = new Config();
    private final AdConfig adConfig = new AdConfig();

    public static MusicPlayer getInstance() {
        return INSTANCE;
    }

    public static Session getSession() {
        return SESSION;
    }

    public static PayInfo getPayInfo() {
        return PAY_INFO;
    }

    public Config getConfig() {
        return config;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public static class Config {
        private String userid;
        private String sid;

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }

    public static class AdConfig {
        private String adUrl;

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }
    }

    public static class Session {
        private final Config user = new Config();

        public Config getUser() {
            return user;
        }
    }

    /** The current pay order; nothing here places orders, so it stays empty. */
    public static class PayInfo {
        private final Order order = new Order();

        public Order getOrder() {
            return order;
        }
    }

    public static class Order {
        private String fee;
        private String out_trade_no;

        public String getFee() {
            return fee;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
