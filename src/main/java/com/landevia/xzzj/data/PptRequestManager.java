/*
 * Every method takes a parameter map and an OnPPTListener and returns exactly what the matching
 * PPTRequest method returns. This class adds no checks, retries or state of its own. The
 * PPTRequest is fetched once, when the manager is first created, and shared by all calls. Results
 * and errors reach the caller only through the listener.
 */
package com.landevia.xzzj.data;

import com.landevia.xzzj.network.PPTRequest;
import com.landevia.xzzj.network.interfaces.OnPPTListener;

import java.util.HashMap;

import okhttp3.sse.EventSource;

/**
 * Singleton facade that forwards every PPT call to the shared PPTRequest and hands back its
 * EventSource, so callers can hold or cancel the request.
 */
public class PptRequestManager {

    /**
     * volatile lets the double-checked creation in getInstance safely publish the instance across
     * threads.
     */
    private static volatile PptRequestManager instance;

    /**
     * Taken from PPTRequest.getInstance once in the constructor and never replaced.
     */
    private PPTRequest request;

    private PptRequestManager(){
        request = PPTRequest.getInstance();
    }

    /**
     * Repeats the null check inside the lock so concurrent first calls still create a single
     * manager.
     */
    public static PptRequestManager getInstance(){
        if (instance == null){
            synchronized (PptRequestManager.class){
                if (instance == null){
                    instance = new PptRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * The params map and listener are passed through unchanged; nothing is copied or validated
     * here.
     */
    public EventSource editPptInfo(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestEditPptInfo(params, listener);
    }

    public EventSource generatePptFile(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestPptGenerateFile(params, listener);
    }

    public EventSource getCollectionPptList(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestCollectionPptList(params, listener);
    }

    public EventSource listPptTemplateByClassify(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestListPptTemplateByClassify(params, listener);
    }

    public EventSource editOutline(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestEditOutline(params, listener);
    }

    /**
     * Forwards to requestEmbellish; the method names here do not always match PPTRequest's, so
     * check the mapping when adding a call.
     */
    public EventSource embellishPpt(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestEmbellish(params, listener);
    }

    public EventSource editCollectionPpt(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestEditCollectionPpt(params, listener);
    }

    /**
     * Maps to requestQueryOutLine, with a capital L in the PPTRequest name.
     */
    public EventSource queryOutline(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestQueryOutLine(params, listener);
    }

    /**
     * Maps to requestNodeMakeFile, with the word order reversed from this method's name.
     */
    public EventSource makeNodeFile(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestNodeMakeFile(params, listener);
    }

    public EventSource listTemplateLabel(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestListTemplateLabel(params, listener);
    }

    public EventSource submitAsyncPptTask(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestSubmitAsyncPptTask(params, listener);
    }

}
