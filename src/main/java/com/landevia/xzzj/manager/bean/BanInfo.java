/*
 * Holds one ban record as three public string fields, all null until assigned.
 */
package com.landevia.xzzj.manager.bean;

import java.io.Serializable;

/** A user's ban record: how often the user was flagged and whether the ban holds ("1"). */
public class BanInfo implements Serializable {
    public String userid;
    public String number;
    public String state;
}
