/*
 * Keeps one process-wide stack of activities, created through a holder class on the first
 * getInstance call. Callers push each activity, read the most recently pushed one, and finish one
 * or all of them. Finishing both calls Activity.finish and removes the entry. A separate counter
 * can only be decremented and read here.
 */
package app.activity.stack;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    public static ActivityStack getInstance() {
        return SingletonHolder.instance;
    }

    private Stack<Activity> activityStack;

    private ActivityStack() {
    }

    public void pushActivity(Activity activity) {
        // The stack is created only on the first push, so every reader treats a null stack as
        // empty until then.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.push(activity);
    }

    public void finishActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0 && activity != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    public void finishAll() {
        if (activityStack != null) {
            // Each pass finishes the current top entry, which also removes it, so the loop ends
            // once the stack is empty.
            while (activityStack.size() > 0) {
                Activity activity = getTopActivity();
                if (activity == null) {
                    break;
                }
                finishActivity(activity);
            }
        }
    }

    public Activity getTopActivity() {
        if (activityStack == null || activityStack.size() == 0) {
            return null;
        }
        Activity activity = activityStack.lastElement();
        return activity;
    }

    private int refCount;

    public synchronized void decrementRefCount() {
        refCount--;
    }

    public int getRefCount() {
        return refCount;
    }

    private static class SingletonHolder {
        private static final ActivityStack instance = new ActivityStack();
    }

}
