package com.evdanix.cet.start;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.LoginModel;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the study screens: the app after "同意", with a user logged in through the login
 * module (stored and announced by its "loginSuccess" broadcast, which LoginSuccessReceive handles).
 */
public final class StudyUser {
    static {
        // As on a device: Retrofit hands enqueued calls' answers to the main thread only on Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private StudyUser() {
    }

    /** Logs in by phone and password as the login screen does (its model, against the stand-in server). */
    public static Application signedIn(String mobile, String password) {
        Application app = AppStart.agreed();
        UserInfoEntity[] user = new UserInfoEntity[1];
        new LoginModel().login(mobile, password, new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity info) {
                user[0] = info;
            }

            @Override
            public void onException(BaseModel<UserInfoEntity> model) {
                throw new IllegalStateException(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                throw new IllegalStateException(e);
            }
        });
        await(() -> user[0] != null);
        LoginModel.saveLogin(app, user[0]);
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /** Lets the main looper and the stand-in server work until done (at most ~30 s, for a loaded machine). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next screen of that class the app started (others started meanwhile are passed over), or null. */
    public static Intent started(Application app, Class<?> screen) {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
