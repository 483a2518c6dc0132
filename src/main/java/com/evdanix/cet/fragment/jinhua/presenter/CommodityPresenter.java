/*
 * Loads one commodity through CommodityRequest and passes the outcome to a CommodityView.
 * loadCommodity gives the request an anonymous ToastingObserver built from the stored context and
 * toast flag. Its callbacks cast the untyped response to BaseModle<CommodityInfo> and then either
 * hand the model to showCommodity or report a numeric error kind through onRequestError. The
 * request object is created once per presenter and reused for every load.
 */
package com.evdanix.cet.fragment.jinhua.presenter;

import android.content.Context;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommodityInfo;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.evdanix.cet.fragment.jinhua.request.CommodityRequest;
import com.evdanix.cet.fragment.jinhua.view.CommodityView;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.disposables.Disposable;

public class CommodityPresenter {

    /**
     * The CommodityRequest is built here, so repeated loadCommodity calls share one request
     * object.
     */
    public CommodityPresenter(Context context, boolean showToast, CommodityView view) {
        this.context  = context;
        this.showToast  = showToast;
        this.   view  = view;
        request = new CommodityRequest();
    }

    private Context context;
    private boolean showToast;
    private CommodityView view;
    private CommodityRequest request;


    public void loadCommodity(int commodityId, final RxFragment fragment){


        // Error kinds sent to the view are 0 for a failed request, 1 for a server error, 2 for no
        // result and 3 for no network; only kind 0 carries an exception.
        request.loadCommodity(commodityId, fragment, new ToastingObserver(context,showToast) {

            @Override
            public void onServerError(Object response) {
                showServerError((BaseModle<CommodityInfo>) response);
            }

            @Override
            public void onFailure(Throwable e, Object response) {
                showRequestError(e,(BaseModle<CommodityInfo>) response);
            }

            @Override
            public void onSuccess(Object response) {
                showCommodity((BaseModle<CommodityInfo>) response);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            public void showCommodity(BaseModle<CommodityInfo> commodity){
                view.showCommodity(commodity);
            }

            public void showRequestError(Throwable e,BaseModle<CommodityInfo> commodity){
                // The response model is dropped here; the view receives only the Throwable and
                // kind 0.
                view.onRequestError(e,0);
            }

            public void showServerError(BaseModle<CommodityInfo> commodity){
                view.onRequestError(null,1);
            }

            @Override
            public void onNoResult() {
                view.onRequestError(null,2);
            }

            @Override
            public void onNoNetwork() {
                view.onRequestError(null,3);
            }
        });
    }
}
