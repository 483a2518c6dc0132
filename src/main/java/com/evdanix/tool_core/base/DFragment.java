/*
 * Splits setup across the fragment lifecycle: onCreate takes the activity, registers with EventBus
 * and runs initDataBeforeView once per instance, while findView through initListener run in
 * onViewCreated each time a view is built.
 */
package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the tool_core screens: onCreate runs initDataBeforeView; the view comes from
 * getCreateViewLayoutId(), then findView, initView, initDataAfterView and initListener run.
 */
public abstract class DFragment extends Fragment implements View.OnClickListener {
    protected View rootView;
    protected androidx.fragment.app.FragmentActivity activity;

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public void findView(View view, Bundle savedInstanceState) {
    }

    public void initView(View view, Bundle savedInstanceState) {
    }

    public abstract void initDataAfterView();

    public abstract void initListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registered before any view exists, so subscriber methods must not assume the views are
        // ready.
        com.evdanix.tool_core.helper.EventBusUtils.registerIfSubscriber(this);
        initDataBeforeView();
    }

    @Override
    public void onDestroy() {
        com.evdanix.tool_core.helper.EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getCreateViewLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initDataAfterView();
        initListener();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T FBIF(int id) {
        // Returns null before onCreateView has run; otherwise the cast is unchecked and a wrong T
        // fails at the call site.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }
}
