/*
 * Three public string fields for time, content and timestamp, all kept as text.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** A collected personal-information record. */
public class PersonalInfo implements Serializable {
    public String time;
    public String content;
    public String timestamp;
}
