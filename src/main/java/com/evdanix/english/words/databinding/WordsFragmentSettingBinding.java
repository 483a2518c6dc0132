/*
 * Declares the binding for the settings page, holding the setting view model, the SPViewModel and
 * the option picker as bindable variables and exposing the loading layout reached by id; a
 * subclass binds them.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.business.global.SPViewModel;
import com.evdanix.english.words.business.setting.SettingFragment;
import com.evdanix.english.words.business.setting.SettingViewModel;

public abstract class WordsFragmentSettingBinding extends ViewDataBinding {

    @Bindable
    protected SettingViewModel mViewModel;

    @Bindable
    protected SPViewModel mSpViewModel;

    @Bindable
    protected SettingFragment.OptionPicker mListener;

    /**
     * Assigned once in the constructor from the view the subclass maps.
     */
    public final CetLoadingLayout loadingCreatePlan;

    protected WordsFragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CetLoadingLayout loadingCreatePlan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingCreatePlan = loadingCreatePlan;
    }
}
