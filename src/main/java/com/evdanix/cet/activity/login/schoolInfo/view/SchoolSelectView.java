/*
 * Contract for a school-selection screen: supplies its Activity and expandable list, and collects
 * Retrofit calls.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.app.Activity;

import com.evdanix.cet.RetrofitHost;

import retrofit2.Call;

public interface SchoolSelectView extends RetrofitHost {
    Activity getActivity();
    CustomExpandableListView getExpandableListView();
    void addCall(Call call);
}
