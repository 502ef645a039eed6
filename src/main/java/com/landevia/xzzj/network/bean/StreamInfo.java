/*
 * One message: the role is fixed at construction and content is set afterwards. The sensitiveWords
 * flag has no setter, so it stays false unless deserialization sets it.
 */
package com.landevia.xzzj.network.bean;

import java.io.Serializable;

/** One message of a chat. */
public class StreamInfo implements Serializable {
    private String role;
    private String content;
    private boolean sensitiveWords;

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSensitiveWords() {
        return sensitiveWords;
    }

    public StreamInfo(String role) {
        this.role = role;
    }
}
