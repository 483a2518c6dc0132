/*
 * Seeds three activities in the stub server with times relative to now, opens ActionsActivity
 * directly, and checks the adapter's order and statuses. It then taps the first row's info button
 * and checks both the url handed to PayWebActivity and the stub server's join count.
 */
package com.evdanix.ai_class.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.classaction.adapter.ClassActionsAdapter;
import com.evdanix.ai_class.ui.classaction.bean.ActivityItemBean;
import com.evdanix.ai_class.ui.classaction.view.ActionsActivity;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import pay.webview.PayWebActivity;

/**
 * The class activities, running ones first, then those to come, then the ended ones; opening one
 * that is joined through the server first joins it and opens its page. Nothing in the app opens this
 * screen yet, so it starts on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassActionsTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void activitiesAreGroupedAndOneIsJoinedWhenOpened() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        long now = System.currentTimeMillis();
        // One day is 86,400,000 ms. Activity 1 ended five days ago, activity 2 runs from a day ago
        // to a day ahead, and activity 3 starts in two days.
        long day = 24 * 3600 * 1000L;
        activity(1, "期中打卡", now - 10 * day, now - 5 * day, 0);
        activity(2, "单词挑战", now - day, now + day, 1);
        activity(3, "作文大赛", now + 2 * day, now + 3 * day, 0);

        ActionsActivity screen = Robolectric.buildActivity(ActionsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rlv_class_actions);
        // The test waits until the list has an adapter before reading its rows.
        StudyUser.await(() -> list.getAdapter() != null);
        List<ActivityItemBean> rows = ((ClassActionsAdapter) list.getAdapter()).getData();
        assertEquals(3, rows.size());
        assertEquals("单词挑战", rows.get(0).getTitle());
        // Statuses read 1 for running, 2 for upcoming and -1 for ended, so the rows come in the
        // order of activities 2, 3 and 1.
        assertEquals(1, rows.get(0).getStatus());
        assertEquals(2, rows.get(1).getStatus());
        assertEquals(-1, rows.get(2).getStatus());

        // Without a measure and a layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_classaction_showinfo).performClick();
        Intent page = StudyUser.started(app, PayWebActivity.class);
        assertTrue(page.getStringExtra("url").endsWith("activityId=2"));
        // Activity 2 has payType 1; opening it raised its joinNum in the stub server from the
        // seeded 35 to 36.
        assertEquals(36, server.server().find("classActivities", "activityId", "2").get("joinNum").getAsInt());
    }

    private void activity(int id, String title, long start, long end, int payType) {
        // The lenient parser accepts single quotes and unquoted keys. The title is spliced in
        // unescaped, so a title containing a quote would break the JSON.
        JsonObject item = JsonParser.parseString("{title: '" + title + "', imgUrl: '', joinNum: 35, jsdzFlag: 0}").getAsJsonObject();
        item.addProperty("activityId", id);
        item.addProperty("startTime", start);
        item.addProperty("endTime", end);
        item.addProperty("payType", payType);
        server.server().list("classActivities").add(item);
    }
}
