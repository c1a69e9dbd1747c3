/*
 * Names the three startup pipelines and forwards each start request to PipeLineStarter.
 */
package com.tuya.smart.api.start;

import com.tuya.smart.framework.PipeLineStarter;

public class PipeLineManager {

    /**
     * The constants label pipelines; the start methods below take no name and delegate directly.
     */
    public static final String PIPE_LINE_APPLICATION_ASYNC = "PIPE_LINE_APPLICATION_ASYNC"; // 启动时异步的PipeLine

    public static final String PIPE_LINE_APPLICATION_SYNC = "PIPE_LINE_APPLICATION_SYNC"; // 启动时同步的PipeLine

    public static final String PIPE_LINE_TAB_LAUNCHER_STARTED = "PIPE_LINE_TAB_LAUNCHER_STARTED"; // TabLauncher启动后的PipeLine

    public static void startAsyncApplicationPipeLine() {
        PipeLineStarter.startAsyncApplicationPipeLine();
    }

    public static void startSyncApplicationPipeLine() {
        PipeLineStarter.startSyncApplicationPipeLine();
    }

    public static void startTabLauncherPipeLine() {
        PipeLineStarter.startTabLauncherPipeLine();
    }
}
