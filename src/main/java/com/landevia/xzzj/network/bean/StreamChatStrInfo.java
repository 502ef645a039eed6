/*
 * Gson model for a streamed reply whose answer is a plain string rather than an object, with an
 * int code, a message, a results list, a chatInfo field of the same type and a selected flag;
 * getChatInfo turns a missing answer into an empty string.
 */
package com.landevia.xzzj.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StreamChatStrInfo {

    /**
     * Filled from either "answer" or "data"; because the type is String, the JSON value under that
     * key must be a string for parsing to succeed.
     */
    @SerializedName(alternate = "data", value = "answer")
    public String answer = null;
    public String id;
    public String question;
    public int code;

    private boolean selected = false;

    public String message;
    public List<String> results;
    public StreamChatStrInfo chatInfo;
    public String plateform;

    public String getChatInfo() {
        if (null != answer) {
            return answer;
        } else {
            return "";
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Same fields and accessors as StreamChatInfo.Data: result, sentence id, ban round and the
     * end-of-stream and clear-history flags, both false by default.
     */
    public static class Data {

        private String sentenceId;
        private String result;
        private String banRound;
        private boolean needClearHistory;
        private boolean isEnd;

        public String getBanRound() { return banRound; }

        public String getResult() {
            return result;
        }

        public String getSentenceId() {
            return sentenceId;
        }

        public boolean isIsEnd() {
            return isEnd;
        }

        public boolean isNeedClearHistory() {
            return needClearHistory;
        }

        public void setBanRound(String banRound) {this.banRound = banRound; }

        public void setIsEnd(boolean anEnd) {
            isEnd = anEnd;
        }

        public void setNeedClearHistory(boolean needClearHistory) {
            this.needClearHistory = needClearHistory;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setSentenceId(String sentenceId) {
            this.sentenceId = sentenceId;
        }


    }


}
