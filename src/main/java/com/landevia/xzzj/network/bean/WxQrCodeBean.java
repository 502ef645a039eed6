/*
 * One type serves as both wrapper and payload: the outer object's data field holds another
 * instance that carries the code and timings.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** The customer-service QR code (reply data); expire_time is set from expires_in seconds. */
public class WxQrCodeBean implements Serializable {
    private WxQrCodeBean data;
    private String qr_code;
    public long expires_in;
    private long expire_time;

    public WxQrCodeBean getData() {
        return data;
    }

    public String getQr_code() {
        return qr_code;
    }

    public long getExpire_time() {
        return expire_time;
    }

    /**
     * Turns the relative lifetime into an absolute epoch-millisecond deadline; expires_in 7200
     * gives now plus 7,200,000 ms. A later call moves the deadline forward.
     */
    public void initExpireTime() {
        expire_time = System.currentTimeMillis() + expires_in * 1000L;
    }
}
