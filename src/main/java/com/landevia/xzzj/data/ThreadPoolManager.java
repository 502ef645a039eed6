/*
 * A single shared thread pool, built lazily on the first getInstance call through the nested
 * holder class.
 */
package com.landevia.xzzj.data;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager extends ThreadPoolExecutor {

    private final static class Holder{
        private final static ThreadPoolManager instance=new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance(){
        return Holder.instance;
    }

    private ThreadPoolManager(){
        // 5 core threads, up to availableProcessors×5 (40 on 8 cores), and a 1000-task queue.
        // AbortPolicy rejects with an exception once both are full.
        super(5, Runtime.getRuntime().availableProcessors()*5, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(1000),
                new AbortPolicy());
    }



}
