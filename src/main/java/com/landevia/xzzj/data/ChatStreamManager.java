/*
 * Provides one shared entry point for streaming chat requests. Each method passes its parameter
 * map and listener unchanged to the ChatRequestV2 instance fetched once in the constructor, and
 * returns the EventSource made by that call. Events arrive through the listener, and the caller
 * keeps the returned EventSource so it can cancel the stream.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.network.ChatRequestV2;
import com.landevia.xzzj.network.interfaces.OnStreamChatListener;

import java.util.HashMap;

import okhttp3.sse.EventSource;

public class ChatStreamManager {

    /**
     * All stream methods share this single request object, fetched once when the manager is built.
     */
    private ChatRequestV2 chatRequest;
    // 私有构造函数，防止外部实例化
    private ChatStreamManager() {
        chatRequest = ChatRequestV2.getInstance();
    }

    private static volatile ChatStreamManager instance;

    /**
     * Uses double-checked locking: the second check inside the lock stops two threads that both
     * saw null from building two managers. The volatile field ensures any thread reading a
     * non-null instance sees it fully constructed.
     */
    public static ChatStreamManager getInstance() {
        if (instance == null) {
            synchronized (ChatStreamManager.class) {
                if (instance == null) {
                    instance = new ChatStreamManager();
                }
            }
        }
        return instance;
    }

    public EventSource generateExcel(HashMap<String, Object> params,
                                           OnStreamChatListener listener) {
       return chatRequest.requestGenerateExcel(params, listener);
    }

    public EventSource streamArticleIll(HashMap<String, Object> params,
                                         OnStreamChatListener listener) {
        return chatRequest.requestArticleIllStream(params, listener);
    }

    public EventSource streamPseudoBd(HashMap<String, Object> params,
                                         OnStreamChatListener listener) {
        return chatRequest.requestPseudoBdStream(params, listener);
    }
    public EventSource streamBdNew(HashMap<String, Object> params,
                                OnStreamChatListener listener) {
        return chatRequest.requestBdStreamNew(params, listener);
    }

    public EventSource streamMagicChat(HashMap<String, Object> params,
                           OnStreamChatListener listener) {
        return chatRequest.requestMagicChatStream(params, listener);
    }

    public EventSource streamBd(HashMap<String, Object> params,
                                           OnStreamChatListener listener) {
        return chatRequest.requestBdStream(params, listener);
    }

    public EventSource streamPseudoMaxBd(HashMap<String, Object> params,
                                OnStreamChatListener listener) {
        return chatRequest.requestPseudoMaxBdStream(params, listener);
    }

}
