/*
 * Builds the level summary screen in a fixed order: layout, view binding, one shared click
 * listener, then the summary. Any later change should keep showSummary last.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cet.R;

/**
 * Sets the summary layout, binds the parent's views and routes their clicks to onSummaryClick.
 */
public final class LevelSummaryActivity_ extends LevelSummaryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_summary);
        titleText = (TextView) findViewById(R.id.textview_action_title);
        totalText = (TextView) findViewById(R.id.tv_summary_total);
        wrongText = (TextView) findViewById(R.id.tv_summary_wrong);
        newText = (TextView) findViewById(R.id.tv_summary_new);
        timeText = (TextView) findViewById(R.id.tv_summary_time);
        nextText = (TextView) findViewById(R.id.tv_summary_next);
        // A single listener serves all three clickable views, and onSummaryClick tells them apart
        // by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSummaryClick(view);
            }
        };
        findViewById(R.id.img_action_back).setOnClickListener(listener);
        findViewById(R.id.tv_summary_back).setOnClickListener(listener);
        nextText.setOnClickListener(listener);
        // Must run after the binding above, because showSummary writes into these TextViews and
        // sets nextText's visibility. Called any earlier, it would meet null fields.
        showSummary();
    }
}
