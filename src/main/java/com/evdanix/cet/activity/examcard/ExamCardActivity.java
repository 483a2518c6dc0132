/*
 * Loads the current user's exam card for the current SKU and swaps the container fragment between
 * a read-only view and an add or edit form. The last loaded card is kept in a field, which both
 * the display and the edit event use. EventBus drives the rest of the flow: an edit click opens
 * the form prefilled from that card, and a successful save reloads it. The activity registers in
 * initData and unregisters in releaseResources, so it receives events only between those two
 * calls.
 */
package com.evdanix.cet.activity.examcard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.ClickExamCardEdit;
import com.evdanix.cet.entity.ExamcardSaveSuccess;
import com.evdanix.cet.entity.admissionticket.AdimissionTickteEntity;
import com.evdanix.cet.fragment.examcard.ExamCardSaveOrUpdateFragment_;
import com.evdanix.cet.fragment.examcard.ExamShowFragment_;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.ToastingObserver;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 准考证: loads the user's exam card (exam-card/detail). A saved card is shown read-only
 * (ExamShowFragment_); without one the form to add it is shown (ExamCardSaveOrUpdateFragment_).
 * The shown card's edit button opens the form with the card's values; a save loads the card again.
 * ExamCardActivity_ sets the layout and binds the views.
 */
public class ExamCardActivity extends BaseActivity {

    View backView;
    TextView titleView;

    /**
     * Holds the last card loaded, or null when the request reported no result.
     */
    private AdimissionTickteEntity card;

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void setupStatusBarStyle() {
    }

    @Override
    public void initViews() {
        titleView.setText("准考证");
        backView.setOnClickListener(v -> finish());
        loadCard();
    }

    private void loadCard() {
        // The request runs on the io scheduler and delivers on the main thread, so the callbacks
        // can touch the fragment manager. bindToLifecycle ties the request to this activity's
        // lifecycle.
        RetrofitProvider.getEnglishApi()
                .getAdmissionTicket(LoginUserInfoHelper.getInstance().getUserId(), SkuManager.getInstance().getSku(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ToastingObserver<BaseModle<AdimissionTickteEntity>>(this, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(BaseModle<AdimissionTickteEntity> data) {
                        card = data.getResInfo();
                        showCardOrForm();
                    }

                    @Override
                    public void onNoResult() {
                        // No result clears any earlier card, so the add form shows instead of a
                        // stale card.
                        card = null;
                        showCardOrForm();
                    }
                });
    }

    private void showCardOrForm() {
        // Only a card with a positive id counts as saved; a card object with id 0 falls through to
        // the add form.
        if (card != null && card.getId() > 0) {
            Bundle args = new Bundle();
            args.putString("name", card.getUsername());
            args.putString("examcardnumber", card.getExamCardNo());
            args.putString("date", card.getStartExamDate());
            Fragment fragment = new ExamShowFragment_();
            fragment.setArguments(args);
            show(fragment);
        } else {
            show(new ExamCardSaveOrUpdateFragment_());
        }
    }

    private void show(Fragment fragment) {
        // A response can arrive while the activity is finishing, and in that case no fragment is
        // placed.
        if (isFinishing()) {
            return;
        }
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // at the cost of losing it if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_exam_card_container, fragment)
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickExamCardEdit event) {
        Fragment fragment = new ExamCardSaveOrUpdateFragment_();
        // Without a loaded card the form opens with no arguments, the same as adding a card.
        if (card != null) {
            Bundle args = new Bundle();
            args.putLong("examcardId", card.getId());
            args.putString("examcardname", card.getUsername());
            args.putString("examcardnumber", card.getExamCardNo());
            fragment.setArguments(args);
        }
        show(fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExamcardSaveSuccess event) {
        // The reload shows whatever the server now returns: the read-only card if it has a
        // positive id, otherwise the form.
        loadCard();
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void releaseResources() {
        // This pairs with the register call in initData; without it EventBus would keep a
        // reference to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
