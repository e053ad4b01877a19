package com.alrovio.dcyj.base.xxbase;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in start order (base activities add themselves in onCreate and remove
 * themselves in onDestroy) so that screens can close groups of them.
 */
public class AppManager {

    private static volatile AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every tracked activity except {@code keep}. */
    public synchronized void finishAllActivity(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                finish(activity);
            }
        }
    }

    /** Finishes every tracked activity of the given class. */
    public synchronized void finishAll(Class<?> clazz) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(clazz)) {
                finish(activity);
            }
        }
    }

    /** True while an activity of the given class is open. */
    public synchronized boolean contains(Class<?> clazz) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(clazz) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** The screen opened last that is not finishing, or null. */
    public synchronized Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Closes every screen, which ends the app's UI. */
    public synchronized void AppExit() {
        for (Activity activity : new ArrayList<>(activities)) {
            finish(activity);
        }
    }

    private void finish(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
