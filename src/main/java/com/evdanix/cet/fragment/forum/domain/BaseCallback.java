/*
 * Adapts a Retrofit Callback so that subclasses get one success path and one error path.
 * onResponse checks, in order, that the response is non-null, that the body is non-null, and that
 * the body's state equals BaseModle.STATE_SUCCESS. Only when all three pass does it call
 * onSuccess; otherwise onError gets a Throwable naming the check that failed. onFailure reports
 * and logs transport errors, then silently drops cancellations and closed sockets.
 */
package com.evdanix.cet.fragment.forum.domain;

import android.text.TextUtils;

import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix_utils.ExceptionUtils;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response == null) {
            onError(new Throwable("response is null"), null);
            return;
        }
        if (response.body() == null) {
            onError(new Throwable("body is null"), null);
            return;
        }
        // The cast means every T used with this class must be a BaseModleNoinfo subtype. The
        // earlier checks guarantee that body() is non-null by this point.
        int stateCode = ((BaseModleNoinfo) response.body()).getState();
        if (stateCode != BaseModle.STATE_SUCCESS) {
            // The body is still passed on, so onError can read the server's state and message.
            onError(new Throwable("stateCode is not 0"), response.body());
            return;
        }
        onSuccess(response.body());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Reporting and logging come before the message filter, so cancelled calls are recorded
        // too.
        MobclickAgent.reportError(MyApp.getInstance().getApplicationContext(),t);
        Log.e("OkhttpException:", ExceptionUtils.getStackTraceBuffer(t).toString());
        if (t != null) {
            String msg = t.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                // The match ignores case, so "Canceled" or "cancelled" both end here without
                // reaching onError.
                if (msg.toLowerCase().contains("cancel")) {
                    return;
                }
                // This match is case-sensitive, unlike the cancel check above.
                if (msg.contains("Socket closed")) {
                    return;
                }
            }
        }
        onError(t, null);
    }

    public abstract void onSuccess(T t);

    public abstract void onError(Throwable t, T body);

}
