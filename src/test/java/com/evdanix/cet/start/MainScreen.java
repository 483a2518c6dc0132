package com.evdanix.cet.start;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet.activity.main.MainActivity_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the main tabs: the app started as after the privacy guide's "同意", its
 * main screen opened as the launcher opens it, and a user's look-ups and taps on it.
 */
public final class MainScreen {
    static {
        // As on a device: Retrofit hands enqueued calls' answers to the main thread only on Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public final MainActivity_ activity;

    private MainScreen(MainActivity_ activity) {
        this.activity = activity;
    }

    /** Closes the screens opened (their pop-ups leave the app-wide pop-up queue) and signs the user out. */
    public static void closeAll() {
        com.evdanix.puwmanager.PopupManager popups = com.evdanix.puwmanager.PopupManager.getInstance();
        for (String tag = popups.getShowingTag(); tag != null; tag = popups.getShowingTag()) {
            popups.dismissDialog(tag, true);
        }
        duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance().resetUserInfo();
    }

    /** Starts the app's modules, opens MainActivity_ with the intent given and waits for the home page's sections. */
    public static MainScreen open(Intent intent) {
        start();
        MainScreen screen = new MainScreen(Robolectric.buildActivity(MainActivity_.class, intent).setup().get());
        screen.settle(2000);
        return screen;
    }

    /**
     * AppStart.agreed(); the app's init keeps its Application in singletons made once a process,
     * while each test has a new one: the context holder is pointed at this test's.
     */
    private static void start() {
        AppStart.agreed();
        com.evdanix.tool_core.helper.AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** The app started and the data file's user id signed in, as the login module stores a signed-in user. */
    public static void signIn(int id) {
        start();
        duia.duiaapp.login.core.model.UserInfoEntity user = new duia.duiaapp.login.core.model.UserInfoEntity();
        user.setId(id);
        user.setMobile("1380000000" + (id - 1000));
        user.setUsername(id == 1002 ? "vip-learner" : "learner");
        duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        com.evdanix.duiba.base_core.global.config.UserHelper.INSTANCE.setUSERID(id);
    }

    public static MainScreen open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class));
    }

    /** Lets the main looper and the app's background requests run for about millis ms. */
    public void settle(int millis) {
        for (int i = 0; i < millis / 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return done.getAsBoolean();
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** Taps the view and lets what it starts run. */
    public void tap(View view) {
        view.performClick();
        settle(500);
    }

    public void tap(int id) {
        tap(view(id));
    }

    /** Touches the view with a finger (Finger.tap) and lets what it starts run. */
    public void touch(View view) {
        Finger.tap(view);
        settle(500);
    }

    /** The shown view under root whose text is text (null if none). */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable view that holds the shown text (the row or cell a user taps). */
    public View row(String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The next activity the app starts within a few seconds (see nextStarted). */
    public static String awaitStarted() {
        String[] started = new String[1];
        await(() -> started[0] != null || (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** The class name of the next activity the app started, an implicit intent resolved as the system would (null if none). */
    public static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() != null) {
            return next == null ? null : next.getComponent().getClassName();
        }
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        return info == null ? next.getDataString() : info.activityInfo.name;
    }
}
