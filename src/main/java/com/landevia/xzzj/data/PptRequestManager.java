package com.landevia.xzzj.data;

import com.landevia.xzzj.network.PPTRequest;
import com.landevia.xzzj.network.interfaces.OnPPTListener;

import java.util.HashMap;

import Logger.EventSource.DownloadManager;

/**
 * Singleton facade that forwards every PPT call to the shared PPTRequest and hands back its
 * DownloadManager, so callers can hold or cancel the request.
 */
public class PptRequestManager {

    private static volatile PptRequestManager instance;

    private PPTRequest request;

    /**
     * Private so getInstance is the only way in; the PPTRequest is fetched once and reused by
     * every call.
     */
    private PptRequestManager(){
        request = PPTRequest.getInstance();
    }

    public static PptRequestManager getInstance(){
        // Double-checked locking; it depends on the volatile field so no thread sees a half-built
        // instance.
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
     * Each method passes params and listener through unchanged; the keys each call needs are set
     * by the caller, not here.
     */
    public DownloadManager editPptInfo(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestEditPptInfo(params, listener);
    }

    public DownloadManager generatePptFile(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestPptGenerateFile(params, listener);
    }

    public DownloadManager getCollectionPptList(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestCollectionPptList(params, listener);
    }

    public DownloadManager listPptTemplateByClassify(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestListPptTemplateByClassify(params, listener);
    }

    public DownloadManager editOutline(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestEditOutline(params, listener);
    }

    public DownloadManager embellishPpt(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestEmbellish(params, listener);
    }

    public DownloadManager editCollectionPpt(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestEditCollectionPpt(params, listener);
    }

    public DownloadManager queryOutline(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestQueryOutLine(params, listener);
    }

    public DownloadManager makeNodeFile(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestNodeMakeFile(params, listener);
    }

    public DownloadManager listTemplateLabel(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestListTemplateLabel(params, listener);
    }

    /**
     * Returns at once; the result arrives later through the listener.
     */
    public DownloadManager submitAsyncPptTask(HashMap<String, Object> params, OnPPTListener listener){
        return request.requestSubmitAsyncPptTask(params, listener);
    }

}
