package com.evdanix.cet.activity.login.schoolInfo.view;

import android.app.Activity;

import com.evdanix.cet.RetrofitHost;

/**
 * View contract that gives presenters the host activity and the expandable list that shows
 * schools.
 */
public interface SchoolSelectView extends RetrofitHost {
    Activity getActivity();
    CustomExpandableListView getExpandableListView();
}
