package com.evdanix.cet.util;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cet.flashsale.ResponseCallback;

/**
 * Parameters of a login started from a screen: where it came from, extras for the login screen and
 * an optional callback told whether the user logged in.
 */
public class ChatParamsBuilder {
    private final Context context;
    private String source;
    private String referer;
    private boolean flag;
    private Bundle extras;
    private ResponseCallback<Boolean> callback;

    public ChatParamsBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The screen's fragment manager, which hosts the login-state observer; null off a screen. */
    public FragmentManager getFragmentManager() {
        return context instanceof FragmentActivity ? ((FragmentActivity) context).getSupportFragmentManager() : null;
    }

    public String getSource() {
        return source;
    }

    public ChatParamsBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public String getReferer() {
        return referer;
    }

    public ChatParamsBuilder setReferer(String referer) {
        this.referer = referer;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    /** Whether the login-success receiver should act on this login. */
    public ChatParamsBuilder setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }


    public Bundle getExtras() {
        return extras;
    }

    public ChatParamsBuilder setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public ResponseCallback<Boolean> getCallback() {
        return callback;
    }

    public ChatParamsBuilder setCallback(ResponseCallback<Boolean> callback) {
        this.callback = callback;
        return this;
    }

}
