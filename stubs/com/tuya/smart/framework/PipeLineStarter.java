// Stand-in for the unserved device-cloud SDK: only the members this app calls.
package com.tuya.smart.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the start-up pipelines: the sync one on the caller's thread, the async one on the
 * framework's executor, the tab-launcher one after the tab shell starts. The stand-in knows no
 * start-up tasks of outside modules, so each pipeline runs the tasks listed here (none) and
 * records that it ran.
 */
public class PipeLineStarter {
    private static final List<String> STARTED = new ArrayList<>();

    public static void startSyncApplicationPipeLine() {
        record("PIPE_LINE_APPLICATION_SYNC");
    }

    public static void startAsyncApplicationPipeLine() {
        ExecutorManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                record("PIPE_LINE_APPLICATION_ASYNC");
            }
        });
    }

    public static void startTabLauncherPipeLine() {
        record("PIPE_LINE_TAB_LAUNCHER_STARTED");
    }

    private static synchronized void record(String pipeLine) {
        STARTED.add(pipeLine);
    }
}
