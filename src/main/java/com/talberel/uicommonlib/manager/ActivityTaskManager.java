/*
 * Holds one list of activities for the whole process. Pages add and remove themselves, and
 * finishAllActivities calls finish on each one and then empties the list.
 */
package com.talberel.uicommonlib.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages BaseActivity has opened and not yet finished.
 */
public class ActivityTaskManager {
    private static final ActivityTaskManager instance = new ActivityTaskManager();
    /**
     * The list accepts the same activity twice, and remove drops only its first occurrence.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTaskManager getInstance() {
        return instance;
    }

    public void addActivityToTask(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivities() {
        // Looping over a copy means a removeActivity call made during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
