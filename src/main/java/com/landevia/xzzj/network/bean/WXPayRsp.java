/*
 * Three nested levels: data holds the trade number and a PayData object, whose body string carries
 * the payment payload. Each level may be null.
 */
package com.landevia.xzzj.network.bean;

/** Reply of an order request: the trade number and the payment data. */
public class WXPayRsp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String outtradeno;
        private PayData paydata;

        public String getOuttradeno() {
            return outtradeno;
        }

        public PayData getPaydata() {
            return paydata;
        }
    }

    public static class PayData {
        private String body;

        public String getBody() {
            return body;
        }
    }
}
