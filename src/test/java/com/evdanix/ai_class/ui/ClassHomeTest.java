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
import com.evdanix.cet.start.StudyUser;
import com.evdanix.community.ui.home.view.CommunityHomeActivity;
import com.evdanix.stubserver.StubServerRule;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * O37: opening my class from the class list (AppNavigator.openAiClass → AiClassFrameHelper) shows its class
 * home with the class's name, its forum notice and its services as CourseHomeAdapter's rows (the class
 * forum's opens the class community); a class the student has no seat in shows the empty state.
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
        server.server().list("classServices").add(JsonParser.parseString("{classId: 301, type: 1, name: '班级社区'}"));

        Activity home = open(app, "{classId: 301, classStudentId: 9, classTypeId: 1, classTypeTitle: '四级VIP班', courseType: 0}");
        assertEquals("四级VIP班", ((TextView) home.findViewById(R.id.tv_course_home_title)).getText().toString());
        RecyclerView rows = rows(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_course_home_notice).getVisibility());
        assertEquals("班级服务", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_title)).getText().toString());
        RecyclerView services = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlv_service_subject);
        TextView forum = (TextView) services.getChildAt(0);
        assertEquals("班级社区", forum.getText().toString());
        forum.performClick();
        Intent community = StudyUser.started(app, CommunityHomeActivity.class);
        assertEquals(301, community.getLongExtra("classId", 0));
        assertEquals(0, community.getIntExtra("ut", -1));

        Activity other = open(app, "{classId: 302, classStudentId: 10, classTypeId: 1, classTypeTitle: '六级班', courseType: 0}");
        TextView state = other.findViewById(R.id.tv_course_home_state);
        StudyUser.await(() -> state.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.ai_course_home_empty), state.getText().toString());
    }

    static Activity open(Application app, String classJson) {
        AiClassFrameHelper.jumpAiClassActivity(app, new Gson().fromJson(classJson, ClassListBean.class));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseHomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CourseHomeActivity.class, intent).setup().get();
    }

    /** The class home's rows once they are there (more than the closing placeholder), laid out. */
    static RecyclerView rows(Activity home) {
        RecyclerView rows = home.findViewById(R.id.rlv_course_home);
        StudyUser.await(() -> rows.getAdapter().getItemCount() > 1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }
}
