// Stand-in for JPush (not served): no push service and no network; alias and tags are only kept
// here and reported back to the callback as set (code 0).
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Ignored here, whereas JPush keeps only the latest maxNum of its notifications in the bar.
     */
    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(notificationId);
    }

    /**
     * Answers at once on the caller's thread, while JPush answers only after its server call
     * returns.
     */
    public static synchronized void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) callback.gotResult(0, alias, Collections.unmodifiableSet(new LinkedHashSet<>(tags)));
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static synchronized void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags.clear();
        if (newTags != null) tags.addAll(newTags);
        if (callback != null) callback.gotResult(0, alias, Collections.unmodifiableSet(new LinkedHashSet<>(tags)));
    }
}
