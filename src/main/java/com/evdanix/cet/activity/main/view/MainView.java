/*
 * Supplies MainPresenter with a context, a fragment activity and a sink for calls.
 */
package com.evdanix.cet.activity.main.view;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import retrofit2.Call;

public interface MainView {
     Context getViewContext() ;
     FragmentActivity getFragmentActivity();
     void addCall(Call call);
}
