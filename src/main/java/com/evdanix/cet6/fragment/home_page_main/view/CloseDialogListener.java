package com.evdanix.cet6.fragment.home_page_main.view;

import io.reactivex.functions.Consumer;

/** A click in the WeChat dialog of the old CET home page that closes the WeChat dialog. */
class CloseDialogListener implements Consumer<Object> {

    private final MainFragment fragment;

    CloseDialogListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object click) {
        fragment.subscribeDialog.dismiss();
    }
}
