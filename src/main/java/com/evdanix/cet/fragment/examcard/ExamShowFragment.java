/*
 * Shows a saved exam card read-only. bindData takes the name, ticket number and date from the
 * arguments, fills the text views and loads the user's avatar. The edit button posts a
 * ClickExamCardEdit event on the EventBus.
 */
package com.evdanix.cet.fragment.examcard;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.ClickExamCardEdit;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.util.CetPathUtils;
import com.evdanix.cet.util.CommonUtils2;
import com.evdanix.cet.util.DraweeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ExamShowFragment extends BaseFragment {
    SimpleDraweeView avatarView;
    TextView nameView;
    TextView numberView;
    TextView dateView;
    TextView editButton;
    private String examName;
    private String examNumber;
    private String examDate;

    @Override
    public void initData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void bindData() {
        // Without arguments the views keep their layout text, but the edit button is still bound.
        if (getArguments() != null) {
            examName = getArguments().getString("name", "");
            examNumber = getArguments().getString("examcardnumber", "");
            examDate = getArguments().getString("date", "");
            fillViews();
        }
        bindEditClick();
    }

    private void fillViews() {
        // The avatar URL is built from the logged-in user's picture path, and the drawable
        // resource is passed as the fallback image.
        String avatarUrl = CetPathUtils.completeUrl(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl());
        DraweeUtils.setImageOrResource(avatarView, Uri.parse(avatarUrl), R.drawable.gezx_tx_wdl);
        // A null or empty value leaves the layout's existing text in place instead of clearing it.
        if (!CommonUtils2.isNullOrEmpty(examName)) {
            nameView.setText(examName);
        }
        if (!CommonUtils2.isNullOrEmpty(examNumber)) {
            numberView.setText(examNumber);
        }
        if (!CommonUtils2.isNullOrEmpty(examDate)) {
            dateView.setText(examDate);
        }
    }

    private void bindEditClick() {
        // throttleFirst lets one click through per 1000 ms, so a quick double tap posts a single
        // event.
        RxView.clicks(editButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                EventBus.getDefault().post(new ClickExamCardEdit());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
