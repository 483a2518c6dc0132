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
     * Arguments reach the API in this order. spokenId, userId and appType are all long, so a
     * swapped pair still compiles. Callbacks run on the main thread until the lifecycle ends.
     */
    public void submitOral(long spokenId,long userId,int sources,int groupId,long appType,RxAppCompatActivity rxAppCompatActivity,Observer<BaseModle<String>> observer){
        RetrofitProvider.getEnglishApi()
                .shareSpoken(spokenId,userId,sources,groupId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribe(observer);

    }
}
