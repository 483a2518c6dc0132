/*
 * Keeps two process-wide registries: class names on which the floating live view is closed, and
 * weak references to open LivingActivity and RecordActivity screens. onActivityCreated and
 * onActivityDestroyed have to be called from lifecycle callbacks to keep the list current;
 * shutLivingActivity finishes each screen still alive and empties the list.
 */
package duia.living.sdk.core.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.record.play.view.RecordActivity;

/**
 * Keeps the open live/replay screens and the screens on which the floating live view is closed.
 */
public class LivingJumpAppUtils {
    private static final Set<String> closedFloatingViewActivities = new HashSet<>();
    /**
     * Weak references let an activity that is never reported destroyed still be collected; cleared
     * entries are pruned in onActivityDestroyed.
     */
    private static final List<WeakReference<Activity>> livingActivities = new ArrayList<>();

    public static void addClosedFloatingViewActivity(String... names) {
        if (names != null) {
            Collections.addAll(closedFloatingViewActivities, names);
        }
    }

    public static boolean isClosedFloatingViewActivity(String className) {
        return closedFloatingViewActivities.contains(className);
    }

    public static void onActivityCreated(Activity activity) {
        if (activity instanceof LivingActivity || activity instanceof RecordActivity) {
            livingActivities.add(new WeakReference<>(activity));
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        Iterator<WeakReference<Activity>> it = livingActivities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    /** Closes every open live or replay screen. */
    public static void shutLivingActivity() {
        // Iterates over a copy, so removals by onActivityDestroyed cannot disturb the loop; a
        // screen already finishing is left alone.
        for (WeakReference<Activity> ref : new ArrayList<>(livingActivities)) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        livingActivities.clear();
    }
}
