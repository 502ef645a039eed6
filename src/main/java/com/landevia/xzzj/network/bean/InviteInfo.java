/*
 * Three public string fields for the invite count, cash and total cash, kept as text rather than
 * numbers.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** Reply of cmd 1053: the user's invitations and cash. */
public class InviteInfo implements Serializable {
    public String inviteNum;
    public String cash;
    public String totalCash;
}
