package com.solrelin.wywl.wygateway.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open BaseActivity (added in onCreate, removed in onDestroy) so all of them can be
 * closed at once, e.g. on logout.
 */
public class ActivityManageUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有Activity。Works on a copy because finishing may call removeActivity.
     */
    public static void finishAll() {
        List<Activity> copy = new ArrayList<>(activities);
        for (Activity activity : copy) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
