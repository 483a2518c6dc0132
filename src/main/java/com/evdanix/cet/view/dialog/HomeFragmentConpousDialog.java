/*
 * Shows a centered, full-width home-page prompt that invites the user to log in or register for
 * coupons. onActivityCreated binds three clickable views and at once records in preferences that
 * the prompt has been shown. The close button only dismisses. The login text opens the login
 * screen and the image opens registration with source tags, and each then dismisses.
 */
package com.evdanix.cet.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.view.BaseDialogHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 首页领取优惠券提示弹窗
 */

public class HomeFragmentConpousDialog extends BaseDialogHelper {

    SimpleDraweeView closeButton;
    TextView loginText;
    SimpleDraweeView remindImage;

    /**
     * Outside touches dismiss the dialog but the back key does not. A width ratio of 1.0 makes the
     * dialog span the full width.
     */
    public static HomeFragmentConpousDialog newInstance() {
        HomeFragmentConpousDialog carbinetDialog = new HomeFragmentConpousDialog();
        carbinetDialog.setOutsideCancelable(true);
        carbinetDialog.setBackCancelable(false);
        carbinetDialog.setGravity(Gravity.CENTER);
        carbinetDialog.setWidthRatio(1.0f);
        return carbinetDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.conpousremind,viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        closeButton = (SimpleDraweeView) view.findViewById(R.id.sdv_close);
        remindImage = (SimpleDraweeView) view.findViewById(R.id.sdv_conpousremind);
        loginText = (TextView) view.findViewById(R.id.tv_gotologin);
        // The flag is committed as soon as the views are set up, so it is true even if the user
        // closes the dialog without acting.
        PreferenceUtils.setBooleanCommit(getActivity(), "ishaveshowcounpousdialog",true);
        RxView.clicks(closeButton).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                dismiss();
            }

            @Override
            public void onSubscribe(@NonNull Disposable value) {

            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(loginText).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                // Navigation starts from the host activity before dismiss is requested.
                AppNavigator.startOtherLogin(getActivity());
                dismiss();
            }

            @Override
            public void onSubscribe(@NonNull Disposable value) {

            }

            @Override
            public void onComplete() {

            }
        });
        RxView.clicks(remindImage).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                // The two string arguments are passed through to the register screen as source
                // identifiers.
                AppNavigator.startRegister(getActivity(),"home_page","r_sylqyhxz_homeregister");
                dismiss();
            }

            @Override
            public void onSubscribe(@NonNull Disposable value) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
