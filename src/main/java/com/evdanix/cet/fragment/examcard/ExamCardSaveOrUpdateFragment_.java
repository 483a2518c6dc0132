/*
 * Binds the exam card form's widgets and wraps its lifecycle in NBS tracing calls. onCreate
 * registers this fragment on its own notifier, and onCreateView keeps the inflated root.
 * onViewCreated then fires the notifier, so onViewChanged looks each widget up by id, fills the
 * parent's fields and only after that calls initContent. onDestroyView drops the root and the
 * widget references.
 */
package com.evdanix.cet.fragment.examcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamCardSaveOrUpdateFragment_ extends ExamCardSaveOrUpdateFragment implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beansByClass_ = new HashMap<>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(ExamCardSaveOrUpdateFragment_.class.getName());
        // replaceNotifier makes this fragment's notifier the current one, so the registration in
        // init_ lands on it. The previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView, so lookups in that
        // window give null widgets.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ExamCardSaveOrUpdateFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_", container);
        // The parent's view is used if it returns one; only a null result falls back to inflating
        // the form layout without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            //if for some reason you have overriden onCreateView() and returned null, we inflate the view here
            //which is the default action of Android
            contentView_ = inflater.inflate(R.layout.fragement_examcardsaveorupdate, container, false);
        }
        View view = contentView_;
        NBSFragmentSession.fragmentOnCreateViewEnd(ExamCardSaveOrUpdateFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, code that runs later must check widgets for null, such as the delayed
        // keyboard runnable in initContent.
        contentView_ = null;
        nameEdit = null;
        numberEdit = null;
        edit_sdv_name_delete = null;
        edit_sdv_number_delete = null;
        nameErrorIcon = null;
        nameErrorText = null;
        numberErrorIcon = null;
        numberErrorText = null;
        saveButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This has to come after super.onViewCreated. It triggers onViewChanged with this fragment
        // as the view source, and the lookups there read contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All widgets are assigned before initContent, because bindListeners dereferences every
        // one; an id missing from the layout would leave a null field and fail there.
        nameEdit = ((EditText) hasViews.internalFindViewById(R.id.et_examcard_name));
        numberEdit = ((EditText) hasViews.internalFindViewById(R.id.et_examcard_number));
        nameErrorIcon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_error_name));
        edit_sdv_name_delete = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.edit_sdv_name_delete));
        edit_sdv_number_delete = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.edit_sdv_number_delete));
        numberErrorIcon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_error_numeber));
        nameErrorText = ((TextView) hasViews.internalFindViewById(R.id.tv_error_name));
        numberErrorText = ((TextView) hasViews.internalFindViewById(R.id.tv_error_number));
        saveButton = ((TextView) hasViews.internalFindViewById(R.id.tv_saveorupdate));
        initContent();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ExamCardSaveOrUpdateFragment_.class.getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ExamCardSaveOrUpdateFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ExamCardSaveOrUpdateFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ExamCardSaveOrUpdateFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ExamCardSaveOrUpdateFragment_.class.getName(), "com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_");
    }

}
