/*
 * Deprecated static shortcuts that forward tab selection, refresh, tab removal, fragment display
 * and listener registration to the model from IntegralModelProvider.getModel(), plus a consult
 * helper. Because the model is a proxy wrapped in SafeInvocationHandler, exceptions from a failing
 * or missing implementation are printed rather than thrown.
 */
package com.evdanix.integral_export;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.evdanix.cet.util.CustomerServiceHelper2;

@Deprecated
public class IntegralFacade {

    @Deprecated
    public static void selectTab(int tabIndex){
        IntegralModelProvider.getModel().selectTab(tabIndex);
    }

    @Deprecated
    public static void refresh(){
        IntegralModelProvider.getModel().refresh();
    }

    @Deprecated
    public static void removeTab(int tabIndex){
        IntegralModelProvider.getModel().removeTab(tabIndex);
    }

    @Deprecated
    public static void showFragment(FragmentManager fragmentManager){
        IntegralModelProvider.getModel().showFragment(fragmentManager);
    }

    @Deprecated
    public static void addListener(int tabIndex, IntegralListener listener){
        IntegralModelProvider.getModel().addListener(tabIndex, listener);
    }

    /** Opens the consult chat from the question bank; the agent sees the source it was asked from. */
    public static void consult(Context context, String source) {
        // Passes the fixed entry tag "tiku_index", the caller's source and an empty final
        // argument.
        CustomerServiceHelper2.startCustomerService(context, "tiku_index", source, "");
    }
}
