package com.evdanix.cet6.fragment.home_page_main.view;

import io.reactivex.functions.Consumer;

/** A click in the WeChat dialog of the old CET home page that copies the WeChat account and opens WeChat. */
class GotoWeixinListener implements Consumer<Object> {

    private final MainFragment fragment;

    GotoWeixinListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object click) {
        fragment.copyWeixinAndOpen();
    }
}
