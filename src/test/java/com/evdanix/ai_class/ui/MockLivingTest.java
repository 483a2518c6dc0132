/*
 * Each test starts from an agreed app held by AppContextHolder and stores a class list through
 * DESLGUtils. It then sends a live mock exam to the live player: the first test by tapping the
 * class home row, the second by calling LivingVodHelperProxy.toMockLiving directly. Both tests
 * read the APPLivingVodBean from the LivingActivity intent. The first also waits for the visit
 * record in the stub server's mockStatistics list.
 */
package com.evdanix.ai_class.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.hepler.DESLGUtils;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.cet.start.AppStart;
import com.evdanix.cet.start.StudyUser;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.stubserver.StubServerRule;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.living.sdk.living.play.view.LivingActivity;

/**
 * The live mock exam row of the class home (CourseHomeAdapter) opens the exam's room in the live player
 * with the class's seat and sku, and counts the visit; a special class (course type 1) of a sku the user is
 * not VIP of gets no VIP action (512).
 */
@RunWith(RobolectricTestRunner.class)
public class MockLivingTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Ends at "classId: " so that each test appends the class id and the closing brace, for
     * example EXAM + "301}".
     */
    private static final String EXAM = "{id: 31, name: '四级模考', type: 2, genseeId: 'room-31', states: 1, authorityUserId: 8,"
            + " classStartTime: '19:00', classEndTime: '21:00', classDate: 1767225600000, classId: ";

    private Application app;

    /** The launcher starts the player from the held application, which an earlier test may have left. */
    @Before
    public void start() {
        app = AppStart.agreed();
        AppContextHolder.getInstance().init(app);
    }

    @Test
    public void theClassHomesLiveMockRowOpensItsRoom() {
        UserInfoEntity me = new UserInfoEntity();
        me.setId(1002);
        me.setStudentId(5);
        LoginUserInfoHelper.getInstance().setUserInfo(me);
        // Class 301 with sku 4, seat 9 and courseType 0 is the stored class, and its seat and sku
        // reach the player bean.
        DESLGUtils.setDESData(app, "[{\"classId\":301,\"skuId\":4,\"classStudentId\":9,\"classNo\":\"12\",\"courseType\":0}]");
        server.server().list("classStudents").add(JsonParser.parseString("{id: 9, classId: 301, studentId: 5}"));
        server.server().list("classMockExams").add(JsonParser.parseString(EXAM + "301}"));
        server.server().list("classMockExamRecords").add(JsonParser.parseString("{mockId: 31, userId: 1002, writeStatus: 0}"));

        Activity home = ClassHomeTest.open(app, "{classId: 301, classStudentId: 9, classTypeId: 1, skuId: 4, classTypeTitle: '四级VIP班', courseType: 0}");
        // The second video slot of the mock row is the live entry; the first one adds courseware
        // downloads in ClassHomeTest.
        ClassHomeTest.rows(home).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_mock_video_2).performClick();

        APPLivingVodBean bean = (APPLivingVodBean) StudyUser.started(app, LivingActivity.class).getSerializableExtra(LivingActivity.EXTRA_BEAN);
        // liveId is the exam's genseeId.
        assertEquals("room-31", bean.liveId);
        assertEquals(9, bean.classStudentId);
        assertEquals(4, bean.skuID);
        assertTrue(bean.hasAction(32 | 512));
        // The visit is posted asynchronously, so the test waits for mockStatistics to gain an
        // entry. activityUid is the mock id 31 and buryPosition is 3, both sent as strings.
        StudyUser.await(() -> server.server().list("mockStatistics").size() > 0);
        JsonObject visit = server.server().list("mockStatistics").get(0).getAsJsonObject();
        assertEquals("31", visit.get("activityUid").getAsString());
        assertEquals("3", visit.get("buryPosition").getAsString());
    }

    @Test
    public void aSpecialClassMockGetsNoVipForANonVipUser() {
        // courseType 1 marks a special class, and classId 7 is the class the exam names.
        DESLGUtils.setDESData(app, "[{\"classId\":7,\"skuId\":4,\"classStudentId\":9,\"classNo\":\"12\",\"courseType\":1}]");

        LivingVodHelperProxy.toMockLiving(new Gson().fromJson(EXAM + "7}", MockExamBean.class));

        // toMockLiving takes no context and starts the player from the application, so the intent
        // appears on the application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), started.getComponent().getClassName());
        APPLivingVodBean bean = (APPLivingVodBean) started.getSerializableExtra(LivingActivity.EXTRA_BEAN);
        // Compared with the normal class, 512 is replaced by 16384, while 32 stays.
        assertTrue(bean.hasAction(32 | 16384));
        assertFalse(bean.hasAction(512));
    }
}
