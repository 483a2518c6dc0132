/*
 * Exercises the wrong-question export path. The guide dialog is shown in a bare FragmentActivity
 * host, and its button sends a logged-out user to LoginActivity. After a user is stored, pausing
 * and resuming the host must start QbankWrongTopicSetActivity. That screen lists the set from the
 * stub server, and its export action starts a VIEW intent for a PDF URL, which is fetched and
 * checked. The second test swaps the "titles/do_titles" endpoint for one that returns null, saves
 * the failed screen's state, restores the endpoint and rebuilds the screen from a parcelled copy
 * of that state.
 */
package com.evdanix.qbank.ui.wrongset;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.start.AppStart;
import com.evdanix.qbank.R;
import com.evdanix.qbank.view.QbankErrorExportGuideDialog;
import com.evdanix.stubserver.ServedPdf;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The export guide asks a logged-out user to log in, then opens the wrong-question set, whose paper exports to a PDF the server serves. */
@RunWith(RobolectricTestRunner.class)
public class WrongTopicExportTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Waits up to 600 rounds of 50 ms, idling after each sleep; it does not fail on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void guideLogsInThenWrongSetExportsPdf() throws Exception {
        Application app = AppStart.agreed();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        QbankErrorExportGuideDialog guide = new QbankErrorExportGuideDialog();
        guide.show(host.get().getSupportFragmentManager(), "guide");
        // Idles so the dialog fragment creates its view before getMView is used.
        shadowOf(Looper.getMainLooper()).idle();
        guide.getMView().findViewById(R.id.tv_to_error_list).performClick();
        // The first click shows a further dialog, whose login button starts LoginActivity from the
        // host.
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_tv_tiku_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        user.setMobile("13800000001");
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        // The user is stored first, so the resume path is what launches the wrong-question set.
        host.pause().resume();
        Intent set = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(QbankWrongTopicSetActivity.class.getName(), set.getComponent().getClassName());

        QbankWrongTopicSetActivity screen = Robolectric.buildActivity(QbankWrongTopicSetActivity.class, set).setup().get();
        ViewGroup list = screen.findViewById(R.id.qbank_wrong_list);
        await(() -> list.getChildCount() == 1);
        assertEquals("错题 7 道", ((TextView) list.getChildAt(0).findViewById(R.id.qbank_tv_wrong_count)).getText().toString());
        list.getChildAt(0).findViewById(R.id.qbank_tv_wrong_export).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // The expected address goes through server.url, so it is compared with the form the rule
        // serves.
        assertEquals(server.url("https://ntiku.vendor.example/pdf/files/wrong-1001-8201.pdf"), pdf.getData().toString());
        // Opens the served URL and checks the bytes form a well-formed PDF; try-with-resources
        // closes the stream.
        try (InputStream file = new URL(pdf.getData().toString()).openStream()) {
            ServedPdf.assertWellFormed(file.readAllBytes());
        }
    }

    // A wrong-question set that failed to load shows the retry page; when the system ends the app in the
    // background and brings the screen back, it opens again and loads the set.
    @Test
    public void failedSetComesBackAfterTheAppWasEnded() throws InterruptedException {
        AppStart.agreed();
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        user.setMobile("13800000001");
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        // Keeps the original handler so it can be put back after the failing load.
        StubServer.Endpoint titles = server.endpoint("titles/do_titles");
        // The replacement returns null for every request, which this test expects to bring up the
        // retry page.
        server.replace("titles/do_titles", r -> null);
        Bundle saved = new Bundle();
        ActivityController<QbankWrongTopicSetActivity> first = Robolectric.buildActivity(QbankWrongTopicSetActivity.class).setup();
        // findViewById returns null until the retry page has been inflated.
        await(() -> first.get().findViewById(R.id.qbank_status_retry) != null);
        assertNotNull("no retry page", first.get().findViewById(R.id.qbank_status_retry));
        // Runs pause, stop, save and destroy in that order, which fills saved with the screen's
        // state.
        first.pause().stop().saveInstanceState(saved).destroy();
        // The endpoint is restored before the second screen is built, so its load can succeed.
        server.replace("titles/do_titles", titles);
        // The system keeps a screen's saved state as a parcel once it has ended the app.
        Parcel parcel = Parcel.obtain();
        // Writing the bundle out and reading it back with the activity's class loader makes the
        // state survive a real marshal, not only in-memory reuse.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(QbankWrongTopicSetActivity.class.getClassLoader());
        parcel.recycle();

        // setup(restored) hands the bundle to onCreate as saved state, and no intent is given, as
        // on a relaunch.
        QbankWrongTopicSetActivity screen = Robolectric.buildActivity(QbankWrongTopicSetActivity.class).setup(restored).get();
        ViewGroup list = screen.findViewById(R.id.qbank_wrong_list);
        await(() -> list.getChildCount() == 1);
        assertEquals("错题 7 道", ((TextView) list.getChildAt(0).findViewById(R.id.qbank_tv_wrong_count)).getText().toString());
    }
}
