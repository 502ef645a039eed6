/*
 * Holds chat and drawing replies: id, question and answer, then code, message, a nested ChatInfo
 * data, result strings, combined output and illegal texts.
 */
package com.landevia.xzzj.network.bean;

import java.util.List;

public class ChatInfo {
    /**
     * 通义千问
     */
    public String id;
    public String question;
    public String answer;

    /**
     * gpt
     */
    public int code;
    public String message;
    /**
     * Same type nested, so a reply can wrap its payload one level down.
     */
    public ChatInfo data;

    public List<String> results;//绘图
    public String outputContent;//综合
    private List<String> illegalTexts;
    public List<String> getIllegalTexts() {
        return illegalTexts;
    }

    public void setIllegalTexts(List<String> illegalTexts) {
        this.illegalTexts = illegalTexts;
    }
}
