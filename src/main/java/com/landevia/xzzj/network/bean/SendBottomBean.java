/*
 * Mutable pair of an int picture id and a title; both have setters and start at 0 and null.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** An entry of the chat bottom bar. */
public class SendBottomBean implements Serializable {
    private int sendBottomPic;
    private String sendBottomTitle;

    public int getSendBottomPic() {
        return sendBottomPic;
    }

    public void setSendBottomPic(int sendBottomPic) {
        this.sendBottomPic = sendBottomPic;
    }

    public String getSendBottomTitle() {
        return sendBottomTitle;
    }

    public void setSendBottomTitle(String sendBottomTitle) {
        this.sendBottomTitle = sendBottomTitle;
    }
}
