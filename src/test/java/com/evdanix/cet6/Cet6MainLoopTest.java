/*
 * Walks the older CET-6 app's screens under Robolectric, with a stub server standing in for the
 * backend. Before each test the signed-in user is cleared and the User and UserParams tables are
 * emptied. Most tests build one activity, fill in fields or click, and then check three things:
 * the next launched activity, a toast, and the record in either the stub server or the local
 * database. Asynchronous results are waited for with StudyUser.await. The reminder test sets a
 * scheduled alarm through BsService and delivers it by hand to NotifyAlarmReceiver.
 */
package com.evdanix.cet6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;
import android.widget.TextView;

import com.evdanix.cet.start.Finger;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.cet6.business.entity.User;
import com.evdanix.cet6.business.entity.UserParams;
import com.evdanix.cet6.fm.config.AppConfig;
import com.evdanix.cet6.fm.download.DownloadInfo;
import com.evdanix.cet6.ui.download.DLocalVideoListActivity;
import com.evdanix.cet6.ui.download.DPlayVideoActivity;
import com.lidroid.xutils.http.HttpHandler;
import com.evdanix.cet6.ui.login.CompleteUserinfoActivity;
import com.evdanix.cet6.ui.receiver.NotifyAlarmReceiver;
import com.evdanix.cet6.ui.service.BsService;
import com.evdanix.cet6.ui.usercenter.SettingActivity;
import com.evdanix.cet6.ui.usercenter.UserCenterActivity;
import com.evdanix.cet6.ui.view.model.SectionItem;
import com.evdanix.kj.ui.KjbMainActivity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.evdanix.cet6.fm.app.MyApp;
import com.evdanix.cet6.fm.db.DbHelper;
import com.evdanix.cet6.ui.login.LoginActivity;
import com.evdanix.cet6.ui.login.RegistActivity;
import com.evdanix.cet6.business.entity.Video;
import com.evdanix.cet6.ui.main.MainActivity;
import com.evdanix.cet6.ui.main.VideoActivity;
import com.evdanix.cet6.ui.main.VideoListActivity;
import com.evdanix.stubserver.StubServerRule;
import com.xiaomi.account.openauth.AuthorizeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The older CET-6 app's main loop: log in, register, profile, main screen, user centre, reminders. */
@RunWith(RobolectricTestRunner.class)
public class Cet6MainLoopTest {

    /**
     * The stub backend; tests query its collections, such as cet6Users and cet6Videos, to check
     * what the app sent.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * With the user and parameter tables empty, no earlier login count or last-login date leaks
     * into a test.
     */
    @Before
    public void signedOut() throws Exception {
        MyApp.getInstance().setUser(null);
        DbHelper.getInstance().deleteAll(User.class);
        DbHelper.getInstance().deleteAll(UserParams.class);
    }

    /** The account's e-mail and password sign in; the user is kept, and login goes back where it came from. */
    @Test
    public void accountLogsIn() {
        // The next_act extra is set here, and the test expects the activity to be finishing once
        // the login succeeds.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("next_act", 5)).setup().get();
        ((TextView) login.findViewById(R.id.email)).setText("li@cet6.example");
        ((TextView) login.findViewById(R.id.passwd)).setText("secret6");
        Finger.tap(login.findViewById(R.id.login_bt));
        // The login request completes asynchronously, so the test waits until MyApp reports a
        // signed-in user.
        StudyUser.await(() -> MyApp.getInstance().isLogin());
        assertEquals("li", MyApp.getInstance().getUser().getUsername());
        assertTrue(login.isFinishing());
    }

    /** Error path: a wrong password is refused with the server's reason and nobody is signed in. */
    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.email)).setText("li@cet6.example");
        ((TextView) login.findViewById(R.id.passwd)).setText("nope66");
        Finger.tap(login.findViewById(R.id.login_bt));
        // The refusal arrives asynchronously as a toast carrying the server's text; no user is
        // stored.
        StudyUser.await(() -> ShadowToast.showedToast("邮箱或密码错误"));
        assertTrue(ShadowToast.showedToast("邮箱或密码错误"));
        assertNull(MyApp.getInstance().getUser());
    }

    /** The board's login, Xiaomi's sign-in: 小米账号登录, scrolled to under the other buttons, opens Xiaomi's authorisation. */
    @Test
    public void xiaomiButtonOpensItsAuthorisation() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Finger.tap(login.findViewById(R.id.xiaomi_bt));
        // The button starts the authorisation activity for a result, so the shadow's record of
        // activities started for a result is read.
        assertEquals(AuthorizeActivity.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A new account is made on the server, signed in, and the main screen opens. */
    @Test
    public void registerMakesAccountAndOpensMain() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((TextView) regist.findViewById(R.id.email)).setText("wang@cet6.example");
        ((TextView) regist.findViewById(R.id.username)).setText("wang");
        ((TextView) regist.findViewById(R.id.passwd)).setText("wang666");
        // Registration is checked three ways: the main screen is launched, the server record has
        // the username, and the local User row has the e-mail.
        regist.findViewById(R.id.regist_bt).performClick();
        assertNotNull(StudyUser.started(app, MainActivity.class));
        assertEquals("wang", server.server().find("cet6Users", "email", "wang@cet6.example").get("username").getAsString());
        assertEquals("wang@cet6.example", DbHelper.getInstance().findFirst(User.class).getEmail());
    }

    /** Error path: a nickname with special characters is refused before anything is sent. */
    @Test
    public void nicknameWithSpecialCharsIsRefused() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((TextView) regist.findViewById(R.id.email)).setText("zhao@cet6.example");
        ((TextView) regist.findViewById(R.id.username)).setText("zh@o!");
        ((TextView) regist.findViewById(R.id.passwd)).setText("zhao666");
        // The refusal toast is shown, and find returns null because no record was sent to the
        // server.
        regist.findViewById(R.id.regist_bt).performClick();
        assertEquals("昵称包含特殊字符", ShadowToast.getTextOfLatestToast());
        assertNull(server.server().find("cet6Users", "email", "zhao@cet6.example"));
    }

    /** A third-party account without an e-mail completes its profile; the server keeps it and the main screen opens. */
    @Test
    public void thirdPartyAccountCompletesProfile() throws Exception {
        // User 4 is a third-party login (login3rds 1) with no e-mail; it is saved and signed in so
        // the completion screen has a user to fill in.
        User qq = new User();
        qq.setId(4);
        qq.setLogin3rds(1);
        qq.setUsername("qq友");
        DbHelper.getInstance().saveOrUpdate(qq);
        MyApp.getInstance().setUser(qq);
        CompleteUserinfoActivity complete = Robolectric.buildActivity(CompleteUserinfoActivity.class).setup().get();
        ((TextView) complete.findViewById(R.id.email)).setText("qq@cet6.example");
        ((TextView) complete.findViewById(R.id.passwd)).setText("qqpass6");
        // bar_right submits the e-mail and password; the server record is looked up by id as the
        // string "4".
        complete.findViewById(R.id.bar_right).performClick();
        assertNotNull(StudyUser.started(app, MainActivity.class));
        assertEquals("qq@cet6.example", server.server().find("cet6Users", "id", "4").get("email").getAsString());
        assertEquals("qq@cet6.example", MyApp.getInstance().getUser().getEmail());
    }

    /**
     * The old home shows its four sections (counts from the server, the exam date), records the
     * day's login, starts the reminder service, and its board button opens the kj board with the user's id.
     */
    @Test
    public void mainScreenShowsSectionsAndOpensBoard() throws Exception {
        User li = new User();
        li.setId(3);
        MyApp.getInstance().setUser(li);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView list = main.findViewById(R.id.expandlist);
        // The four sections fill in from server responses, so the wait covers both the group count
        // and the date title of group 3.
        StudyUser.await(() -> list.getExpandableListAdapter().getGroupCount() == 4
                && "2026-12-19".equals(((SectionItem) list.getExpandableListAdapter().getGroup(3)).getTitle()));
        assertEquals("共8个视频", ((SectionItem) list.getExpandableListAdapter().getGroup(0)).getTitle());
        assertEquals("2026-12-19", ((SectionItem) list.getExpandableListAdapter().getGroup(3)).getTitle());
        // The first opening of the main screen records login_count as "1" for user 3.
        UserParams count = DbHelper.getInstance().findFirst(Selector.from(UserParams.class)
                .where("userId", "=", 3).and("key", "=", "login_count"));
        assertEquals("1", count.getValue());
        // getNextStartedService pops one recorded intent per call and returns null once none are
        // left, so this loop drains every started service before the check.
        StringBuilder services = new StringBuilder();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            services.append(i.getComponent()).append(' ');
        }
        assertTrue(services.toString().contains(BsService.class.getName()));
        // The board button passes the signed-in user's id, 3, as the userId extra.
        main.findViewById(R.id.taolunqu).performClick();
        assertEquals(3, StudyUser.started(app, KjbMainActivity.class).getIntExtra("userId", 0));
    }

    /** The user centre lists its rows and opens the settings, where the daily reminder is switched on. */
    @Test
    public void userCentreOpensSettingsWhichStoreTheReminder() {
        User li = new User();
        li.setId(3);
        li.setUsername("li");
        MyApp.getInstance().setUser(li);
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        ListView rows = centre.findViewById(R.id.xListView);
        assertEquals("li", ((TextView) centre.findViewById(R.id.username)).getText().toString());
        // Clicking row 3 of the user centre launches the settings; its intent is reused to build
        // SettingActivity.
        rows.performItemClick(null, 3, 3);
        Intent settings = StudyUser.started(app, SettingActivity.class);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.mime_layout_01).performClick();
        // WARN_EVERYDAY reads false when unset, so true shows that the click wrote it.
        assertTrue(app.getSharedPreferences("cet-setting", 0).getBoolean("WARN_EVERYDAY", false));
    }

    /**
     * A day after the last login the service sets the one-day reminder, and that alarm shows
     * its notification, which opens the old home.
     */
    @Test
    public void oneDayAwaySetsAndShowsTheReminder() throws Exception {
        // The last login is one day earlier: the current time minus 86,400,000 ms, formatted as
        // yyyy-MM-dd. The login count is 1.
        UserParams last = new UserParams();
        last.setKey("last_login_time");
        last.setValue(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L)));
        DbHelper.getInstance().saveOrUpdate(last);
        UserParams count = new UserParams();
        count.setKey("login_count");
        count.setValue("1");
        DbHelper.getInstance().saveOrUpdate(count);
        // The service is created and then sent one start command, with flags 0 and start id 1.
        Robolectric.buildService(BsService.class).create().startCommand(0, 1);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = null;
        // Each scheduled alarm's pending intent is checked for the one-day reminder action; if
        // several match, the last one wins.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (AppConfig.getReminder1DayAction().equals(i.getAction())) {
                alarm = i;
            }
        }
        assertNotNull("the one-day reminder is set", alarm);
        // The alarm intent is delivered straight to the receiver instead of waiting for the alarm
        // to fire.
        new NotifyAlarmReceiver().onReceive(app, alarm);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up with the app_name string resource id as its notification
        // id.
        Notification shown = shadowOf(nm).getNotification(R.string.app_name);
        assertEquals(app.getString(R.string.as_24_title), shadowOf(shown).getContentTitle().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** The finished downloads of a category are listed; a tap plays one offline, a long press deletes it. */
    @Test
    public void downloadedVideosPlayAndDelete() throws Exception {
        // Two finished downloads, for videos 11 and 12, are stored with type 3, the type this list
        // is opened with.
        DbHelper.getInstance().deleteAll(DownloadInfo.class);
        for (int i = 1; i <= 2; i++) {
            DownloadInfo info = new DownloadInfo();
            info.setVideoId(10 + i);
            info.setType(3);
            info.setdType(1);
            info.setFileName("listening" + i);
            info.setState(HttpHandler.State.SUCCESS);
            DbHelper.getInstance().saveOrUpdate(info);
        }
        DLocalVideoListActivity local = Robolectric.buildActivity(DLocalVideoListActivity.class,
                new Intent(app, DLocalVideoListActivity.class).putExtra("type", 3)).setup().get();
        ListView list = local.findViewById(R.id.video_ls_lv);
        assertEquals(app.getString(R.string.tingli_list_title), ((TextView) local.findViewById(R.id.bar_title)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 holds the second download, so the player is started with video_id 12.
        list.performItemClick(null, 1, 1);
        assertEquals(12, StudyUser.started(app, DPlayVideoActivity.class).getIntExtra("video_id", 0));
        // The long press on row 0 opens a confirmation dialog. Its positive button deletes the
        // download, leaving one row and one record.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StudyUser.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, DbHelper.getInstance().count(DownloadInfo.class));
    }

    /** A module of the old home opens its type's video list from the server; a tap plays the video (after the mobile-data warning) and the play is counted. */
    @Test
    public void moduleOpensVideoListAndPlays() {
        User li = new User();
        li.setId(3);
        MyApp.getInstance().setUser(li);
        // Group 1's child view is a ViewGroup, and clicking its first child opens the video list
        // for that module's type.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView home = main.findViewById(R.id.expandlist);
        ((ViewGroup) home.getExpandableListAdapter().getChildView(1, 0, false, null, home)).getChildAt(0).performClick();
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class,
                StudyUser.started(app, VideoListActivity.class)).setup().get();
        ListView list = videos.findViewById(R.id.video_ls_lv);
        // The list is loaded from the server, so the test waits for its single entry.
        StudyUser.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(app.getString(R.string.tingli_list_title), ((TextView) videos.findViewById(R.id.bar_title)).getText().toString());
        assertEquals("六级听力 第1讲", ((Video) list.getAdapter().getItem(0)).getTitle());
        list.performItemClick(null, 0, 0);
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class,
                StudyUser.started(app, VideoActivity.class)).setup().get();
        // The warning dialog appears asynchronously. Once its negative button is pressed, playback
        // proceeds, and the wait ends when the server's video 3 record gains a plays field.
        StudyUser.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StudyUser.await(() -> server.server().find("cet6Videos", "id", "3").has("plays"));
        // The video view's URI must end with the file of video 3.
        assertTrue(shadowOf((VideoView) player.findViewById(R.id.vv_video)).getVideoURIString().endsWith("/3.mp4"));
    }

    /** The old home's guide, turned with the screen on its last page, still shows that page, and a tap there closes it. */
    @Test
    public void guideKeepsItsPageWhenTheScreenTurns() {
        User li = new User();
        li.setId(3);
        MyApp.getInstance().setUser(li);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The clock is advanced 500 ms so that the guide is shown before the taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Each tap on the guide's parent view moves it on one page; three taps reach the page
        // whose text is checked.
        for (int page = 0; page < 3; page++) {
            Finger.tap((View) main.get().findViewById(R.id.guide_text).getParent());
        }
        assertEquals("倒计时：离考试还有多少天", ((TextView) main.get().findViewById(R.id.guide_text)).getText().toString());
        // recreate rebuilds the activity the way a screen rotation does; the guide must come back
        // on the same page.
        main.recreate();
        assertEquals("倒计时：离考试还有多少天", ((TextView) main.get().findViewById(R.id.guide_text)).getText().toString());
        // One more tap on the last page closes the guide, and findViewById then returns null.
        Finger.tap((View) main.get().findViewById(R.id.guide_text).getParent());
        assertNull(main.get().findViewById(R.id.guide_text));
    }
}
