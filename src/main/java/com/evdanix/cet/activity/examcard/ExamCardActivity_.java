package com.evdanix.cet.activity.examcard;

import android.os.Bundle;

import com.evdanix.cet.R;

/**
 * AndroidAnnotations-style subclass that AppNavigator.openExamCard starts: sets the layout, binds
 * the views and runs initWindow.
 */
public final class ExamCardActivity_ extends ExamCardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cet_activity_exam_card);
        backView = findViewById(R.id.img_action_back);
        titleView = findViewById(R.id.textview_action_title);
        initWindow();
    }
}
