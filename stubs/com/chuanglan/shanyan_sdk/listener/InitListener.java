// Stand-in for Shanyan (Chuanglan) one-tap sign-in's InitListener (not served).
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
