// Stand-in for Shanyan (Chuanglan) one-tap sign-in's GetPhoneInfoListener (not served).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
