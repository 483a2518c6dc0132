package com.evdanix.qbank.ui.wrongset;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.start.AppStart;
import com.evdanix.qbank.R;
import com.evdanix.qbank.view.QbankErrorExportGuideDialog;
import com.evdanix.stubserver.ServedPdf;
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
import static org.robolectric.Shadows.shadowOf;

/** The export guide asks a logged-out user to log in, then opens the wrong-question set, whose paper exports to a PDF the server serves. */
@RunWith(RobolectricTestRunner.class)
public class WrongTopicExportTest {
    @Rule
    public StubServerRule server = new StubServerRule();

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
        shadowOf(Looper.getMainLooper()).idle();
        guide.getMView().findViewById(R.id.tv_to_error_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_tv_tiku_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        user.setMobile("13800000001");
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        host.pause().resume();
        Intent set = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(QbankWrongTopicSetActivity.class.getName(), set.getComponent().getClassName());

        QbankWrongTopicSetActivity screen = Robolectric.buildActivity(QbankWrongTopicSetActivity.class, set).setup().get();
        ViewGroup list = screen.findViewById(R.id.qbank_wrong_list);
        await(() -> list.getChildCount() == 1);
        assertEquals("错题 7 道", ((TextView) list.getChildAt(0).findViewById(R.id.qbank_tv_wrong_count)).getText().toString());
        list.getChildAt(0).findViewById(R.id.qbank_tv_wrong_export).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals(server.url("https://ntiku.vendor.example/pdf/files/wrong-1001-8201.pdf"), pdf.getData().toString());
        try (InputStream file = new URL(pdf.getData().toString()).openStream()) {
            ServedPdf.assertWellFormed(file.readAllBytes());
        }
    }
}
