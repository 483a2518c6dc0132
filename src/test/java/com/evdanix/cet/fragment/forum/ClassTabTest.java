package com.evdanix.cet.fragment.forum;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.start.MainScreen;
import com.evdanix.cet.util.AppContext;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.stubserver.StubServerRule;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.evdanix.cet.start.MainScreen.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class tab, from the main screen's "课程" tab; a user's finger taps its controls. */
@RunWith(RobolectricTestRunner.class)
public class ClassTabTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void close() {
        MainScreen.closeAll();
    }

    private static MainScreen classTab() {
        MainScreen main = MainScreen.open();
        main.tap(R.id.cet_main_tab_class_rb);
        main.settle(1500);
        return main;
    }

    /** A tab per exam with goods and "上课" (readable on the bar); each exam's page lists that exam's goods. */
    @Test
    public void tabsListEachExamsGoods() {
        MainScreen main = classTab();
        assertNotNull(main.row("四级"));
        assertNotNull(main.row("上课"));
        for (int i = 0; i < 3; i++) {
            int color = ((com.flyco.tablayout.SlidingTabLayout) main.view(R.id.class_center_tab_stl)).getTitleView(i).getCurrentTextColor();
            assertTrue(ColorUtils.calculateContrast(color, Color.WHITE) >= 3);
        }
        assertNotNull(MainScreen.withText(main.view(R.id.class_center_vp), "四级全程班"));
        main.touch(main.row("六级"));
        assertNotNull(MainScreen.withText(main.view(R.id.class_center_vp), "六级全程班"));
    }

    /** After a purchase the app opens the main page with the course's id: the class tab shows that course's tab. */
    @Test
    public void purchaseOpensTheCoursesTab() {
        MainScreen.signIn(1001);
        // The app's init binds AppContext once a process; each test has a new Application.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        AppNavigator.openMainPageWithId(RuntimeEnvironment.getApplication(), "202");
        ActivityController<MainActivity_> opened = Robolectric.buildActivity(MainActivity_.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start();
        SlidingTabLayout tabs = opened.get().findViewById(R.id.class_center_tab_stl);
        ViewPager pager = opened.get().findViewById(R.id.class_center_vp);
        // The user's class list is back before the page is first laid out.
        assertTrue(MainScreen.await(() -> tabs.getTabCount() > 1));
        opened.postCreate(null).resume().visible();
        MainScreen.await(() -> "六级".contentEquals(tabs.getTitleView(pager.getCurrentItem()).getText()));
        assertEquals("六级", tabs.getTitleView(pager.getCurrentItem()).getText().toString());
        assertEquals(pager.getCurrentItem(), tabs.getCurrentTab());
    }

    /** Goods open their detail page; a sale not yet started is subscribed once signed in (logged out: login). */
    @Test
    public void goodsOpenAndUpcomingSaleCanBeSubscribed() {
        JsonObject sale = new JsonObject();
        sale.addProperty("id", 503);
        sale.addProperty("skuId", 4);
        sale.addProperty("name", "四级冲刺班");
        sale.addProperty("charge", 1);
        sale.addProperty("activityType", 7);
        sale.addProperty("activityStatus", 1);
        sale.addProperty("activityPrice", "99");
        sale.addProperty("startDate", System.currentTimeMillis() + 86_400_000L);
        sale.addProperty("endDate", System.currentTimeMillis() + 3 * 86_400_000L);
        server.server().list("goods").add(sale);
        MainScreen loggedOut = classTab();
        TextView title = (TextView) MainScreen.withText(loggedOut.view(R.id.class_center_vp), "四级冲刺班");
        assertTrue(title.getHeight() >= title.getLineHeight());
        loggedOut.touch(loggedOut.row("四级冲刺班").findViewById(R.id.tv_goodstate));
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity", nextStarted());
        assertNull(server.server().find("goods", "id", "503").get("subscribers"));
        MainScreen.closeAll();

        MainScreen.signIn(1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR);
        MainScreen main = classTab();

        main.touch(main.row("四级全程班"));
        assertEquals("pay.webview.PayWebActivity", nextStarted());
        View upcoming = main.row("四级冲刺班");
        main.touch(upcoming.findViewById(R.id.tv_goodstate));
        assertTrue(MainScreen.await(() -> server.server().find("goods", "id", "503").has("subscribers")));
        TextView count = upcoming.findViewById(R.id.tv_subsribenum);
        assertTrue(MainScreen.await(() -> "已有1人预约".contentEquals(count.getText())));
    }

    /** "上课" lists a VIP user's classes (the state on its badge); a finger on the class's row opens it; logged out it says there are none. */
    @Test
    public void myClassesListTheUsersClasses() {
        MainScreen main = classTab();
        main.touch(main.row("上课"));
        assertNotNull(main.row("你还没有购买过课程哦"));
        MainScreen.closeAll();

        MainScreen.signIn(1002);
        main = classTab();
        main.touch(main.row("上课"));
        main.settle(1500);
        View row = main.view(R.id.class_center_vp);
        assertTrue(Finger.box(row.findViewById(R.id.class_status_bg_sdv)).contains(Finger.box(MainScreen.withText(row, "直播中"))));
        main.touch(MainScreen.withText(row, "四级VIP班"));
        assertEquals("com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity", nextStarted());
    }

    /** "学习记录" opens the learning record. */
    @Test
    public void learnRecordOpens() {
        MainScreen main = classTab();
        main.touch(main.view(R.id.tv_watch_history));
        assertEquals(LearnRecordActivity.class.getName(), nextStarted());
    }

    /** With the QQ-group consult configured, the consult icon shows and opens the group's page. */
    @Test
    public void consultOpensTheConfiguredQqGroupPage() {
        MainScreen main = MainScreen.open();
        RuntimeEnvironment.getApplication().getSharedPreferences("online_config_params", 0).edit()
                .putString("home_page_qq_or_xiaoneng", "qq").putString("qq_group_url", "https://qun.example/cet4").commit();
        main.tap(R.id.cet_main_tab_class_rb);
        assertEquals(View.VISIBLE, main.view(R.id.class_center_consult_iv).getVisibility());
        main.touch(main.view(R.id.class_center_consult_iv));
        assertEquals("com.evdanix.cet.view.web.WebViewActivity", nextStarted());
    }
}
