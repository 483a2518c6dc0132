/*
 * Shows a titled screen whose back button and back label both go back, and reports page timing to
 * the analytics agent. The layout and the three annotated views are filled by ViewUtils.inject in
 * onCreate, so setTitles must run after that call or its fields are still null.
 */
package com.evdanix.cet6.ui.word;

import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

@ContentView(R.layout.activity_words_main)
public class WordsDetailActivity extends TabActivity {

    /**
     * Filled by ViewUtils.inject from the id in the annotation; null until onCreate has made that
     * call.
     */
    @ViewInject(R.id.bar_title)
    private TextView barTitleText;

    @ViewInject(R.id.back_title)
    private TextView backTitleText;

    @ViewInject(R.id.bar_login)
    private ImageView barLoginIcon;

    private Context context;

    private void initExtras() {
    }

    /**
     * Sets the bar title and the back label from string resources and hides the bar_login icon,
     * which nothing in this class makes visible.
     */
    private void setTitles() {
        barTitleText.setText(getString(R.string.title_cihuijiexi));
        backTitleText.setText(getString(R.string.words));
        barLoginIcon.setVisibility(View.GONE);
    }


    @OnClick(R.id.bar_back)
    public void clickBarBack(View v) {
        this.onBackPressed();
    }

    /**
     * Makes a tap on the back label behave exactly like the back button.
     */
    @OnClick(R.id.back_title)
    public void click_back_title(View v) {
        clickBarBack(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        context = this;
        setTitles();
        initExtras();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WordsDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WordsDetailActivity");
        MobclickAgent.onResume(this);
    }
}
