// Stand-in for the unserved com.huhushengdai.tool log helper: only the members this app calls.
package com.huhushengdai.tool.log;

import android.util.Log;

/** Writes to the Android log, tagged with the simple name of the class that called. */
public final class LogTool {

    private LogTool() {
    }

    public static void d(String msg) {
        Log.d(callerTag(), String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(callerTag(), String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(callerTag(), String.valueOf(msg));
    }

    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(LogTool.class.getName())) {
                String simple = className.substring(className.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return "LogTool";
    }
}
