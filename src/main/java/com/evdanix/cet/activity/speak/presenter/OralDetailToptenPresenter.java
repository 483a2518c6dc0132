/*
 * Loads the top-ten ranking for an exam and user and routes the outcome to an OralToptenView.
 * Success goes to showToptenDetail. Otherwise onRequestError gets code 0 with the Throwable, or a
 * null Throwable with 1 for a server error, 2 for empty data or 3 for no network. The view calls
 * come in the same order as in OralDetailPresenter.
 */
package com.evdanix.cet.activity.speak.presenter;

import android.app.Activity;

import com.evdanix.cet.activity.speak.api.OralDetailToptenRequest;
import com.evdanix.cet.activity.speak.oral.OralToptenView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

public class OralDetailToptenPresenter {
    private Activity context;
    private boolean showLoading;
    private OralToptenView view;
    /**
     * Created once in the constructor and reused for every load.
     */
    private OralDetailToptenRequest request;

    public OralDetailToptenPresenter(Activity context, boolean showLoading, OralToptenView view) {
        this.context = context;
        this.showLoading = showLoading;
        this.view = view;
        request=new OralDetailToptenRequest();
    }


    /**
     * examId and then userId reach getOralTopTen in that order. onRequestEnd is called before
     * sending, and onRequestStart is called only from onComplete.
     */
    public void loadOralDetailTopten( long examId,long userId,RxAppCompatActivity rxAppCompatActivity){
        view.onRequestEnd();
        request.getOralDetailTopten(examId,userId,rxAppCompatActivity,new ToastingObserver<BaseModle<OralDetailToptenInfo>>(context,showLoading) {

            @Override
            public void handleSuccess(BaseModle<OralDetailToptenInfo> modle) {
                //成功
                view.showToptenDetail(modle);
            }

            @Override
            public void handleFailure(Throwable e, BaseModle<OralDetailToptenInfo> errorModle) {
                //失败
                view.onRequestError(e,0);
            }

            @Override
            public void handleServerError(BaseModle<OralDetailToptenInfo> modle) {
                //返回异常
                view.onRequestError(null,1);
            }

            @Override
            public void onNoResult() {
                //空数据
                view.onRequestError(null,2);
            }

            @Override
            public void onNoNetwork() {
                //没网络
                view.onRequestError(null,3);
            }

            @Override
            public void onComplete() {
                // Reached only on normal completion; the error callbacks do not call it.
                view.onRequestStart();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

}
