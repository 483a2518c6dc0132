package com.evdanix.cet.activity.speak.api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OralDetailToptenRequest {
    public OralDetailToptenRequest() {
    }

    /**
     * Same chain as the list request: work on Schedulers.io(), callbacks on the main thread, disposed
     * with the activity lifecycle. The API takes examId first, then userId.
     */
    public void getOralDetailTopten(long examId,long userId,RxAppCompatActivity rxAppCompatActivity,Observer<BaseModle<OralDetailToptenInfo>> observer){
        RetrofitProvider.getEnglishApi()
                .getOralTopTen(examId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribe(observer);

    }
}
