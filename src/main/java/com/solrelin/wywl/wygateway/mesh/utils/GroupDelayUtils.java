/*
 * Same throttle with a 700 ms gap and a separate timestamp. A call at 0 ms returns true, a call at
 * 500 ms returns false, and a call at 700 ms returns true.
 */
package com.solrelin.wywl.wygateway.mesh.utils;

/**
 * 防重复点击工具类
 */
public class GroupDelayUtils {

    // 两次点击按钮之间的点击间隔不能少于700毫秒
    private static final int MIN_CLICK_DELAY_TIME = 700;
    private static long lastClickTime;

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }

}
