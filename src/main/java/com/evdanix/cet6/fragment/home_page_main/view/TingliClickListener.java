package com.evdanix.cet6.fragment.home_page_main.view;

import android.view.View;

/** A tap on the listening entry of the old CET home page. */
class TingliClickListener implements View.OnClickListener {

    private final MainFragment_ fragment;

    TingliClickListener(MainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onTingliClick();
    }
}
