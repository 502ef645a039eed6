/*
 * Three public strings per row, all null until assigned.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** One row of the VIP equity table. */
public class EquityBean implements Serializable {
    public String title;
    public String chargeMember;
    public String nonCharge;
}
