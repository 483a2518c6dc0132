package com.evdanix.cet6.fragment.home_page_main.view;

import android.view.View;

/** A tap on the WeChat icon of the old CET home page. */
class WeixinClickListener implements View.OnClickListener {

    private final MainFragment_ fragment;

    WeixinClickListener(MainFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onWeixinClick();
    }
}
