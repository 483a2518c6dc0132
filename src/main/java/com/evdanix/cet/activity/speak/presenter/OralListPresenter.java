/*
 * Loads one page of oral-test entries for a class and user and hands the page to an OralListView.
 * Success goes to showOralList, and each of the four failure callbacks calls onRequestError with a
 * code: 0 carries the Throwable, while 1 for a server error, 2 for empty data and 3 for no network
 * pass null. The paging values pass straight through OralListRequest to the API.
 */
package com.evdanix.cet.activity.speak.presenter;

import android.app.Activity;

import com.evdanix.cet.activity.speak.api.OralListRequest;
import com.evdanix.cet.activity.speak.oral.OralListView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OralListPresenter {
    private Activity context;
    private boolean showLoading;
    private OralListView view;
    private OralListRequest request;

    public OralListPresenter(Activity context, boolean showLoading, OralListView view) {
        this.context = context;
        this.showLoading = showLoading;
        this.view = view;
        request=new OralListRequest();
    }


    /**
     * Nothing here tracks the current page. To load page 2 with 10 items the caller passes pageNo
     * 2 and pageSize 10, and it must keep and advance pageNo itself.
     */
    public void loadOralList(int classid,long userId,int pageNo,int pageSize,RxAppCompatActivity rxAppCompatActivity){
        // onRequestStart is called before the request goes out. The matching onRequestEnd call is
        // in onComplete.
        view.onRequestStart();
        request.getOralList(classid,userId,pageNo,pageSize,rxAppCompatActivity,new ToastingObserver<BaseModle<List<OralListInfo>>>(context,showLoading) {


            @Override
            public void handleSuccess(BaseModle<List<OralListInfo>> modle) {
            //成功
                view.showOralList(modle);
            }

            // Only this path forwards a Throwable. The others pass null, so a view handling codes
            // 1 to 3 must not read the error object.
            @Override
            public void handleFailure(Throwable e, BaseModle<List<OralListInfo>> errorModle) {
            //失败
                view.onRequestError(e,0);
            }

            @Override
            public void handleServerError(BaseModle<List<OralListInfo>> modle) {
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

            // An Rx source sends no onComplete after onError, so onRequestEnd belongs to the
            // normal completion path.
            @Override
            public void onComplete() {
                view.onRequestEnd();
            }

            // The Disposable is not stored, so this presenter cannot cancel a load on its own.
            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }
}
