// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.framework;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executor the app-shell framework runs its background work on; an app may set its own.
 */
public class ExecutorManager {
    private static final ExecutorManager INSTANCE = new ExecutorManager();
    private Executor mExecutor;

    public static ExecutorManager getInstance() {
        return INSTANCE;
    }

    public synchronized Executor getExecutor() {
        if (mExecutor == null) {
            mExecutor = Executors.newCachedThreadPool();
        }
        return mExecutor;
    }

    public synchronized void setExecutor(Executor executor) {
        mExecutor = executor;
    }
}
