/*
 * Sends an exam card to the English API, creating or updating it depending on the id, and delivers
 * the BaseModle<String> response to the caller's observer.
 */
package com.evdanix.cet.fragment.examcard.model;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamCardApi {
    public void loadExamCard(long id, int skuId, int clickNum, long kjId, String admissionTicket, String idCardNum, String handlerInfo, RxFragment rxFragment, Observer<BaseModle<String>> observer) {
        // A zero id submits a new card, any other id updates the existing one
        if (id == 0) {
            // Only the create call carries skuId and clickNum. The request runs on the io
            // scheduler, the observer is called on the main thread, and bindToLifecycle ends the
            // stream when rxFragment reaches the lifecycle event matching the one it was
            // subscribed in.
            RetrofitProvider.getEnglishApi().addExamCard(kjId, admissionTicket, idCardNum, skuId, clickNum, handlerInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxFragment.bindToLifecycle()).subscribe(observer);
        } else {
            RetrofitProvider.getEnglishApi().updateExamCard(id, kjId, admissionTicket, idCardNum, handlerInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(rxFragment.bindToLifecycle()).subscribe(observer);
        }
    }
}
