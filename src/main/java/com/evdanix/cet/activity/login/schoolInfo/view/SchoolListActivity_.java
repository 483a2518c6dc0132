/*
 * Subclass that binds SchoolListActivity's views by id and wires their clicks whenever the content
 * view is set. Each setContentView overload notifies viewNotifier, which calls onViewChanged here.
 * onViewChanged fills the base fields, attaches the back, submit, search and retry handlers, and
 * ends by calling initViews2. The search screen's result comes back through onActivityResult under
 * request code 0.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * AndroidAnnotations-style subclass of SchoolListActivity (what AppNavigator.openSchoolList
 * starts): sets the layout, binds the views, wires the clicks and then runs initViews2; a result
 * of the search screen (request code 0) goes to handleSearchResult.
 */
public final class SchoolListActivity_ extends SchoolListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate, so this activity registers as the
        // listener of its own notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so view binding, handlers and initViews2 all
        // follow the base class's own setup.
        setContentView(R.layout.cet_activity_school_list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes get only the base class's handling.
        if (requestCode == 0) {
            handleSearchResult(resultCode, data);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type shows up as a ClassCastException where the
        // result is used.
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView makes the lookups in onViewChanged run against the
        // new layout; each overload does the same.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        this.iconImage = (ImageView) hasViews.internalFindViewById(R.id.iv_school_search);
        this.scrollView = (ScrollView) hasViews.internalFindViewById(R.id.sv_school);
        this.hintText = (TextView) hasViews.internalFindViewById(R.id.tv_school_nearby_hint);
        this.nearbyList = (CustomListView) hasViews.internalFindViewById(R.id.lv_school_nearby);
        this.emptyLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_school_empty);
        this.emptyIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_school_empty);
        this.permissionButton = (TextView) hasViews.internalFindViewById(R.id.tv_school_permission);
        this.retryText = (TextView) hasViews.internalFindViewById(R.id.tv_school_retry);
        this.expandableContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_school_province);
        this.expandableList = (CustomExpandableListView) hasViews.internalFindViewById(R.id.elv_school_province);
        // Handlers are attached only to views the layout contains; a missing view is skipped
        // rather than causing a failure.
        View back = hasViews.internalFindViewById(R.id.img_action_back);
        if (back != null) {
            back.setOnClickListener(v -> goBack());
        }
        View submit = hasViews.internalFindViewById(R.id.tv_school_submit);
        if (submit != null) {
            submit.setOnClickListener(v -> openSubmitUniversity());
        }
        View search = hasViews.internalFindViewById(R.id.ll_school_search);
        if (search != null) {
            search.setOnClickListener(v -> openSearch());
        }
        if (retryText != null) {
            retryText.setOnClickListener(v -> reloadNearby());
        }
        // initViews2 runs last, so every field and handler above is in place before the base class
        // uses them.
        initViews2();
    }
}
