package com.evdanix.ai_class.ui.devicecheck.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The screens of one device check, so that its end closes them all at once. */
public class DeviceCheckActivityManager {
    private static final DeviceCheckActivityManager INSTANCE = new DeviceCheckActivityManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static DeviceCheckActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /** Finishes every check screen still open. */
    public void finishAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
