package com.evdanix.cet.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.StubServerSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric: boots the manifest's Application (the Tinker shell, which
 * hands over to MyApp) and the launcher activity the way Android would, follows the activities it
 * starts, and prints what the screen shows. Run it with the README's start command. The server
 * stand-in (stubs/com/evdanix/stubserver) runs first, and the setting points the app's base URLs at it.
 * <p>
 * -Dstart.activity=fully.qualified.Activity opens that screen instead of the launcher, with extras
 * from -Dstart.extras=key=value,key2=value2 (string values).
 */
@RunWith(StartRunner.Runner.class)
public class StartRunner {
    static final String SHELL = "com.evdanix.cet.application.CetTinkerApplication";
    static final String DELEGATE = "com.evdanix.cet.application.MyApp";
    static final String LAUNCHER = "com.evdanix.cet.activity.welcome.WelcomeActivity";

    /** Boots the manifest's Application; when that fails, the test says so instead of erroring. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        private StubServer server;

        @Override
        protected void finallyAfterTest(FrameworkMethod method) {
            super.finallyAfterTest(method);
            if (server != null) {
                System.out.println("SERVER: the stand-in answered " + server.requests());
                System.clearProperty(StubServerSetting.PROPERTY);
                server.stop();
                server = null;
            }
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            System.clearProperty("start.failure");
            // Android always has a default handler (the one that ends the process); Tinker's and
            // Bugly's handlers hand on to it, so the runner puts one in place that reports instead.
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                    System.out.println("START: uncaught in " + thread.getName() + ": " + e);
                    e.printStackTrace(System.out);
                });
            }
            if (!StubServerSetting.isOn()) {
                server = StubServer.start();
                System.setProperty(StubServerSetting.PROPERTY, server.baseUrl());
                System.out.println("START: server stand-in at " + server.baseUrl());
            }
            try {
                super.beforeTest(sandbox, method, bootstrappedMethod);
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                System.setProperty("start.failure", e + (cause != e ? " <- " + cause : ""));
            }
        }
    }

    static String missing(String className) {
        try {
            Class.forName(className, false, StartRunner.class.getClassLoader());
            return null;
        } catch (ClassNotFoundException e) {
            return className;
        }
    }

    @Test
    public void start() throws Exception {
        for (String link : new String[]{SHELL, DELEGATE}) {
            if (missing(link) != null) {
                System.out.println("START: stops before " + link + " (not in the build yet)");
                return;
            }
        }
        if (System.getProperty("start.failure") != null) {
            System.out.println("START: creating the application failed: " + System.getProperty("start.failure"));
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("START: application " + app.getClass().getName() + " created");
        // Fresco's SoLoader (started by MyApp's init once the privacy guide is agreed) reads this; Robolectric leaves it null.
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        AppStart.noVendorIdService(app);
        String target = System.getProperty("start.activity", LAUNCHER);
        if (missing(target) != null) {
            System.out.println("START: stops before " + target + " (not in the build yet)");
            return;
        }
        Intent intent = new Intent(app, Class.forName(target));
        String extras = System.getProperty("start.extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity top = open(intent);
        for (int hop = 0; hop < 5 && top != null; hop++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            agreeToPrivacyGuide();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                break;
            }
            System.out.println("START: " + top.getClass().getName() + " starts " + next.getComponent());
            top = open(next);
        }
        if (top != null) {
            System.out.println("SCREEN: " + top.getClass().getName());
            for (String text : visibleTexts(top.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
    }

    /** A first start shows the privacy guide's dialog; the runner taps "同意" as a new user would. */
    private static void agreeToPrivacyGuide() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View agree = dialog.isShowing() ? dialog.findViewById(duia.duiaapp.login.R.id.tv_guide_right) : null;
            if (agree != null) {
                System.out.println("DIALOG: " + visibleTexts(dialog.getWindow().getDecorView()));
                System.out.println("START: taps " + ((TextView) agree).getText());
                agree.performClick();
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            }
        }
    }

    private static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            return controller.get();
        } catch (Throwable e) {
            System.out.println("START: opening " + intent.getComponent() + " failed: " + e);
            e.printStackTrace(System.out);
            return null;
        }
    }

    static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
