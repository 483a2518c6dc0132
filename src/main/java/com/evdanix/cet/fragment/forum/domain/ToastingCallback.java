/*
 * Validates responses the same way as BaseCallback, but shows a short Toast before handing off to
 * onError. The Toast text is a string resource when the body is null, the server's stateInfo when
 * the state is not success, and a no-network string on transport failure. Each Toast is wrapped in
 * try/catch and logged, so a failing Toast does not stop onError from running. Cancelled calls and
 * closed sockets are still reported and logged, then return without a Toast or onError.
 */
package com.evdanix.cet.fragment.forum.domain;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix_utils.ExceptionUtils;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ToastingCallback<T> implements Callback<T> {

    /**
     * Used for every Toast and for reportError, so it must stay valid until the call completes.
     */
    private Context context;

    public ToastingCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A null response calls onError without a Toast, unlike a null body.
        if (response == null) {
            onError(new Throwable("response is null"), null);
            return;
        }
        if (response.body() == null) {
            try{
                Toast.makeText(context,context.getString(R.string.substitute_data_empty),Toast.LENGTH_SHORT).show();
            }catch (Exception e){
                e.printStackTrace();
                Log.e("toastException", android.util.Log.getStackTraceString(e));
            }
            onError(new Throwable("body is null"), null);
            return;
        }
        // As in BaseCallback, T must be a BaseModleNoinfo subtype for this cast.
        int stateCode = ((BaseModleNoinfo) response.body()).getState();
        if (stateCode != BaseModle.STATE_SUCCESS) {
            try{
                // Shows the server's own message text; any exception from the Toast is caught
                // below.
                Toast.makeText(context,((BaseModleNoinfo) response.body()).getStateInfo(),Toast.LENGTH_SHORT).show();
            }catch (Exception e){
                e.printStackTrace();
                Log.e("toastException", android.util.Log.getStackTraceString(e));
            }
            onError(new Throwable("stateCode is not 0"), response.body());
            return;
        }
        onSuccess(response.body());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        StringBuffer sbf = ExceptionUtils.getStackTraceBuffer(t);
        // Reports with the stored context rather than the application context used by
        // BaseCallback.
        MobclickAgent.reportError(context,t);
        Log.e("OkhttpException:", sbf.toString());
        if (t != null) {
            String msg = t.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.toLowerCase().contains("cancel")) {
                    return;
                }
                if (msg.contains("Socket closed")) {
                    return;
                }
            }
        }
        // Every remaining failure, including timeouts and server-side exceptions, is shown as the
        // no-network message.
        try{
            Toast.makeText(context,context.getString(R.string.no_network),Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
            Log.e("toastException", android.util.Log.getStackTraceString(e));
        }
        onError(t, null);
    }

    public abstract void onSuccess(T t);

    public abstract void onError(Throwable t, T body);

}
