/*
 * Keeps a process-wide record of open activities in a static Stack, treating the most recently
 * pushed one as the top. push must be called before the other methods, because the stack is
 * created lazily there and the query and finish methods use it directly. finishAll repeatedly
 * finishes and removes the top entry until the stack is empty.
 */
package app.util;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    /**
     * Static, so every instance shares it; null until the first push.
     */
    public static Stack<Activity> activityStack;
    public static ActivityStack instance;

    /**
     * 单一实例
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                instance = new ActivityStack();
            }
        }
        return instance;
    }

    /**
     * 弹出具体的Activity
     *
     * @param activity
     * @param finish
     */
    public void finishActivity(Activity activity, boolean finish) {
        // The activity is removed from the record even when finish is false, so a record can be
        // dropped without closing the activity.
        if (activity != null) {
            // 在从自定义集合中取出当前Activity时，也进行了Activity的关闭操作
            if (finish) {
                activity.finish();
            }
            activityStack.remove(activity);
        }
    }

    public Stack<Activity> getStack() {
        return activityStack;
    }

    /**
     * 退出栈中所有Activity
     */
    public void finishAll() {
        // Each pass removes the current top through finishActivity, so the stack shrinks by one
        // per pass until it is empty.
        while (activityStack != null && activityStack.size() > 0) {
            Activity activity = getTopActivity();
            if (activity != null) {
                finishActivity(activity, true);
            }
        }
    }


    /**
     * 获取栈顶Activity（堆栈中最后一个压入的）
     */

    public Activity getTopActivity() {
        Activity activity = null;
        if (!activityStack.isEmpty()) {
            activity = activityStack.lastElement();
        } else {
            return null;
        }
        return activity;
    }

    /**
     * 获取指定的Activity
     */
    public Activity getActivity(int position) {
        // Index 0 is the oldest pushed activity; an index at or beyond size returns null.
        if (position < activityStack.size()) {
            return activityStack.get(position);
        }
        return null;
    }

    /**
     * 向Activity栈中添加activity
     *
     * @param activity
     */
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }
}
