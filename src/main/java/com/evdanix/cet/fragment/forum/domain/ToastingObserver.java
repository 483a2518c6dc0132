/*
 * An RxJava Observer that sorts each emitted response into one of several overridable hooks,
 * optionally showing a Toast first. onNext calls no hook for null, routes a non-zero state to
 * onServerError and a BaseModle with null resInfo to onNoResult, and sends everything else to
 * onSuccess. onError routes connection errors to onNoNetwork and all other errors to onFailure.
 * The default hooks forward to handle* methods that do nothing, so a subclass can override at
 * either level. onSubscribe and onComplete are left for subclasses.
 */
package com.evdanix.cet.fragment.forum.domain;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ReflectUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.util.AppContext;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;

public abstract class ToastingObserver<T> implements Observer<T> {
    /**
     * Protected so that subclasses can use it for their own UI work.
     */
    protected Context context;
    private boolean showToast;
    /**
     * isShow governs every Toast below; the hooks run whether or not it is set.
     */
    public ToastingObserver(Context context,boolean isShow) {
        this.context = context;
        this.showToast = isShow;
    }

    /**
     * Falls back to the application-wide context from AppContext.
     */
    public ToastingObserver(boolean isShow){
        this(AppContext.getContext(),isShow);
    }

    public ToastingObserver(){
        // By default, no Toasts are shown.
        this(false);
    }


    @Override
    public void onNext(T t) {
        // A null item calls no hook at all, so a subscriber receives no callback for it.
        if (t == null) {
            if(showToast){
                try{
                    Toast.makeText(context,context.getString(R.string.mobile_wrong_server_exception),Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("toastException", android.util.Log.getStackTraceString(e));
                }
            }
            return;
        }
        int stateCode;
        if (t instanceof BaseModleNoinfo) {
            stateCode = ((BaseModleNoinfo) t).getState();
        } else {
            // A type outside BaseModleNoinfo must have a field named "state" that ReflectUtils can
            // read. The cast to Integer then unboxes it; for example, a field holding 0 counts as
            // success.
            stateCode = (Integer) ReflectUtils.reflect(t).field("state").get();
        }
        // Any non-zero value counts as a server error.
        if (stateCode != 0) {
            if(showToast){
                // Only BaseModleNoinfo carries a message here; other types fall through to the
                // generic server-exception text.
                String stateInfo = t instanceof BaseModleNoinfo ? ((BaseModleNoinfo) t).getStateInfo() : null;
                if(!TextUtils.isEmpty(stateInfo)){
                    // A stateInfo of "NO_DATA" suppresses the Toast, but onServerError still runs.
                    if(!"NO_DATA".equals(stateInfo)){
                        try{
                            Toast.makeText(context,stateInfo,Toast.LENGTH_SHORT).show();
                        }catch (Exception e){
                            e.printStackTrace();
                            Log.e("toastException", android.util.Log.getStackTraceString(e));
                        }
                    }
                } else {
                    try{
                        Toast.makeText(context,context.getString(R.string.mobile_wrong_server_exception),Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.e("toastException", android.util.Log.getStackTraceString(e));
                    }
                }
            }
            onServerError(t);
            return;
        }
        //BaseModle 没有 resInfo 时视为无结果
        if(t instanceof BaseModle){
            BaseModle data = (BaseModle)t;
            if(data.getResInfo()==null){
                onNoResult();
                return;
            }
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("shibai", "失败了" + e.getMessage());
        if (e != null) {
            String msg = e.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                // Classification is by message text. "Failed to connect to ..." counts as no
                // network, while a message such as "timeout" matches neither string and goes to
                // onFailure.
                if (msg.contains("No address") || msg.contains("Failed to connect to")) {
                    if(showToast){
                        try{
                            Toast.makeText(context,context.getString(R.string.no_network),Toast.LENGTH_SHORT).show();
                        }catch (Exception exception){
                            exception.printStackTrace();
                            Log.e("toastException", android.util.Log.getStackTraceString(exception));
                        }
                    }
                    onNoNetwork();
                    return;
                }
            }
        }
        // The response argument is always null on this path.
        onFailure(e, null);
    }

    // Subclasses override either these hooks or the handle* forms below, which the hooks call.
    public void onServerError(T response) {
        // The default chain is onServerError, then handleServerError, then showServerError, each
        // of which is empty by default.
        handleServerError(response);
    }

    public void onFailure(Throwable e, T response) {
        handleFailure(e, response);
    }

    public void onNoNetwork() {
    }

    /**
     * Unlike the other hooks, this has no handle* counterpart, so an empty result is silent unless
     * a subclass overrides it.
     */
    public void onNoResult() {
    }

    public void onSuccess(T t) {
        handleSuccess(t);
    }

    public void handleServerError(T response) {
        showServerError(response);
    }

    public void showServerError(T response) {
    }

    public void handleFailure(Throwable e, T response) {
    }

    public void handleSuccess(T t) {
    }
}
