/*
 * Abstract binding whose only view is a FrameLayout, exposed as a final field that the concrete
 * subclass supplies through the constructor.
 */
package com.evdanix.cet.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CetLoadingFrameBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;

    protected CetLoadingFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout frameLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }

}
