/*
 * Declares the form-encoded POST that asks the pay server to create an order, answered as one
 * PayOrderModel through an RxJava Observable.
 */
package pay.clientZfb.net;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The pay server's order API.
 */
public interface PayApi {
    @FormUrlEncoded
    @POST("order/createOrder")
    Observable<PayOrderModel> createOrder(@Field("comId") int comId, @Field("userId") int userId,
                                          @Field("appType") int appType);
}
