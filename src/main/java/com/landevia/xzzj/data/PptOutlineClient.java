/*
 * Forwards each PPT outline request to one shared PPTStreamRequest and returns the okhttp
 * EventSource it gives back, which callers can cancel while results arrive on the
 * OnPPTStreamChatListener. A single lazily built instance is shared through double-checked
 * locking. Each method passes its params and listener through unchanged, and the client keeps no
 * state besides the request reference.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.network.PPTStreamRequest;
import com.landevia.xzzj.network.interfaces.OnPPTStreamChatListener;

import java.util.HashMap;

import okhttp3.sse.EventSource;

/**
 * PPT大纲相关接口统一客户端
 */
public class PptOutlineClient {
    /**
     * Volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed client rather than a partly initialised one.
     */
    private static volatile PptOutlineClient instance;
    private final PPTStreamRequest request;
    
    private PptOutlineClient() {
        // The request object is looked up once at construction and kept in a final field, so every
        // call on this client goes through the same PPTStreamRequest.
        request = PPTStreamRequest.getInstance();
    }
    
    public static PptOutlineClient getInstance() {
        // This unlocked check lets calls skip synchronisation once the instance exists.
        if (instance == null) {
            synchronized (PptOutlineClient.class) {
                // This second check, inside the lock, stops two threads that both saw null from
                // each building a client.
                if (instance == null) {
                    instance = new PptOutlineClient();
                }
            }
        }
        return instance;
    }
    
    /**
     * 根据已有大纲整合获取流式PPT大纲
     */
    public EventSource getOutlineByOutlineIntegration(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return request.requestGetStreamOutlineByOutlineIntegration(params, listener);
    }
    
    /**
     * 查询PPT大纲
     */
    public EventSource queryOutline(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return request.requestQueryOutLine(params, listener);
    }

    /**
     * 获取流式PPT大纲
     */
    public EventSource getStreamOutline(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return request.requestGetStreamOutline(params, listener);
    }
    
    /**
     * 获取整合后的流式PPT大纲
     */
    public EventSource getStreamOutlineIntegration(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return request.requestGetStreamOutlineIntegration(params, listener);
    }

    /**
     * 通过长文本获取流式PPT大纲
     */
    public EventSource getStreamOutlineByLongText(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return request.requestGetStreamOutlineByLongText(params, listener);
    }

    /**
     * 通过长篇内容获取流式PPT大纲
     */
    public EventSource getStreamOutlineByTirade(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return request.requestGetStreamOutlineByTirade(params, listener);
    }
    
    /**
     * 与 getStreamOutlineByLongText 发起相同的长文本大纲请求
     */
    public EventSource getStreamOutlineByLongTextSecond(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return request.requestGetStreamOutlineByLongText(params, listener);
    }

    /**
     * 获取插件的流式PPT大纲
     */
    public EventSource getOutlinePluginStream(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        return request.requestOutlinePluginStream(params, listener);
    }

    /**
     * 根据原文获取整合后的流式PPT大纲
     * @param params 参数列表
     * @param listener 对应消息回调
     */
    public EventSource getStreamOutlineIntegrationByOriginal(HashMap<String, Object> params, OnPPTStreamChatListener listener) {
        // This passes params and listener through unchanged, so the required keys are whatever
        // requestGetStreamOutlineIntegrationByOriginal expects.
        return request.requestGetStreamOutlineIntegrationByOriginal(params, listener);
    }
}
