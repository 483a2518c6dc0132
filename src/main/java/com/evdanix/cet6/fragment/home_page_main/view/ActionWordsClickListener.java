package com.evdanix.cet6.fragment.home_page_main.view;

import android.view.View;

/** A tap on the QQ / chat entry of the old CET home page. */
class ActionWordsClickListener implements View.OnClickListener {

    private final MainFragment_ fragment;

    ActionWordsClickListener(MainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onQqClick();
    }
}
