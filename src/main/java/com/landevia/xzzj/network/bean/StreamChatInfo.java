/*
 * Gson model for a streamed chat reply whose answer object carries the result text, a sentence id
 * and end-of-stream flags, along with an int code, messages and a selected flag kept through
 * isSelected and setSelected.
 */
package com.landevia.xzzj.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StreamChatInfo {

    /**
     * Gson fills this from either an "answer" or a "data" key and writes it back under "answer".
     */
    @SerializedName(alternate = "data", value = "answer")
    public Data answer = null;
    public String id;
    public String question;
    public int code;

    private boolean selected = false;

    public String message;
    public String msg;
    public List<String> results;
    public StreamChatInfo chatInfo;

    /**
     * Returns the answer's result, or an empty string when answer is null; an answer that has no
     * result still yields null.
     */
    public String getChatInfo() {
        if (null != answer) {
            return answer.getResult();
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
     * Shape of the answer object; isEnd and needClearHistory stay false when absent from the JSON.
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
