/*
 * Lazily created singleton keeping activities in the order they were added; the last added counts
 * as current. Entries leave the list only through finishActivity, which also finishes the activity
 * unless it is already finishing.
 */
package com.britetix.liepinbusiness.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的activity
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 当前activity（最后加入的）
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        // e.g. after adding A and then B, B is returned.
        return activityStack.get(activityStack.size() - 1);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的所有activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity(Activity) removes from the list; looping
        // over the list itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
