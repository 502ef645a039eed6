/*
 * Holds one chat message: its role, text, optional thinking text, message id and whether it was
 * flagged for sensitive words, with role constants and a check for whether the message may be
 * included as context.
 */
package com.landevia.xzzj.network.bean;

public class StreamInfoV2 {
    private String role;
    private String content;
    private String messageId;
    private String thinkingContent;

    private boolean sensitiveWords = false;

    /**
     * Role values; LOAD is "loading" and load is "load", and only LOAD is excluded by
     * isValidForContext.
     */
    public static final String USER = "user";
    public static final String ASSISTANT = "assistant";
    public static final String LOAD = "loading";
    public static final String load = "load";
    public static final String ERROR = "error";

    public StreamInfoV2() {
    }

    public StreamInfoV2(String role) {
        this.role = role;
    }

    public String getContent() {
        return content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getRole() {
        return role;
    }

    public String getThinkingContent() {
        return thinkingContent;
    }

    public boolean isSensitiveWords() {
        return sensitiveWords;
    }

    /**
     * True only for unflagged, non-loading messages that have content; role must be set first
     * because equals is called on it, and a role of "load" still passes.
     */
    public boolean isValidForContext() {
        return !sensitiveWords
          && !getRole().equals(LOAD)
          && getContent() != null;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSensitiveWords(boolean sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }

    public void setThinkingContent(String thinkingContent) {
        this.thinkingContent = thinkingContent;
    }
}
