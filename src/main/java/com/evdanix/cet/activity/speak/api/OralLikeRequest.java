/*
 * Sends a praise request for one exam and user through the shared English API, doing the network
 * call on Schedulers.io() and delivering the BaseModle<Integer> reply to the observer on the main
 * thread.
 */
package com.evdanix.cet.activity.speak.api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OralLikeRequest {
    public OralLikeRequest() {
    }


    /**
     * The subscription is bound to the activity lifecycle, so the observer stops receiving
     * callbacks once that binding disposes it.
     */
    public void likeOral(long examId,long userId,RxAppCompatActivity rxAppCompatActivity,Observer<BaseModle<Integer>> observer){
        RetrofitProvider.getEnglishApi()
                .praiseSpokenTest(examId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxAppCompatActivity.bindToLifecycle())
                .subscribe(observer);

    }
    
}
