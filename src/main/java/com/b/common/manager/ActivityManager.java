package com.b.common.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open activities (added on create, removed on destroy) and the number of them that are
 * started (counted up on start, down on stop): more than 0 means the app is in the foreground.
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();

    private final Stack<Activity> activities = new Stack<>();
    private int activityCount;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.push(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void countPlus() {
        activityCount++;
    }

    public synchronized void countReduce() {
        activityCount--;
    }

    public synchronized int getActivityCount() {
        return activityCount;
    }

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    public synchronized boolean has(Class<?> activityClass) {
        for (Activity activity : activities) {
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }
}
