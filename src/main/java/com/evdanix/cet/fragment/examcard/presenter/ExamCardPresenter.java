/*
 * Bridges ExamCardApi to an ExamCardView: requestExamCard starts the create-or-update call and
 * translates the ToastingObserver callbacks into view calls. Success hands the whole BaseModle to
 * showExamCard. Every error path goes to onRequestError with a numeric code, and only transport
 * failures also pass the throwable.
 */
package com.evdanix.cet.fragment.examcard.presenter;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.fragment.examcard.model.ExamCardApi;
import com.evdanix.cet.fragment.examcard.view.ExamCardView;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.disposables.Disposable;

public class ExamCardPresenter {
    private Activity activity;
    private ExamCardApi api;
    private ExamCardView view;

    public ExamCardPresenter(Activity context, boolean cancelable, ExamCardView view) {
        this.activity = context;
        this.view = view;
        this.api = new ExamCardApi();
    }

    /**
     * The presenter holds no request state, so each call creates a fresh observer; overlapping
     * calls each report back to the same view.
     */
    public void requestExamCard(long id, int skuId, int clickNum, long kqId, String admissionTicket, String idCardNum, String handlerInfo, RxFragment rxFragment) {
        this.api.loadExamCard(id, skuId, clickNum, kqId, admissionTicket, idCardNum, handlerInfo, rxFragment, new ToastingObserver(this.activity, true) {
            @Override
            public void onServerError(Object model) {
                showEmptyResult((BaseModle) model);
            }

            @Override
            public void onFailure(Throwable e, Object model) {
                showFailure(e, (BaseModle) model);
            }

            @Override
            public void onSuccess(Object data) {
                showResult((BaseModle) data);
            }

            public void showResult(BaseModle<String> baseModle) {
                ExamCardPresenter.this.view.showExamCard(baseModle);
            }

            public void showFailure(Throwable e, BaseModle<String> model) {
                // Error code 0: a thrown failure, passed on with its throwable. Codes 1 to 3 below
                // mean server error, no result and no network, each with a null throwable.
                ExamCardPresenter.this.view.onRequestError(e, 0);
            }

            public void showEmptyResult(BaseModle<String> model) {
                ExamCardPresenter.this.view.onRequestError(null, 1);
            }

            @Override
            public void onNoResult() {
                ExamCardPresenter.this.view.onRequestError(null, 2);
            }

            @Override
            public void onNoNetwork() {
                ExamCardPresenter.this.view.onRequestError(null, 3);
            }

            @Override
            public void onSubscribe(Disposable d) {
                ExamCardPresenter.this.view.onRequestEnd();
            }

            @Override
            public void onComplete() {
                ExamCardPresenter.this.view.onRequestStart();
            }
        });
    }
}
