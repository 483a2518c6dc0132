package com.evdanix.opencourse.info;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evdanix.openlive.bean.OpenLive;
import com.google.gson.Gson;

/** Details of an open live class that has not started yet (extra "open_course", the OpenLive as JSON). */
public class OpenCourseDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        OpenLive live = new Gson().fromJson(getIntent().getStringExtra("open_course"), OpenLive.class);
        if (live == null) {
            finish();
            return;
        }
        text.setText(live.getTitle() + "\n" + live.getTeacherName() + "\n" + live.getStartDate() + " "
                + live.getStartTime() + "-" + live.getEndTime());
        setContentView(text);
    }
}
