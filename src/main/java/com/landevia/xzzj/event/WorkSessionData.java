/*
 * Carries the pieces one export step needs from screen to screen: callers fill it through setters
 * and read it back through getters.
 */
package com.landevia.xzzj.event;

import com.landevia.xzzj.network.bean.CouponInfos;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.tts.TTSData;

/**
 * Plain holder of one download or export request's state: TTS data, MP3 info, coupons, coin and
 * login state. It has no behaviour of its own beyond getters and setters.
 */
public class WorkSessionData {
    private TTSData ttsData;
    /**
     * Has no access modifier, so classes in this package can read and write it directly as well as
     * through the getter and setter.
     */
    Mp3Info mp3Info;
    private CouponInfos couponInfos;
    /**
     * The coin value is kept as the text given to setCoin; nothing here parses it.
     */
    private String coin;
    public String loginState;
    private String tradeNo;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    /**
     * loginState is fixed at construction and public; every other field starts null or 0 until its
     * setter is called.
     */
    public WorkSessionData(String state) {
        this.loginState = state;
    }

    //   导出状态
    private int exportType;
    /**
     * Public, with no getter or setter.
     */
    public int index;

    public TTSData getTtsData() {
        return ttsData;
    }

    public void setTtsData(TTSData ttsda) {
        this.ttsData = ttsda;
    }

    public Mp3Info getMp3Info() {
        return mp3Info;
    }

    public void setCouponInfos(CouponInfos couponInfos) {
        this.couponInfos = couponInfos;
    }

    public int getExportType() {
        return exportType;
    }

    public void setMp3Info(Mp3Info mp3Inf) {
        this.mp3Info = mp3Inf;
    }

    public void setExportType(int exportType) {
        this.exportType = exportType;
    }

    public CouponInfos getCouponInfos() {
        return couponInfos;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
