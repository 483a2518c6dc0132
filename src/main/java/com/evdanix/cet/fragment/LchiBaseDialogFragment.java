/*
 * DialogFragment base that applies a title-less custom style in onCreate and routes show through
 * BaseDialogHelper. AutoSize density adaptation is off by default. A subclass that returns true
 * from isAutoSizeEnabled gets global density conversion on attach and has the adaptation cancelled
 * on pause.
 */
package com.evdanix.cet.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.cet.R;
import com.evdanix.cet.view.BaseDialogHelper;
import com.tencent.mars.xlog.Log;

import me.jessyan.autosize.AutoSize;

public class LchiBaseDialogFragment extends DialogFragment {

    public LchiBaseDialogFragment() {

    }
    public boolean isAutoSizeEnabled(){
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Skipped when there is no activity. A conversion failure is printed and logged, and
        // attaching continues.
        if(isAutoSizeEnabled() && getActivity() != null ){
            try{
                Log.d("autosize","onAttach autoConvertDensityOfGlobal "+this.getClass().getSimpleName());
                AutoSize.autoConvertDensityOfGlobal(getActivity());
            }
            catch (Exception e) {
                e.printStackTrace();
                Log.d("autosize","onActivityCreated stop failure "+this.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cet_dialog_fragment_style);
    }
    @Override
    public void onPause() {
        Log.d("autosize","onPause cancelAdapt "+this.getClass().getSimpleName());
        // The log line runs every time, but cancelAdapt runs only when adaptation is enabled,
        // matching onAttach.
        if(isAutoSizeEnabled())AutoSize.cancelAdapt(getActivity());
        super.onPause();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Replaces the superclass show, so BaseDialogHelper decides how the dialog is added to the
        // manager.
        BaseDialogHelper.show(this, manager, tag);
    }
}
