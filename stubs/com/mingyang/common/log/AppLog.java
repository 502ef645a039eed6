// Stand-in for the vendor common library com.mingyang.common (not served): the background executor its callers use.
package com.mingyang.common.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppLog {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
