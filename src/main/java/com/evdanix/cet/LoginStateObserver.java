/*
 * Acts as a view-less fragment that, once its host has been paused and then resumed, reads the
 * current login state, passes it to the callback and removes itself. setCallback must be called
 * before that resume, or the result is dropped.
 */
package com.evdanix.cet;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.flashsale.ResponseCallback;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

public class LoginStateObserver extends Fragment {

    private boolean paused = false;

    private ResponseCallback<Boolean> callback;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after attaching does nothing because paused is still false; only a
        // return from a pause triggers the check.
        if (paused) {
            paused = false;
            if (null != callback) {
                boolean isLogin = LoginUserInfoHelper.getInstance().isLogin();
                callback.onResponse(isLogin);
            }
            removeFromHost();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    public void setCallback(ResponseCallback<Boolean> callback) {
        this.callback = callback;
    }

    private void removeFromHost() {
        if (null != getParentFragment()) {
            getParentFragment().getChildFragmentManager().beginTransaction().remove(this).commit();
        } else if (null != getActivity()) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

}
