package duia.living.sdk.core.helper.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/** Runs work on the main thread after a delay. */
public class BindingClickHelper {

    public interface DoSomething {
        void doSomeThing();
    }

    /** After the delay, runs action and then done. */
    public static void doSomeThingDelay(TimeUnit unit, long delay, DoSomething action, DoSomething done) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            action.doSomeThing();
            done.doSomeThing();
        }, unit.toMillis(delay));
    }
}
