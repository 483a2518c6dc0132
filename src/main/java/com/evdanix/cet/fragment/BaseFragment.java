/*
 * Deprecated base for RxFragment subclasses that collects per-view cleanup. Calls registered
 * through addCall are cancelled in onDestroyView, and disposables added through
 * disposeOnDestroyView are cleared there, both before the superclass runs. onCreate invokes the
 * abstract initData after super.onCreate. onAttach stores the application context for toasts and
 * the host activity for the loading dialog, so those helpers need the fragment to be attached
 * first.
 */
package com.evdanix.cet.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.evdanix.cet.R;
import com.evdanix.cet.view.LoadingDialog;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

@Deprecated
public abstract class BaseFragment extends RxFragment {

    /**
     * Set in onPause and cleared in onResume.
     */
    protected boolean paused = false;
    protected Context context;
    public Activity activity;
    /**
     * Created lazily by the first addCall.
     */
    protected List<Call> calls;
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        context = act.getApplicationContext();
        this.activity = act;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroyView() {
        cancelCalls();
        // clear rather than dispose keeps the composite usable, so disposables added after the
        // view is recreated are still accepted.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Cleared again here so that disposables added after onDestroyView are also released.
        disposables.clear();
        super.onDetach();
    }

    public abstract void initData();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("hide", hidden + "");
    }

    public void showToastRes(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    LoadingDialog loadingDialog;

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingIndicator() {
        if (loadingDialog == null) {
            // Built once with the activity and reused until dismissLoading drops it. Touching
            // outside does not cancel it.
            loadingDialog = new LoadingDialog(activity, R.style.progressDialogCircle);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // A failing show is caught and printed rather than thrown.
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        // Does nothing when no dialog exists or it is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
                // Dropped after dismissal so that the next showLoadingIndicator builds a new dialog. If
                // dismiss throws, the old dialog is kept.
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addCall(Call call) {
        if (calls == null) {
            calls = new ArrayList<>();
        }
        calls.add(call);
    }

    protected void cancelCalls() {
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                // Null entries and calls that are already cancelled are skipped.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Synchronized, so additions from several threads are serialized on this fragment.
     */
    public synchronized void disposeOnDestroyView(Disposable disposable) {
        this.disposables.add(disposable);
    }
}
