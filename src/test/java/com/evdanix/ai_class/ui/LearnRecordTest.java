/*
 * Inserts video records straight into the ai_class database, opens LearnRecordActivity, and checks
 * which rows the list shows and whether the empty view appears. A second test skips loading and
 * sets a LearnRecordAdapter by hand to check the row text alone.
 */
package com.evdanix.ai_class.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.hepler.DBHelper;
import com.evdanix.ai_class.ui.learningrecord.adapter.LearnRecordAdapter;
import com.evdanix.cet.fragment.forum.LearnRecordActivity;
import com.evdanix.cet.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** The learning record lists the student's watched class lessons, not another student's. */
@RunWith(RobolectricTestRunner.class)
public class LearnRecordTest {

    @Test
    public void learningRecordListsMyWatchedLesson() {
        AppStart.agreed();
        UserInfoEntity me = new UserInfoEntity();
        me.setId(3);
        me.setStudentId(5);
        // The signed-in user's studentId 5 is what selects records; the record for student 6
        // belongs to the other student.
        LoginUserInfoHelper.getInstance().setUserInfo(me);
        DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().insert(record(5, 70L, "听力入门"));
        DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().insert(record(6, 71L, "别人的课"));

        LearnRecordActivity screen = Robolectric.buildActivity(LearnRecordActivity.class).setup().get();
        // Drains main-looper work so the list's data is in place before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.ai_learn_record_rv);
        // measure(0, 0) passes UNSPECIFIED specs; the layout then gives the list a 1080 by 1920
        // box so its first view holder exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row text joins chapterName and courseName with " - ".
        assertEquals("第一章 - 听力入门", ((TextView) row.findViewById(R.id.tv_middle)).getText().toString());
        // With one row present, the empty view is GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.ai_learn_record_empty).getVisibility());
    }

    /** The older record list, given course-video records, shows a row for each. */
    @Test
    public void olderRecordListShowsCourseRows() {
        AppStart.agreed();
        LearnRecordActivity screen = Robolectric.buildActivity(LearnRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.ai_learn_record_rv);
        // The adapter replaces whatever the screen loaded, so this checks only how a row is bound.
        list.setAdapter(new LearnRecordAdapter(Collections.singletonList(record(5, 70L, "听力入门")), 0));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("第一章 - 听力入门", ((TextView) row.findViewById(R.id.tv_middle)).getText().toString());
    }

    /**
     * Every record is in class 7 with the same title, class number and chapter; only the student,
     * lesson id and course name differ. updateTime is set to now.
     */
    private static VideoRecordingBean record(int studentId, Long lessonId, String course) {
        VideoRecordingBean record = new VideoRecordingBean();
        record.setStudentId(studentId);
        record.setClassId(7);
        record.setClassScheduleCourseId(lessonId);
        record.setTitle("CET-6 class");
        record.setClassNo("12");
        record.setChapterName("第一章");
        record.setCourseName(course);
        record.setProgress(600);
        record.setUpdateTime(System.currentTimeMillis());
        return record;
    }
}
