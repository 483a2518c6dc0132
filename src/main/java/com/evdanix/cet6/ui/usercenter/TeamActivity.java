/*
 * Shows a static team page. onCreate injects the views, then sets the shared top bar's title to
 * the team string and hides its login icon. Both the back arrow and the back title call
 * onBackPressed, and onResume and onPause report the page to Umeng analytics.
 */
package com.evdanix.cet6.ui.usercenter;

import android.app.Activity;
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

@ContentView(R.layout.activity_team)
public class TeamActivity extends Activity {

    @ViewInject(R.id.bar_title)
    private TextView barTitle;
    @ViewInject(R.id.bar_login)
    private ImageView barLoginIcon;

    private void initViews() {
        barTitle.setText(getString(R.string.team));
        barLoginIcon.setVisibility(View.GONE);
    }

    @OnClick(R.id.bar_back)
    public void clickBarBack(View v) {
        onBackPressed();
    }

    @OnClick(R.id.back_title)
    public void click_back_title(View v) {
        clickBarBack(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews, because barTitle and barLoginIcon stay null until
        // it runs.
        ViewUtils.inject(this);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TeamActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TeamActivity");
        MobclickAgent.onResume(this);
    }

}
