/*
 * Sends three HTTP calls through RetrofitProvider and hands each result to an Observer the caller
 * supplies. Each pipeline runs the request on the io scheduler and switches to the Android main
 * thread before delivery, so observers may touch views. Each pipeline is also bound to the given
 * activity's lifecycle, so the stream is cut off at the lifecycle event that mirrors the one in
 * which it was subscribed. The class keeps no state, so one instance can serve any number of
 * calls.
 */
package com.evdanix.cet.activity.modelexam.model;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.mokao.ModelExamAllInfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;

public class ModelExamRequest {
    public ModelExamRequest() {
    }

    public void requestExamAll(int skuId, int appType, String type, int userId, RxAppCompatActivity activity, Observer<BaseModle<ModelExamAllInfo>> subscriber) {
        RetrofitProvider.getEnglishApi()
                .getExamItemConfigs(skuId, appType, type, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(subscriber);
    }

    public void requestNoInfo(long userId, long paperId, String mobile, RxAppCompatActivity activity, Observer<BaseModleNoinfo> subscriber) {
        RetrofitProvider.getEnglishApi()
                .bookMockExam(userId, paperId, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(subscriber);
    }

    /**
     * Unlike the other two calls, this one goes to the main API rather than the English API, and
     * its result is an Integer wrapped in BaseModle.
     */
    public void requestCount(int liveCourseId, int type, int liveType, int reservation, long userId, String phone, RxAppCompatActivity activity, Observer<BaseModle<Integer>> subscriber) {
        RetrofitProvider.getMainApi()
                .getSubscribeNum(liveCourseId, type, liveType, reservation, userId, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(subscriber);
    }
}
