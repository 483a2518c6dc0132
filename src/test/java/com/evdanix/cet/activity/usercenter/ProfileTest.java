/*
 * Covers the account screens against a stub server, mostly with user 1001 signed in. Settings
 * cover the cache, download switches, push switches, policy and about rows, sign-out and account
 * cancelling. The rest covers the profile editor, school year, school picking and reporting, the
 * exam card, login from the ability-test intro, and a forced logout from a push message. Screens
 * are built with open(), which runs the full Robolectric lifecycle. Where one screen starts
 * another, the recorded intent is replayed into a new activity, and any result is handed back by
 * hand with receiveResult. Server state is read back through the stub server's lists and find
 * lookups, and slow loads are polled with StudyUser.await.
 */
package com.evdanix.cet.activity.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;


import com.evdanix.cet.R;
import com.evdanix.cet.activity.ability_evaluation.view.AEIndexActivity;
import com.evdanix.cet.activity.ability_evaluation.view.AEWelcomeActivity;
import com.evdanix.cet.activity.examcard.ExamCardActivity_;
import com.evdanix.cet.activity.login.schoolInfo.view.SchoolListActivity_;
import com.evdanix.cet.activity.login.schoolInfo.view.SubmitUniversityActivity;
import com.evdanix.cet.application.LoginModuleInit;
import com.evdanix.cet.jpush.JpushReceiver;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.Finger;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.cet.util.CetPathUtils;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.DownloadSettingHelper;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.ui.logout.LogoutActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, profile, school, exam card and login. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Builds the activity from the given intent, takes it through create, start and resume with
     * setup(), and returns the instance.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads a view's text by id. It expects the view to exist and be a TextView; otherwise the
     * call or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first from root, checking each view before its children, and returns the
     * first TextView whose text equals wanted, or null when none does. When several views share
     * the text, child order decides which one is returned.
     */
    private static android.view.View withText(android.view.View root, String wanted) {
        if (root instanceof TextView && wanted.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) root).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settingsClearTheCacheAndSwitchVideoCaching() throws Exception {
        Application app = StudyUser.signedIn("13800000001", "study123");
        // A file of 3 × 1024 × 1024 bytes in the oral directory makes the size row read 3.00M, so
        // clearing the cache can be seen to drop it to 0M.
        File oral = new File(CetPathUtils.getOralDir(app), "reading.wav");
        oral.getParentFile().mkdirs();
        Files.write(oral.toPath(), new byte[3 * 1024 * 1024]);
        SettingActivity_ settings = open(SettingActivity_.class, new Intent());
        assertEquals("3.00M", text(settings, R.id.tv_clear));

        // The cache row opens a confirm dialog, and the confirm view is clicked on the latest
        // dialog shown.
        settings.findViewById(R.id.rl_clear_cache).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_clearconfirm)).performClick();
        StudyUser.await(() -> "0M".equals(text(settings, R.id.tv_clear)));
        assertFalse(oral.exists());
        assertEquals("0M", text(settings, R.id.tv_clear));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

        // Each switch starts on and one click turns it off. Because getBoolean falls back to true,
        // a false result can only come from a stored false.
        settings.findViewById(R.id.iv_isautosave).performClick();
        settings.findViewById(R.id.iv_passtion_4G).performClick();
        assertFalse(PreferenceUtils.getBoolean(app, "saveaoto", true));
        assertFalse(PreferenceUtils.getBoolean(app, "isnet4g", true));
        assertFalse(DownloadSettingHelper.isAutoDownload());
        assertFalse(DownloadSettingHelper.isAllowMobileNetwork());
    }

    // Each switch has its label, and its picture tells on from off.
    @Test
    public void messageSwitchesChangeThePushTags() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        SettingActivity_ settings = open(SettingActivity_.class, new Intent());
        // The message-push row starts the message settings screen, and its recorded intent is
        // replayed into a built activity.
        settings.findViewById(R.id.rl_messagepush).performClick();
        MessageSettingActivity_ messages = open(MessageSettingActivity_.class, shadowOf(settings).getNextStartedActivity());
        for (String label : new String[]{"重要通知", "回复我的", "背词排行榜", "背单词提醒"}) {
            assertTrue(label, withText(messages.getWindow().getDecorView(), label).isShown());
        }
        // The important-notice switch starts selected. Its current drawable is kept so the test
        // can check by identity that the picture changes once the switch is deselected.
        assertTrue(messages.importantNotifySwitch.isSelected());
        android.graphics.drawable.Drawable on = messages.importantNotifySwitch.getDrawable().getCurrent();

        Finger.tap(messages.importantNotifySwitch);
        assertFalse(messages.importantNotifySwitch.isSelected());
        assertNotSame(on, messages.importantNotifySwitch.getDrawable().getCurrent());
        assertFalse(PreferenceUtils.getBoolean(app, "importantnotify", true));
        Finger.tap(messages.wordsRankSwitch);
        assertFalse(PreferenceUtils.getBoolean(app, "wordsRankPush", true));
        Finger.tap(messages.luntanModuleSwitch);
        // The forum-reply switch is checked against the push helper's flag rather than a fixed
        // value, so the two must agree after the tap.
        assertEquals(messages.luntanModuleSwitch.isSelected(), com.evdanix.duiba.base_core.global.config.PushHelper.Companion.getIS_RECEIVER_TOPIC_REPLY_PUSH());
        Finger.tap(messages.wordNotifySwitch);
        assertFalse(com.evdanix.library.duia_utils.SharedPrefUtil.getBoolean(app, "receive_word_notify", true));
    }

    // The settings rows open the policy pages, the password change and the about page.
    @Test
    public void settingsRowsOpenPoliciesPasswordAndAbout() {
        StudyUser.signedIn("13800000001", "study123");
        SettingActivity_ settings = open(SettingActivity_.class, new Intent());
        // Each policy row starts the web page activity and is told apart only by its title extra.
        settings.findViewById(R.id.priacy_rl).performClick();
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("《隐私条款》", policy.getStringExtra("title"));
        settings.findViewById(R.id.affair_rl).performClick();
        assertEquals("《用户注册协议》", shadowOf(settings).getNextStartedActivity().getStringExtra("title"));

        settings.findViewById(R.id.rl_changepassword).performClick();
        Intent password = shadowOf(settings).getNextStartedActivity();
        assertEquals(RetrievePhoneActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("changePW", password.getStringExtra("retrieveType"));

        settings.findViewById(R.id.rl_aboutus).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(com.evdanix.cet6.ui.usercenter.TeamActivity.class.getName(), about.getComponent().getClassName());
        // The about page must not finish itself as it starts.
        assertFalse(open(com.evdanix.cet6.ui.usercenter.TeamActivity.class, about).isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndCancelOpensAccountCancelling() {
        StudyUser.signedIn("13800000001", "study123");
        SettingActivity_ settings = open(SettingActivity_.class, new Intent());
        // With a user signed in, the sign-out row shows this label.
        assertEquals("退出", text(settings, R.id.tv_login));
        // As named here, rl_logout starts the account-cancel page with the user id, while rl_login
        // asks for confirmation and then signs out.
        settings.findViewById(R.id.rl_logout).performClick();
        Intent cancel = shadowOf(settings).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals(1001, cancel.getIntExtra("userId", 0));

        settings.findViewById(R.id.rl_login).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_clearconfirm)).performClick();
        // After confirming, the settings screen finishes, and both the login store and UserHelper
        // report no user, with the id back at 0.
        StudyUser.await(settings::isFinishing);
        assertTrue(settings.isFinishing());
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        assertEquals(0, UserHelper.INSTANCE.getUSERID());
    }

    // Cancelling the account removes it on the server and signs the user out.
    @Test
    public void accountCancelRemovesTheUserAndSignsOut() {
        StudyUser.signedIn("13800000001", "study123");
        SettingActivity_ settings = open(SettingActivity_.class, new Intent());
        settings.findViewById(R.id.rl_logout).performClick();
        LogoutActivity cancel = open(LogoutActivity.class, shadowOf(settings).getNextStartedActivity());
        // The phone number is shown masked: 13800000001 keeps its first three and last four
        // digits, giving 138****0001.
        assertEquals("当前账号：138****0001", text(cancel, duia.duiaapp.login.R.id.login_logout_phone));
        cancel.findViewById(duia.duiaapp.login.R.id.login_logout_confirm).performClick();
        StudyUser.await(() -> cancel.isFinishing() && !LoginUserInfoHelper.getInstance().isLogin());
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        // The server's user record for 1001 must be gone, not only the local session.
        assertNull(server.server().find("users", "id", "1001"));
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
    }

    // Sex, birthday and area come from the server and a change goes to it; the avatar row uploads a picked photo.
    @Test
    public void profileFieldsComeFromTheServerAndGoToIt() throws Exception {
        Application app = StudyUser.signedIn("13800000001", "study123");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The birthday is set only on the server's user record before the editor opens, so seeing
        // it on screen shows the fields come from the server.
        server.server().find("users", "id", "1001").addProperty("birthday", "2004-05-06");
        EditinfoActivity_ profile = open(EditinfoActivity_.class, new Intent());
        StudyUser.await(() -> "2004-05-06".equals(text(profile, R.id.tv_birthday_detail)));
        assertEquals("2004-05-06", text(profile, R.id.tv_birthday_detail));
        assertEquals("男", text(profile, R.id.tv_sex_detail));

        profile.findViewById(R.id.rl_sex).performClick();
        // Item 1 of the sex dialog is picked; the server then holds sex 1, and the row shows that
        // item's label.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        profile.findViewById(R.id.rl_areo).performClick();
        AlertDialog area = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(area).getView()).setText("北京");
        area.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait is on userAddress, the field of the later edit, before both fields are read
        // from the user's record.
        StudyUser.await(() -> server.server().find("userOtherInfo", "userId", "1001") != null
                && server.server().find("userOtherInfo", "userId", "1001").has("userAddress"));
        JsonObject sent = server.server().find("userOtherInfo", "userId", "1001");
        assertEquals("1", sent.get("sex").getAsString());
        assertEquals("北京", sent.get("userAddress").getAsString());
        assertEquals("女", text(profile, R.id.tv_sex_detail));
        assertEquals("北京", text(profile, R.id.tv_areo_detail));

        profile.findViewById(R.id.rl_photo).performClick();
        // Idling the main looper lets the photo row start its pick intent before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picked file comes back as the ACTION_PICK result. The upload must end with the
        // user's stored picture path equal to the server's picUrl.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StudyUser.await(() -> "avatar/1001-1.jpg".equals(LoginUserInfoHelper.getInstance().getUserPic()));
        assertEquals("avatar/1001-1.jpg", server.server().find("users", "id", "1001").get("picUrl").getAsString());
    }

    // The profile shows the user; a new name is saved on the server and shown.
    @Test
    public void profileShowsTheUserAndANewNameIsSaved() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        EditinfoActivity_ profile = open(EditinfoActivity_.class, new Intent());
        assertEquals("learner", text(profile, R.id.tv_usename_detail));
        assertEquals("13800000001", text(profile, R.id.tv_phone));

        profile.findViewById(R.id.rl_username).performClick();
        Intent rename = shadowOf(profile).getNextStartedActivity();
        // The rename screen is built from the recorded intent, and the right-hand action-bar text
        // saves the name and finishes the screen.
        ModUserNameActivity mod = open(ModUserNameActivity.class, rename);
        ((EditText) mod.findViewById(R.id.mod_person_data_ed)).setText("reader");
        mod.findViewById(R.id.cet_action_bar_right_tv).performClick();
        StudyUser.await(mod::isFinishing);
        assertEquals("reader", server.server().find("users", "id", "1001").get("username").getAsString());
        assertEquals("reader", LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
        // The activities were built separately, so Robolectric does not deliver the rename result.
        // It is handed to the profile by hand before the name row is checked.
        shadowOf(profile).receiveResult(rename, shadowOf(mod).getResultCode(), shadowOf(mod).getResultIntent());
        assertEquals("reader", text(profile, R.id.tv_usename_detail));
    }

    // The year picked on the year row and a school picked from the region list are saved for the user.
    @Test
    public void schoolPickedFromTheListIsSaved() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        EditinfoActivity_ profile = open(EditinfoActivity_.class, new Intent());
        profile.findViewById(R.id.rl_school).performClick();
        Intent editSchool = shadowOf(profile).getNextStartedActivity();
        EditSchoolActivity_ edit = open(EditSchoolActivity_.class, editSchool);
        Finger.tap(edit.findViewById(R.id.ll_schoolyear));
        android.view.View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The year is taken from the device clock as three before the current year. It is set
        // directly on the picker's year wheel and confirmed with the dialog's OK view, found by
        // its text.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 3;
        ((android.widget.NumberPicker) picker.findViewById(R.id.wheel_timepicker_year)).setValue(year);
        Finger.tap(withText(picker, "OK"));
        assertEquals(String.valueOf(year), text(edit, R.id.tv_schoolyeardetail));
        Finger.tap(edit.findViewById(R.id.ll_schoolname));
        Intent listIntent = shadowOf(edit).getNextStartedActivity();
        SchoolListActivity_ list = open(SchoolListActivity_.class, listIntent);
        ExpandableListView regions = list.findViewById(R.id.elv_school_province);
        // Two region groups must be loaded before a school can be picked.
        StudyUser.await(() -> regions.getExpandableListAdapter() != null && regions.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, regions.getExpandableListAdapter().getGroupCount());
        // Group 0, child 1 is chosen directly. The saved record then carries school id 1102 and
        // region id 11, and the list finishes with its result.
        list.onSchoolSelected(0, 1);
        assertTrue(list.isFinishing());
        // The list's result is fed back to the editor by hand, as with the rename.
        shadowOf(edit).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("清华大学", text(edit, R.id.tv_schoolname));

        // The start-study view saves the school and year on the server under uId 1001, then
        // finishes with the school name as a result extra.
        Finger.tap(edit.findViewById(R.id.startstudy_tv));
        StudyUser.await(edit::isFinishing);
        JsonObject saved = server.server().find("userSchools", "uId", "1001");
        assertEquals(1102, saved.get("sId").getAsInt());
        assertEquals(11, saved.get("rId").getAsInt());
        assertEquals(String.valueOf(year), saved.get("year").getAsString());
        assertEquals("清华大学", shadowOf(edit).getResultIntent().getStringExtra("schoolname"));
        // Opened again, the editor shows the saved school.
        assertEquals("清华大学", text(open(EditSchoolActivity_.class, editSchool), R.id.tv_schoolname));
    }

    /** A school saved under user id 0 (as 5.3.0 did) is moved to the signed-in user at the start. */
    @Test
    public void schoolSavedUnderIdZeroMovesToTheUserAtTheStart() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        // The user's own key joins the prefix with the id, giving userotherinformation1001 here.
        // It is emptied so that only a move from the id-0 key can fill it.
        String own = "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId();
        PreferenceUtils.setStringCommit(app, own, "");
        PreferenceUtils.setStringCommit(app, "userotherinformation0", "{\"schoolName\":\"北京大学\"}");
        // Running the login module's init is the start step that must copy the id-0 data.
        new LoginModuleInit(app).init();
        assertTrue(PreferenceUtils.getString(app, own, "").contains("北京大学"));
    }

    @Test
    public void missingSchoolIsReported() {
        StudyUser.signedIn("13800000001", "study123");
        SchoolListActivity_ list = open(SchoolListActivity_.class, new Intent());
        ExpandableListView regions = list.findViewById(R.id.elv_school_province);
        StudyUser.await(() -> regions.getExpandableListAdapter() != null);
        list.openSubmitUniversity();
        SubmitUniversityActivity report = open(SubmitUniversityActivity.class, shadowOf(list).getNextStartedActivity());
        // Each poll taps the provinces field again, so a tap that opened nothing is retried until
        // a dialog holding the 确认 view is showing.
        StudyUser.await(() -> {
            report.findViewById(R.id.tv_provinces).performClick();
            return ShadowDialog.getLatestDialog() != null
                    && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认") != null;
        });
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        // The wheel starts on its second region.
        assertEquals("上海", text(report, R.id.tv_provinces));
        ((EditText) report.findViewById(R.id.et_school_name)).setText("北京语言大学");
        ((EditText) report.findViewById(R.id.et_phone)).setText("13800000001");
        report.findViewById(R.id.tv_submit_school).performClick();
        StudyUser.await(report::isFinishing);
        JsonObject sent = server.server().list("schoolReports").get(0).getAsJsonObject();
        assertEquals("北京语言大学", sent.get("schoolName").getAsString());
        // regionId 31 is the id sent for the region the wheel showed when it was confirmed.
        assertEquals("31", sent.get("regionId").getAsString());
        assertEquals("13800000001", sent.get("mobile").getAsString());
    }

    @Test
    public void examCardIsSavedAndThenShown() {
        StudyUser.signedIn("13800000001", "study123");
        ExamCardActivity_ card = open(ExamCardActivity_.class, new Intent());
        // The name field exists only while the card page is in edit mode, so its appearance marks
        // the page as ready. After saving, its absence shows the page has switched to displaying
        // the saved card.
        StudyUser.await(() -> card.findViewById(R.id.et_examcard_name) != null);
        ((EditText) card.findViewById(R.id.et_examcard_name)).setText("张三");
        ((EditText) card.findViewById(R.id.et_examcard_number)).setText("110011251234567");
        // With no card stored, the button reads 保存.
        assertEquals("保存", text(card, R.id.tv_saveorupdate));
        Finger.tap(card.findViewById(R.id.tv_saveorupdate));
        StudyUser.await(() -> server.server().list("examCards").size() == 1 && card.findViewById(R.id.et_examcard_name) == null);
        JsonObject saved = server.server().list("examCards").get(0).getAsJsonObject();
        assertEquals("张三", saved.get("username").getAsString());
        assertEquals("110011251234567", saved.get("examCardNo").getAsString());
        // The saved number must show in the card's number row.
        assertTrue(text(card, R.id.tv_number_detail).contains("110011251234567"));
    }

    // The ability-test intro asks a logged-out user to log in; a password login goes on to the test home.
    @Test
    public void loginFromTheAbilityIntroContinuesToTheTest() {
        // The app starts with terms agreed but no user signed in, so the intro's start tap must
        // lead to login.
        Application app = AppStart.agreed();
        AEWelcomeActivity welcome = open(AEWelcomeActivity.class, new Intent());
        com.evdanix.cet.start.Finger.tap(welcome.findViewById(R.id.tv_ae_welcome_start));
        Intent loginIntent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        LoginActivity login = open(LoginActivity.class, loginIntent);
        ((EditText) login.findViewById(duia.duiaapp.login.R.id.login_et_phone)).setText("13800000001");
        ((EditText) login.findViewById(duia.duiaapp.login.R.id.login_et_password)).setText("study123");
        login.findViewById(duia.duiaapp.login.R.id.login_btn_login).performClick();
        // Login counts as done once UserHelper holds id 1001.
        StudyUser.await(() -> UserHelper.INSTANCE.getUSERID() == 1001);
        assertEquals(1001, UserHelper.INSTANCE.getUSERID());
        // The app's queue of started activities is drained until the ability-test home appears. If
        // it was never started, next ends as null and assertNotNull fails.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !AEIndexActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("ae_welcome_start", next.getStringExtra("ae_entrance"));
    }

    @Test
    public void kickedOutByAnotherDeviceShowsTheNoticeAndLogsOut() {
        Application app = StudyUser.signedIn("13800000001", "study123");
        SettingActivity_ settings = open(SettingActivity_.class, new Intent());
        Bundle extras = new Bundle();
        // The push extra carries JSON of type single_login, and the receiver is called directly
        // with a notification-received intent.
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":\"single_login\"}");
        new JpushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtras(extras));
        // The session has already ended when onReceive returns, and the notice dialog with its
        // confirm view is showing.
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertNotNull(settings);
    }

    // An admission number must have 15 characters before it can be saved.
    @Test
    public void shortExamCardNumberIsNotSaved() {
        StudyUser.signedIn("13800000001", "study123");
        ExamCardActivity_ card = open(ExamCardActivity_.class, new Intent());
        StudyUser.await(() -> card.findViewById(R.id.et_examcard_name) != null);
        ((EditText) card.findViewById(R.id.et_examcard_name)).setText("张三");
        ((EditText) card.findViewById(R.id.et_examcard_number)).setText("11001125123456");
        // The number typed has 14 characters, one short of the 15 in 110011251234567, so the save
        // button stays unselected.
        assertFalse(card.findViewById(R.id.tv_saveorupdate).isSelected());
        Finger.tap(card.findViewById(R.id.tv_saveorupdate));
        // Idling the looper lets any request the tap queued go out before the server's request log
        // is searched for the save path.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.server().requests().toString().contains("exam-card/save"));
    }
}
