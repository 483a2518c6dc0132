/*
 * Sends an order request for the logged-in user on an io thread and hands the answer to
 * PayOrderModelCallbacks on the main thread. A successful answer also records the order's pay
 * number in PayCreater as the order id and marks the payment as a book payment, both before
 * onSuccess runs.
 */
package pay.clientZfb.paypost;

import android.content.Context;

import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import pay.clientZfb.net.PayApi;
import pay.clientZfb.net.PayOrderModel;
import pay.clientZfb.net.PayOrderModelCallbacks;
import pay.clientZfb.paypost.creater.PayCreater;

/**
 * Places orders with the pay server for the logged-in user.
 */
public class PayPresenter {
    private final Context context;

    public PayPresenter(Context context) {
        this.context = context;
    }

    public void createBookOrder(int goodsId, final PayOrderModelCallbacks callbacks) {
        PayCreater creater = PayCreater.getInstance();
        // The goodsId goes to the server as comId, and appType falls back to 0 when PayCreater has
        // no instance.
        ServiceGenerator.getService(PayApi.class)
                .createOrder(goodsId, LoginUserInfoHelper.getInstance().getUserId(), creater == null ? 0 : creater.appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayOrderModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is handed to the caller so it can dispose of the request.
                        callbacks.onSubscribe(d);
                    }

                    @Override
                    public void onNext(PayOrderModel model) {
                        // Only state 0 with a non-null resInfo counts as success; state 0 without
                        // an order, or any other state, goes to onException.
                        if (model != null && model.getState() == 0 && model.getResInfo() != null) {
                            if (PayCreater.getInstance() != null) {
                                // PayCreater is looked up again here rather than reusing the
                                // earlier reference, and is skipped if it has no instance.
                                PayCreater.getInstance().setOrderId(model.getResInfo().getPayNum());
                                PayCreater.getInstance().setBookPay(true);
                            }
                            callbacks.onSuccess(model.getResInfo());
                        } else {
                            // A null answer is replaced by an empty PayOrderModel (state 0, null
                            // stateInfo and resInfo), so onException never receives null.
                            callbacks.onException(model == null ? new PayOrderModel() : model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callbacks.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
