/*
 * Three tests open CourseHomeActivity for class 301, with data seeded into the stub server, and
 * check what its rows show and start. The first reaches the class home through MainScreen's taps
 * and builds the activity from the intent StudyUser.started returns. The others go straight
 * through open(), which calls AiClassFrameHelper.jumpAiClassActivity with a class parsed from
 * JSON. rows() waits for the adapter's data and lays the list out so view holders exist, and the
 * tall screen qualifier gives the list room for the rows the assertions read.
 */
package com.evdanix.ai_class.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.MainScreen;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.community.ui.home.view.CommunityHomeActivity;
import com.evdanix.qbank.ui.report.QbankExamReportActivity;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Opening my class from the 课程 tab's class list (AppNavigator.openAiClass → AiClassFrameHelper) shows its class
 * home with the class's name, its forum notice and its services as CourseHomeAdapter's rows (the class
 * forum's opens the class community), for the data file's VIP user as seeded; a class the student has no
 * seat in shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ClassHomeTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The first test leaves MainScreen open; closing everything after each test keeps it from
     * leaking into the next.
     */
    @After
    public void close() {
        MainScreen.closeAll();
    }

    @Test
    public void myClassHomeShowsTheClassAndItsNotice() {
        // The data file's VIP user, as the login screen signs them in: their seat in class 301 is seeded.
        Application app = StudyUser.signedIn("13800000002", "vip456");
        // The notice and the service both carry classId 301, the class in which the VIP user has a
        // seat.
        server.server().list("classNotices").add(JsonParser.parseString("{id: 1, classId: 301, title: '开课通知', content: '周一开课', createTime: 1}"));
        server.server().list("classServices").add(JsonParser.parseString("{classId: 301, type: 1, name: '班级社区'}"));

        // From the 课程 tab: 上课, then the class's row (AppNavigator.openAiClass).
        MainScreen main = MainScreen.open();
        main.tap(com.evdanix.cet.R.id.cet_main_tab_class_rb);
        main.settle(1500);
        main.tap(main.row("上课"));
        main.settle(1500);
        com.evdanix.cet.start.Finger.tap(main.view(com.evdanix.cet.R.id.class_center_vp).findViewById(com.evdanix.cet.R.id.class_item_v));
        // Under Robolectric the class row's tap only records a start request, so the activity is
        // built from that intent in order to run it.
        Activity home = Robolectric.buildActivity(CourseHomeActivity.class, StudyUser.started(app, CourseHomeActivity.class)).setup().get();
        assertEquals("四级VIP班", ((TextView) home.findViewById(R.id.tv_course_home_title)).getText().toString());
        RecyclerView rows = rows(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_course_home_notice).getVisibility());
        // Position 0 is the services header; position 1 holds a nested RecyclerView with one child
        // per service.
        assertEquals("班级服务", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_title)).getText().toString());
        RecyclerView services = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlv_service_subject);
        TextView forum = (TextView) services.getChildAt(0);
        assertEquals("班级社区", forum.getText().toString());
        forum.performClick();
        Intent community = StudyUser.started(app, CommunityHomeActivity.class);
        // classId must arrive as a long extra, since getLongExtra with a default of 0 would not
        // read an int. The default of -1 for ut separates an absent extra from the expected 0.
        assertEquals(301, community.getLongExtra("classId", 0));
        assertEquals(0, community.getIntExtra("ut", -1));

        // Class 302 has no classStudents entry, so the page shows the empty-state string once
        // loading settles.
        Activity other = open(app, "{classId: 302, classStudentId: 10, classTypeId: 1, classTypeTitle: '六级班', courseType: 0}");
        TextView state = other.findViewById(R.id.tv_course_home_state);
        StudyUser.await(() -> state.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.ai_course_home_empty), state.getText().toString());
    }

    /** The mock's 查看报告 opens its report in the question bank (action 31); 教案 adds its courseware to the downloads (34). */
    @Test
    public void mockReportAndCoursewareOpen() {
        Application app = seatedInClass301();
        // With writeStatus 100 on the user's record the exam button reads the report label, and
        // userPaperId is the id the report screen receives.
        server.server().list("classMockExams").add(JsonParser.parseString("{id: 31, classId: 301, name: '四级模考', paperId: 8201,"
                + " examStartTime: 1, reportTime: 2, authorityUserId: 8, pptUrl: 'http://tu.example/courseware/mock-7.pdf'}"));
        server.server().list("classMockExamRecords").add(JsonParser.parseString("{mockId: 31, userId: 1002, writeStatus: 100, userPaperId: 'up-31'}"));

        Activity home = open(app, "{classId: 301, classStudentId: 9, classTypeId: 1, skuId: 4, classTypeTitle: '四级VIP班', courseType: 0}");
        View mock = rows(home).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("查看报告", ((TextView) mock.findViewById(R.id.tv_mock_exam_bt)).getText().toString());
        mock.findViewById(R.id.v_exam_click).performClick();
        assertEquals("up-31", StudyUser.started(app, QbankExamReportActivity.class).getStringExtra("QBANK_USERPAPERNUMBER"));

        // Tapping the first video slot queues a download record, and the DAO count is polled until
        // it appears. The record's courseId is the mock's id 31, and its download url is the
        // mock's pptUrl.
        mock.findViewById(R.id.v_mock_video_1).performClick();
        TextDownBeanDao downs = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        StudyUser.await(() -> downs.count() > 0);
        TextDownBean down = downs.loadAll().get(0);
        assertEquals(31L, down.getCourseId());
        assertEquals("http://tu.example/courseware/mock-7.pdf", down.getDownUrl());
    }

    /** A finished mock's score is rounded to an integer when its tenth digit rounds to zero (79.96 reads 80). */
    @Test
    public void mockScoreRoundsToTheNearestInteger() {
        Application app = seatedInClass301();
        server.server().list("classMockExams").add(JsonParser.parseString("{id: 31, classId: 301, name: '四级模考', paperId: 8201,"
                + " examStartTime: 1, examEndTime: 2, reportTime: 2}"));
        // paperStatus 3 with a score of 79.96: at one decimal this gives 80.0, whose tenth digit
        // is 0, so the row shows "80".
        server.server().list("classMockExamRecords").add(JsonParser.parseString("{mockId: 31, userId: 1002, paperStatus: 3, writeStatus: 100,"
                + " score: 79.96, userPaperId: 'up-31'}"));

        Activity home = open(app, "{classId: 301, classStudentId: 9, classTypeId: 1, skuId: 4, classTypeTitle: '四级VIP班', courseType: 0}");
        TextView score = rows(home).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_mock_score_num);
        assertEquals(View.VISIBLE, score.getVisibility());
        assertEquals("80", score.getText().toString());
    }

    /** User 1002 (student 5), signed in after the privacy guide's 同意, with a seat (9) in class 301. */
    private Application seatedInClass301() {
        // AppStart.agreed returns the app past the privacy guide, and the user is set directly
        // instead of through the login screen.
        Application app = AppStart.agreed();
        UserInfoEntity me = new UserInfoEntity();
        me.setId(1002);
        me.setStudentId(5);
        LoginUserInfoHelper.getInstance().setUserInfo(me);
        // Seat 9 links student 5 to class 301; without it, the class home shows the empty state
        // the way class 302 does.
        server.server().list("classStudents").add(JsonParser.parseString("{id: 9, classId: 301, studentId: 5}"));
        return app;
    }

    static Activity open(Application app, String classJson) {
        AiClassFrameHelper.jumpAiClassActivity(app, new Gson().fromJson(classJson, ClassListBean.class));
        // jumpAiClassActivity is given the application, so the started intent is read from the
        // application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseHomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CourseHomeActivity.class, intent).setup().get();
    }

    /** The class home's rows once they are there (more than the closing placeholder), laid out. */
    static RecyclerView rows(Activity home) {
        RecyclerView rows = home.findViewById(R.id.rlv_course_home);
        // Waits because the rows arrive asynchronously. Measuring with EXACTLY specs then gives
        // the list a fixed 1080 by 1920 area, so holders for the first rows are bound.
        StudyUser.await(() -> rows.getAdapter().getItemCount() > 1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }
}
