/*
 * Holds the bindable inputs of a stage-progress list item for the concrete subclass to read: a
 * StageProgress bean, a stage number and a stage total.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.business.study.view_bean.StageProgress;

public abstract class WordsItemStudyStageProgressBinding extends ViewDataBinding {

    @Bindable
    protected StageProgress progressBean;
    @Bindable
    protected Integer stageNum;
    @Bindable
    protected Integer stageTotal;

    protected WordsItemStudyStageProgressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
