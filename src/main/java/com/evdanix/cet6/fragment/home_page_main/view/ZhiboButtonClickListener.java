package com.evdanix.cet6.fragment.home_page_main.view;

import android.view.View;

/** A tap on the open class button of the old CET home page. */
class ZhiboButtonClickListener implements View.OnClickListener {

    private final MainFragment_ fragment;

    ZhiboButtonClickListener(MainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onGongkaiKeClick();
    }
}
