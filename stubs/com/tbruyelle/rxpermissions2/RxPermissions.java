// Stand-in for RxPermissions 2 (not served): asks nothing; request answers true only when Android's
// permission check already says every permission is granted.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {
    private final Context context;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.context = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.context = null;
        this.fragment = fragment;
    }

    public boolean isGranted(String permission) {
        Context c = context != null ? context : fragment.requireContext();
        return ContextCompat.checkSelfPermission(c, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unlike RxPermissions, this shows no system prompt. It emits false as soon as one permission
     * is not already granted.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (!isGranted(permission)) return false;
            }
            return true;
        });
    }
}
