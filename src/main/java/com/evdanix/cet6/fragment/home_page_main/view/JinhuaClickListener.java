package com.evdanix.cet6.fragment.home_page_main.view;

import android.view.View;

/** A tap on the evolution-live icon of the old CET home page. */
class JinhuaClickListener implements View.OnClickListener {

    private final MainFragment_ fragment;

    JinhuaClickListener(MainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onJinhuaClick();
    }
}
