/*
 * Unified Gson model for streamed replies: a status code of any JSON type, a data block holding
 * the generated result, stream flags and content-review fields, plus helpers that classify the
 * code. isSuccess, isQuotaExceeded and isSensitiveWordError each compare the code's String.valueOf
 * text against fixed values. getChatInfo gives the result text, or an empty string when there is
 * no data block.
 */
package com.landevia.xzzj.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 流式交互返回的统一格式
 */
public class StreamChatInfoV2 {
    public String id;
    public String question;
    /**
     * Declared as Object, so Gson stores a JSON number as a Double and a JSON string as a String;
     * the checks below compare its text form.
     */
    public Object code;
    public String platform;

    /**
     * Accepts either a "data" or an "answer" key and serializes under "data", the reverse of
     * StreamChatInfo.
     */
    @SerializedName(alternate = "answer", value = "data")
    public Data data;
    public String message;
    public String msg;
    public List<String> results;
    public StreamChatInfo chatInfo;

    /**
     * Empty string only when data is null; a present data block with no result still returns null.
     */
    public String getChatInfo() {
        if (null != data) {
            return data.getResult();
        } else {
            return "";
        }
    }

    public boolean isSuccess() {
        if (code == null) {
            return false;
        }
        // A numeric 0 arrives as the Double 0.0, so both "0" and "0.0" count as success; a null
        // code never does.
        return "0".equals(String.valueOf(code)) || "0.0".equals(String.valueOf(code));
    }

    public boolean isQuotaExceeded(){
        // Compares the code's text form with "400"; a null code gives the text "null" and so
        // returns false.
        return "400".equals(String.valueOf(code));
    }

    /**
     * AW-200100不合规
     */
    public boolean isSensitiveWordError(){
        return "AW-200100".equals(String.valueOf(code));
    }

    public static class Data {
        private String inputContent;
        private String outputContent;

        private String sentenceId;
        private String result;
        private String banRound;

        private String suggestion;//合规建议
        private List<String> illegalTexts;//敏感词检测结果
        /**
         * Boxed, so it stays null when the review result omits the field, which is distinct from
         * false.
         */
        private Boolean pass;//是否通过审核
        private String reasoningResult;//推理结果
        private String vendor;//服务审核商

        private boolean needClearHistory;
        private boolean isEnd;

        public String getBanRound() { return banRound; }

        public String getInputContent() { return inputContent; }
        public String getOutputContent() { return outputContent; }

        public String getResult() {
            return result;
        }

        public String getSentenceId() {
            return sentenceId;
        }

        public String getSuggestion() { return suggestion; }

        public List<String> getIllegalTexts() { return illegalTexts; }

        public Boolean getPass() { return pass; }

        public String getReasoningResult() { return reasoningResult; }

        public String getVendor() { return vendor; }

        public boolean isIsEnd() {
            return isEnd;
        }

        public boolean isNeedClearHistory() {
            return needClearHistory;
        }

        public void setBanRound(String banRound) {this.banRound = banRound; }

        public void setInputContent(String inputContent) { this.inputContent = inputContent; }

        public void setIsEnd(boolean anEnd) {
            isEnd = anEnd;
        }

        public void setNeedClearHistory(boolean needClearHistory) {
            this.needClearHistory = needClearHistory;
        }

        public void setOutputContent(String outputContent) { this.outputContent = outputContent; }

        public void setResult(String result) {
            this.result = result;
        }

        public void setSentenceId(String sentenceId) {
            this.sentenceId = sentenceId;
        }

        public void setIllegalTexts(List<String> illegalTexts) { this.illegalTexts = illegalTexts; }

        public void setSuggestion(String suggestion) { this.suggestion = suggestion; }

        public void setPass(Boolean pass) { this.pass = pass; }

        public void setReasoningResult(String reasoningResult) { this.reasoningResult = reasoningResult; }

        public void setVendor(String vendor) { this.vendor = vendor; }
    }


}
