package com.landevia.xzzj.data;

import java.util.concurrent.CountDownLatch;

/**
 * Carries the arguments of one InspirationRepository.runTask call so they can be handed to an
 * executor or thread. run forwards every field unchanged, including the latch, to the repository
 * on whichever thread runs the task.
 */
final public class ConsumeTask implements Runnable {
    public final Integer code;
    public final int count;
    public final int flags;
    public final InspirationRepository handler;
    public final String tag;
    public final String path;
    public final CountDownLatch doneLatch;

    public ConsumeTask(InspirationRepository handler, String path, int count, int flags, String tag, Integer code, CountDownLatch latch) {
        this.handler = handler;
        this.path = path;
        this.count = count;
        this.flags = flags;
        this.tag = tag;
        this.code = code;
        this.doneLatch = latch;
    }

    @Override
    public final void run() {
        handler.runTask(path, count, flags, tag, code, doneLatch);
    }
}
