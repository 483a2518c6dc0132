package com.evdanix.cet;

import android.content.Context;

import retrofit2.Call;

/**
 * Supplies a Context, takes Retrofit calls to cancel and shows or hides loading.
 */
public interface RetrofitHost {

    Context getContext();

    /** Hands a started call to the host, which cancels it when it goes away. */
    void addCall(Call call);

    void showLoading();

    void dismissLoading();

}
