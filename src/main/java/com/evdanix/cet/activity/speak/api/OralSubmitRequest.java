package com.evdanix.cet.activity.speak.api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OralSubmitRequest {
    public OralSubmitRequest() {
    }
    /**
     * Arguments reach the API in this order. userId, examId and submitId are all long, so a
     * swapped pair still compiles. Callbacks run on the main thread until the lifecycle ends.
     */
    public void submitOral(long userId,long examId,int classId,int mediaType,long submitId,RxAppCompatActivity rxAppCompatActivity,Observer<BaseModle<String>> observer){
        RetrofitProvider.getEnglishApi()
                .shareSpoken(userId,examId,classId,mediaType,submitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribe(observer);

    }
}
