/*
 * Keeps a process-wide list of live activities in the order they were added, behind a holder-class
 * singleton. Every method is synchronized on that one instance. removeAllActivity finishes them
 * all, as tokenError does before starting login. removeTopActivity finishes the newest one unless
 * it is MainActivity.
 */
package com.tornevel.app.component;

import android.app.Activity;

import com.tornevel.app.mvp.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有存活的 Activity：页面创建时加入，销毁时移除，最后加入的就是栈顶。
 */
public class ActivityController {

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityController() {
    }

    public static ActivityController getInstance() {
        return ActivityControllerHolder.INSTANCE;
    }

    private static class ActivityControllerHolder {
        private static final ActivityController INSTANCE = new ActivityController();
    }

    /**
     * 添加 Activity
     */
    public synchronized void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice if it is added again.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * 移除 Activity（不关闭它）
     */
    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有 Activity
     */
    public synchronized void removeAllActivity() {
        // Finishing works on a copy: each activity removes itself later, in its onDestroy.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, so the list is empty even before the finished activities are destroyed.
        mActivities.clear();
    }

    /**
     * 关闭栈顶的 Activity；栈顶是首页 MainActivity（由标签页的网页切换标签）时保留它
     */
    public synchronized void removeTopActivity() {
        if (mActivities.isEmpty() || mActivities.get(mActivities.size() - 1) instanceof MainActivity) {
            return;
        }
        // Removed from the list here, so a later removeActivity for the same page finds nothing
        // and leaves the list unchanged.
        Activity top = mActivities.remove(mActivities.size() - 1);
        if (!top.isFinishing()) {
            top.finish();
        }
    }
}
