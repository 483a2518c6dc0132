package com.evdanix.cet6.fragment.home_page_main.view;

import android.view.View;

/** A tap on the open class panel of the old CET home page. */
class ZhiboLayoutClickListener implements View.OnClickListener {

    private final MainFragment_ fragment;

    ZhiboLayoutClickListener(MainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onGongkaiAllClick();
    }
}
