package com.evdanix.cet6.fragment.home_page_main.view;

import android.view.View;

/** A tap on the unread-messages banner of the old CET home page. */
class XiaonengClickListener implements View.OnClickListener {

    private final MainFragment_ fragment;

    XiaonengClickListener(MainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onXiaonengClick();
    }
}
