/*
 * Keeps a process-wide stack of Activity objects that callers push with addActivity and drop with
 * removeActivity, treating the last one pushed as the current screen. The finish methods call
 * Activity.finish and also take the activity out of the stack, and the finishOtherActivity loops
 * depend on that removal to reach the next activity. The stack is created on the first add, so
 * before then the query methods return null or false. Every method first offers its call to
 * PatchProxy and returns early, with the proxy's result where one is expected, when it reports
 * isSupported.
 */
package com.calvalio.base.utils;

import android.app.Activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly, so getInstance only builds a new instance, under the class lock, if this
     * public field has been set to null.
     */
    public static volatile ActivityManager mInstance = new ActivityManager();
    /**
     * Null until the first addActivity call. The top element is the current activity, and the same
     * activity can be pushed more than once.
     */
    public Stack<Activity> mActivityStack;

    public static ActivityManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12322, new Class[0], ActivityManager.class);
        if (result.isSupported) {
            return (ActivityManager) result.result;
        }
        if (mInstance == null) {
            synchronized (ActivityManager.class) {
                if (mInstance == null) {
                    mInstance = new ActivityManager();
                }
            }
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12323, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mActivityStack == null) {
            this.mActivityStack = new Stack<>();
        }
        this.mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity){
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12324, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Stack<Activity> stack = this.mActivityStack;
        if (stack != null) {
            // Removes only the first matching entry, so an activity that was added twice stays in
            // the stack once.
            stack.remove(activity);
        }
    }

    public Activity currentActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12325, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        Stack<Activity> stack = this.mActivityStack;
        return (stack == null || stack.isEmpty()) ? null : this.mActivityStack.lastElement();
    }

    public void finishOtherActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12326, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Finishes activities from the top downward until the top has exactly the given activity's
        // class: for [A, B, C] with an A passed, C and then B are finished and A stays. Activities
        // below the first match are kept, and an empty stack ends the loop.
        while (true) {
            Activity curr = currentActivity();
            if (curr != null && !curr.getClass().equals(activity.getClass())) {
                finishActivity(curr);
            } else {
                return;
            }
        }
    }

    public void finishOtherActivity(Class<?> cls) {
        if (PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 12327, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same loop as the overload above, but it compares against cls directly, and because
        // equals is used, subclasses do not count as matches.
        while (true) {
            Activity curr = currentActivity();
            if (curr != null && !curr.getClass().equals(cls)) {
                finishActivity(curr);
            } else {
                return;
            }
        }
    }

    public void finishActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity curr = currentActivity();
        if (curr != null) {
            finishActivity(curr);
        }
    }

    public void finishActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12329, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing the activity after finish stops currentActivity from returning it again, which
        // is what lets the finishOtherActivity loops move on.
        if (activity != null) {
            activity.finish();
            this.mActivityStack.remove(activity);
        }
    }

    public void finishActivity(Class<?> cls) {
        if (PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 12330, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        Stack<Activity> stack = this.mActivityStack;
        if (stack != null) {
            // iterate over a copy, finishActivity removes from the stack
            for (Activity activity : new ArrayList<>(stack)) {
                // Exact class match, so every tracked instance of cls is finished but instances of
                // its subclasses are not.
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        }
    }

    public void finishAllActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mActivityStack == null) {
            return;
        }
        // Pops from the top, finishing the newest activity first; the stack ends empty but stays
        // allocated.
        while (!this.mActivityStack.empty()) {
            Activity activity = this.mActivityStack.pop();
            activity.finish();
        }
    }

    public boolean isHaveActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12332, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Stack<Activity> stack = this.mActivityStack;
        // True only when at least two activities are tracked, meaning there is one beneath the
        // current activity.
        return stack != null && stack.size() > 1;
    }

    public boolean isContantActivity(String targetActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetActivity}, this, changeQuickRedirect, false, 12333, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (this.mActivityStack != null) {
                for (Activity activity : this.mActivityStack) {
                    // Substring match on the fully qualified class name, so "Main" matches a class
                    // ending in MainActivity and an empty string matches any tracked activity. A
                    // null target throws inside the try and gives false.
                    if (activity.getClass().getName().contains(targetActivity)) {
                        return true;
                    }
                }
            }
        } catch (Throwable th) {
        }
        return false;
    }
}
