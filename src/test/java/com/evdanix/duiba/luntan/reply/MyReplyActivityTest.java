/*
 * Drives MyReplyActivity under Robolectric for user 1001, who is signed in through the login
 * helper and UserHelper. After the activity starts, the test waits until its RecyclerView shows
 * the stub server's two replies. It then deletes the first row with that row's delete button and
 * clears the rest through the confirmation dialog. After each step it checks both the adapter
 * count and the server's replies collection, so the screen and the server must agree. waitFor
 * idles the main looper in a loop so that network results reach the list.
 */
package com.evdanix.duiba.luntan.reply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.R;
import com.evdanix.luntan_export.LuntanExportHelper;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** The replies to my topics: listed, one deleted, then all cleared, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyReplyActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void repliesToMyTopicsAreListedDeletedAndCleared() {
        Application app = RuntimeEnvironment.getApplication();
        // The context holder and the forum helper are set up before the activity is built, and the
        // same id, 1001, goes to both the login helper and UserHelper.
        AppContextHolder.getInstance().init(app);
        LuntanExportHelper.init(app);
        UserInfoEntity me = new UserInfoEntity();
        me.setId(1001);
        LoginUserInfoHelper.getInstance().setUserInfo(me);
        UserHelper.INSTANCE.setUSERID(1001L);

        MyReplyActivity screen = Robolectric.buildActivity(MyReplyActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.fragment_mine_reply_rv);
        // Waits until the adapter exists and holds exactly two rows; if ten seconds pass first,
        // the assertion below reports the failure.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        // Measuring and laying out the list at 1080 by 1920 makes the RecyclerView bind its rows,
        // so findViewHolderForAdapterPosition(0) returns a holder instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lt_item_reply_me_delete_tv).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // The server also keeps exactly one reply, which matches the one row left.
        assertEquals(1, server.server().list("replies").size());

        screen.findViewById(R.id.lt_my_reply_clear_tv).performClick();
        // The clear button only opens a confirmation dialog; the rows are expected to go only
        // after its positive button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, server.server().list("replies").size());
    }

    /**
     * Checks the condition every 20 ms for up to ten seconds and idles the main looper between
     * checks; it returns quietly on a timeout, so each caller asserts afterwards.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
