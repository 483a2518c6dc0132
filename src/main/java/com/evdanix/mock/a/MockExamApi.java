/*
 * Wraps the mock-exam Retrofit endpoints in callback-style methods. Each public method builds its
 * request from the Service interface, adding the current user's id from UserInfoFacade where the
 * endpoint needs it, and hands the Observable to call(). call() applies the shared RxSchedulers
 * transformer, keeps the subscription in one CompositeDisposable and forwards the three outcomes
 * to the caller's MVPModelCallbacks. dispose() cancels every request still in flight.
 */
package com.evdanix.mock.a;

import com.evdanix.frame.UserInfoFacade;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The mock-exam server (ketang API): the current or a given mock exam with the user's booking and
 * records, the user's share state (1 = shared, the exam is open to the user), booking, the exam
 * start, the page statistics and the sku's exams of a type.
 */
public class MockExamApi {
    interface Service {
        @FormUrlEncoded
        @POST("mock/open-mock/current")
        Observable<BaseModel<OpenMockExamBean>> current(@Field("mockType") int mockType, @Field("skuId") long skuId, @Field("userId") long userId);

        @FormUrlEncoded
        @POST("mock/open-mock/list")
        Observable<BaseModel<List<OpenMockExamBean>>> list(@Field("mockType") int mockType, @Field("skuId") long skuId);

        @FormUrlEncoded
        @POST("mock/open-mock/get")
        Observable<BaseModel<OpenMockExamBean>> get(@Field("openMockExamId") int openMockExamId, @Field("userId") long userId);

        @FormUrlEncoded
        @POST("mock/open-mock/share-state")
        Observable<BaseModel<Integer>> shareState(@Field("openMockExamId") int openMockExamId, @Field("userId") long userId);

        @FormUrlEncoded
        @POST("mock/open-mock/appoint")
        Observable<BaseModel<Object>> appoint(@Field("openMockExamId") int openMockExamId, @Field("userId") long userId, @Field("vip") int vip);

        @FormUrlEncoded
        @POST("mock/open-mock/start")
        Observable<BaseModel<Object>> start(@Field("openMockExamId") int openMockExamId, @Field("userId") long userId);

        @POST("mock/statistic/add")
        Observable<BaseModel<Object>> statistic(@Body AIMockStatisticRequestEntity entity);
    }

    /**
     * Collects every subscription made by call(), so dispose() can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Fetched from ServiceGenerator on each request rather than held in a field.
     */
    private static Service service() {
        return ServiceGenerator.getService(Service.class);
    }

    public void getCurrentMockExam(int mockType, long skuId, MVPModelCallbacks<OpenMockExamBean> callbacks) {
        call(service().current(mockType, skuId, UserInfoFacade.getUserId()), callbacks);
    }

    public void getMockExams(int mockType, long skuId, MVPModelCallbacks<List<OpenMockExamBean>> callbacks) {
        call(service().list(mockType, skuId), callbacks);
    }

    public void getMockExam(int openMockExamId, MVPModelCallbacks<OpenMockExamBean> callbacks) {
        call(service().get(openMockExamId, UserInfoFacade.getUserId()), callbacks);
    }

    public void getShareState(int openMockExamId, MVPModelCallbacks<Integer> callbacks) {
        call(service().shareState(openMockExamId, UserInfoFacade.getUserId()), callbacks);
    }

    public void appointMockExam(int openMockExamId, int vip, MVPModelCallbacks<Object> callbacks) {
        call(service().appoint(openMockExamId, UserInfoFacade.getUserId(), vip), callbacks);
    }

    /**
     * Fire-and-forget: with null callbacks the result and any error are dropped in call().
     */
    public void startExam(int openMockExamId) {
        call(service().start(openMockExamId, UserInfoFacade.getUserId()), null);
    }

    public void postStatistic(AIMockStatisticRequestEntity entity) {
        call(service().statistic(entity), null);
    }

    /**
     * clear() disposes the collected subscriptions but leaves the container usable, so this object
     * can still send requests afterwards.
     */
    public void dispose() {
        disposables.clear();
    }

    private <T> void call(Observable<BaseModel<T>> request, final MVPModelCallbacks<T> callbacks) {
        request.compose(RxSchedulers.<BaseModel<T>>compose()).subscribe(new BaseObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added on subscribe, before any result arrives, so a dispose() in between still
                // cancels the request.
                disposables.add(d);
            }

            @Override
            protected void onSuccess(T t) {
                // Each branch checks callbacks because startExam and postStatistic pass null.
                if (callbacks != null) {
                    callbacks.onSuccess(t);
                }
            }

            // BaseObserver decides whether a response counts as success or exception; this path
            // hands the whole BaseModel on rather than only its payload.
            @Override
            protected void onException(BaseModel<T> model) {
                if (callbacks != null) {
                    callbacks.onException(model);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callbacks != null) {
                    callbacks.onError(e);
                }
            }
        });
    }
}
