package com.evdanix.cet;

import android.content.Context;

import retrofit2.Call;

/**
 * Supplies a Context, cancels Retrofit calls and shows or hides loading.
 */
public interface RetrofitHost {

    Context getContext();

    void cancelCall(Call call);

    void showLoading();

    void dismissLoading();

}
