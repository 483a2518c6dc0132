package com.evdanix.ai_class.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.cet.start.AppStart;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * O37: opening my class from the class list (AppNavigator.openAiClass → AiClassFrameHelper) shows its class
 * home with the class's name and its forum notice; a class the student has no seat in shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassHomeTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void myClassHomeShowsTheClassAndItsNotice() {
        Application app = AppStart.agreed();
        UserInfoEntity me = new UserInfoEntity();
        me.setId(1002);
        me.setStudentId(5);
        LoginUserInfoHelper.getInstance().setUserInfo(me);
        server.server().list("classStudents").add(JsonParser.parseString("{id: 9, classId: 301, studentId: 5}"));
        server.server().list("classNotices").add(JsonParser.parseString("{id: 1, classId: 301, title: '开课通知', content: '周一开课', createTime: 1}"));

        Activity home = open(app, "{classId: 301, classStudentId: 9, classTypeId: 1, classTypeTitle: '四级VIP班', courseType: 0}");
        assertEquals("四级VIP班", ((TextView) home.findViewById(R.id.tv_course_home_title)).getText().toString());
        waitFor(() -> home.findViewById(R.id.rlv_course_home).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.tv_course_home_notice).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlv_course_home).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_course_home_notice).getVisibility());

        Activity other = open(app, "{classId: 302, classStudentId: 10, classTypeId: 1, classTypeTitle: '六级班', courseType: 0}");
        TextView state = other.findViewById(R.id.tv_course_home_state);
        waitFor(() -> state.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.ai_course_home_empty), state.getText().toString());
    }

    private static Activity open(Application app, String classJson) {
        AiClassFrameHelper.jumpAiClassActivity(app, new Gson().fromJson(classJson, ClassListBean.class));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseHomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CourseHomeActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
