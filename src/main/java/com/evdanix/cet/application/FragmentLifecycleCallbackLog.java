/*
 * Once registered with a FragmentManager, it logs the class name of each fragment as it attaches,
 * under the FragmentLifecycle tag.
 */
package com.evdanix.cet.application;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.mars.xlog.Log;

public class FragmentLifecycleCallbackLog extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentAttached(fm, f, context);
        Log.d("FragmentLifecycle", "onFragmentAttached:" + f.getClass().getName());
    }
}
