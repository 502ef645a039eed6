/*
 * All limits and counts are strings, so arithmetic on them needs parsing first.
 */
package com.landevia.xzzj.network.bean;

/** Reply of cmd 1117: the writing limits and how much of them is used. */
public class ConsumeInfo {
    public String aiWriteLimit, aiWriteNum, seniorLimit, seniorNum, originalLimit, originalNum;
    public String status, descinfo;
}
