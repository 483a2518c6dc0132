/*
 * Shows the stored message in a ConfirmDialog over the fragment's activity each time the view is
 * clicked, with empty button texts and no confirm listener.
 */
package com.evdanix.cet.fragment.kouyu.kouyu_detail.view;

import android.view.View;

import com.evdanix.cet.view.dialog.ConfirmDialog;

class MessageClickListener implements View.OnClickListener {
    final PingCeResultFragment fragment;
    final String message;

    MessageClickListener(PingCeResultFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        new ConfirmDialog(fragment.activity, message, "", "", null).show();
    }
}
