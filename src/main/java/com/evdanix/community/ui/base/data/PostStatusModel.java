/*
 * Wraps three BBS status endpoints: status and counter, which deliver the raw response string, and
 * total, which delivers an Integer. Each gets BbsApi from ServiceGenerator, applies
 * RxSchedulers.compose() and subscribes a BaseObserver. That observer forwards success to
 * callbacks.onSuccess, and passes exceptions and errors to callbacks.onException and
 * callbacks.onError after BaseObserver's own handling.
 */
package com.evdanix.community.ui.base.data;

import android.content.Context;

import com.evdanix.community.api.BbsApi;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/**
 * 状态
 */

public class PostStatusModel {
    /**
     * The context argument is ignored and no state is kept, so one instance can serve any number
     * of calls.
     */
    public PostStatusModel(Context context) {
    }

    /**
     * userId, dto and mt reach getStatus in that order.
     */
    public void fetchStatus(long userId, long dto, int mt, final MVPModelCallbacks callbacks) {

        ServiceGenerator.getBBSService(BbsApi.class).getStatus(userId, dto, mt)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        onResult(s);
                    }

                    // callbacks must be non-null, because it is used without a check.
                    @SuppressWarnings("ConstantConditions")
                    protected void onResult(String s) {
                        callbacks.onSuccess(s);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // BaseObserver handles the exception result first, and then the caller
                        // sees it.
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }

    /**
     * Uses the same argument order as fetchStatus and sends it to the counter endpoint.
     */
    public void fetchCounter(long userId, long dto, int mt, final MVPModelCallbacks callbacks) {
        ServiceGenerator.getBBSService(BbsApi.class).getCounter(userId, dto, mt)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                       @Override
                       protected void onSuccess(String s) {
                           onResult(s);
                       }

                       @SuppressWarnings("ConstantConditions")
                       protected void onResult(String s) {
                           callbacks.onSuccess(s);
                       }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });

    }

    /**
     * Takes cuid and ct in place of dto, forwarding userId, mt, cuid, ct in that order.
     */
    public void fetchTotal(long userId, int mt, long cuid, int ct, final MVPModelCallbacks callbacks) {
        ServiceGenerator.getBBSService(BbsApi.class).getTotal(userId, mt, cuid, ct)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer a) {
                        onResult(a);
                    }

                    // The Integer is passed boxed to onSuccess, so the caller must cast the Object
                    // back to Integer, not to String as for the other two calls.
                    @SuppressWarnings("ConstantConditions")
                    protected void onResult(Integer a) {
                        callbacks.onSuccess(a);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error path as above: base handling first, then callbacks.onError.
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }

}
