/*
 * Receives the outcome of PayPresenter.createBookOrder: the created order, a refused answer, the
 * subscription handle, or a network error.
 */
package pay.clientZfb.net;

import io.reactivex.disposables.Disposable;
import pay.clientZfb.paypost.OrderDetailEntity;

/**
 * Result of an order request.
 */
public interface PayOrderModelCallbacks {
    void onSuccess(OrderDetailEntity entity);

    void onException(PayOrderModel payOrderModel);

    void onSubscribe(Disposable disposable);

    void onError(Throwable throwable);
}
