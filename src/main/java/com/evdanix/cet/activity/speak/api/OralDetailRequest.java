package com.evdanix.cet.activity.speak.api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailInfo;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Both calls share one chain: work on Schedulers.io(), delivery on the main thread, and disposal
 * bound to the given activity's lifecycle.
 */
public class OralDetailRequest {
    public OralDetailRequest() {
    }

    public void getOralDetail(long examId, RxAppCompatActivity rxAppCompatActivity, Observer<BaseModle<OralDetailInfo>> observer){
        RetrofitProvider.getEnglishApi()
                .getOralDetail(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribe(observer);

    }

    /**
     * The ranking call: its caller passes the spoken id and the user id, which go out as spokenId and
     * userId.
     */
    public void getOralTopten(long spokenId,long userId, RxAppCompatActivity rxAppCompatActivity, Observer<BaseModle<OralDetailToptenInfo>> observer){
        RetrofitProvider.getEnglishApi()
                .getOralTopTen(spokenId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribe(observer);

    }
}
