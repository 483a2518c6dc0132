/*
 * Declares the abstract binding for the switch-book dialog. It holds two bindable values, a
 * CommonListAdapter and a SwitchBookDialog.CloseButtonHandler, plus the RecyclerView and
 * CetLoadingLayout views. The constructor stores the views once, from the views a subclass finds
 * in the layout.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.adapter.CommonListAdapter;
import com.evdanix.english.words.business.index.SwitchBookDialog;

public abstract class WordsDialogSwitchBookBinding extends ViewDataBinding {

    /**
     * WordsDialogSwitchBookBindingImpl changes these two fields only through setAdapter and
     * setSwitchBookDialog.
     */
    @Bindable
    protected CommonListAdapter mAdapter;
    @Bindable
    protected SwitchBookDialog.CloseButtonHandler mSwitchBookDialog;

    public final RecyclerView recyclerView;
    public final CetLoadingLayout loadingLayout;

    /**
     * 构造函数
     *
     * @param _bindingComponent    {@link DataBindingComponent}
     * @param _root                根布局
     * @param _localFieldCount     变量个数
     * @param loadingLayout        {@link CetLoadingLayout}
     * @param recyclerViewCategory {@link RecyclerView}
     */
    protected WordsDialogSwitchBookBinding(Object _bindingComponent, View _root, int _localFieldCount, CetLoadingLayout loadingLayout, RecyclerView recyclerViewCategory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingLayout = loadingLayout;
        // The recyclerViewCategory argument becomes the recyclerView field;
        // WordsDialogSwitchBookBindingImpl passes bindings[1] here.
        this.recyclerView = recyclerViewCategory;
    }
}
