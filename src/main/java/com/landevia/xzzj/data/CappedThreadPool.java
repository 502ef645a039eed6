/*
 * Supplies one process-wide thread pool, created on the first getInstance() call when the holder
 * class is initialized. Twice the processor count of core threads run first. Extra threads up to
 * ten times that count start only once the 1000-slot queue is full, and beyond that execute throws
 * RejectedExecutionException.
 */
package com.landevia.xzzj.data;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 使用时请使用 CappedThreadPool.getInstance().execute(()-> {
 * ...do something...
 * });
 */
public final class CappedThreadPool extends ThreadPoolExecutor {


    private static class InstanceHolder {
        private static final CappedThreadPool instance = new CappedThreadPool();
    }

    public static CappedThreadPool getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * For example, with 4 processors there are 8 core threads and at most 40 threads, and extra
     * threads end after 60 idle seconds.
     */
    private CappedThreadPool() {
        super(
                Runtime.getRuntime().availableProcessors() * 2, // 核心线程池大小
                Runtime.getRuntime().availableProcessors() * 10, // 最大线程池大小
                60, // 空闲线程存活时间
                TimeUnit.SECONDS, // 时间单位
                new LinkedBlockingQueue<>(1000), // 限定任务队列大小
                new ThreadPoolExecutor.AbortPolicy() // 拒绝策略
        );
    }
}
