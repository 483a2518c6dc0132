/*
 * Operations for an integral page and its tabs: attaching, showing, binding and detaching with a
 * FragmentManager or LayoutInflater, selecting and removing tabs, setting visibility, adding
 * per-tab listeners and refreshing. Callers reach it through IntegralModelProvider's proxy.
 */
package com.evdanix.integral_export;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;

public interface IntegralApi{

    void attachPage(LayoutInflater inflater, FragmentManager fragmentManager, IntegralPage integralPage);

    void showFragment(FragmentManager fragmentManager);

    void showFragmentView(FragmentManager fragmentManager, LayoutInflater inflater);

    void bindPage(IntegralPage holder, LayoutInflater inflater);

    void selectTab(int tabIndex);

    void setVisible(boolean showTag);

    void removeTab(int tabIndex);

    void detachFragment(FragmentManager fragmentManager, LayoutInflater inflater);

    void addListener(int tabIndex, IntegralListener listener);

    void refresh();
}
