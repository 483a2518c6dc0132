/*
 * Shows a centered dialog that sums up the coupons passed in through fragment arguments: the total
 * discount of type-1 coupons and the overall validity span across all coupons. newInstance packs
 * the list under the "conpous" key, and onActivityCreated reads it back, binds the views and wires
 * two buttons. The close button posts an EmptyUnit event on the default EventBus and then
 * dismisses. The image button opens the pay web page, clears the "registerconpous" preference flag
 * and dismisses. onAttach turns on global AutoSize density conversion for the host activity, and
 * onPause cancels it.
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
import com.evdanix.cet.entity.RegisterConpousEntity;
import com.evdanix.cet.event.EmptyUnit;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.util.DateTimeUtils;
import com.evdanix.cet.util.PreferenceUtils;
import com.evdanix.cet.view.BaseDialogHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.util.ArrayList;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import me.jessyan.autosize.AutoSize;

/**
 * 已发放优惠券弹窗
 */

public class HomeActivityConpousDialog extends BaseDialogHelper {

    SimpleDraweeView closeButton;
    TextView countText;
    TextView validityText;
    SimpleDraweeView remindImage;
    ArrayList<RegisterConpousEntity> conpous;

    /**
     * Outside touches dismiss the dialog but the back key does not. The list is stored as a
     * Parcelable array list under "conpous", the same key onActivityCreated reads.
     */
    public static HomeActivityConpousDialog newInstance(ArrayList<RegisterConpousEntity> registerConpousEntities) {
        HomeActivityConpousDialog carbinetDialog = new HomeActivityConpousDialog();
        carbinetDialog.setOutsideCancelable(true);
        carbinetDialog.setBackCancelable(false);
        carbinetDialog.setGravity(Gravity.CENTER);
        Bundle args = new Bundle();
        args.putParcelableArrayList("conpous",registerConpousEntities);
        carbinetDialog.setArguments(args);
        return carbinetDialog;
    }
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        Log.d("autosize","onAttach autoConvertDensityOfGlobal HomeActivityConpousDialog");
        // getActivity() can be null at attach time. The AutoSize call is wrapped so that a failure
        // only prints a stack trace and the dialog still attaches.
        if (getActivity() != null) {
            try {
                AutoSize.autoConvertDensityOfGlobal(getActivity());
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    @Override
    public void onPause() {
        Log.d("autosize","onPause cancelAdapt HomeActivityConpousDialog");
        // Undoes the density adaptation set in onAttach before the fragment pauses.
        AutoSize.cancelAdapt(getActivity());
        super.onPause();
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.conpousesended,viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // WRAP_CONTENT on both axes sizes the window to the inflated layout rather than the
        // style's default width.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getView();
        closeButton = (SimpleDraweeView) view.findViewById(R.id.sdv_close);
        countText = (TextView) view.findViewById(R.id.tv_conpouscount);
        validityText = (TextView) view.findViewById(R.id.tv_validity_term);
        remindImage = (SimpleDraweeView) view.findViewById(R.id.sdv_conpousremindsended);
        Bundle data = getArguments();
        if (data == null) {
            dismiss();
        }
        conpous = data.getParcelableArrayList("conpous");
        // An empty or missing list shows the no-coupon text and a blank validity line instead of 0
        // and an empty range.
        if (conpous!=null&& conpous.size()>0){
            countText.setText(""+sumDiscount(conpous));
            validityText.setText(dateRange(conpous));
        }else {
            validityText.setText("");
            countText.setText("无优惠券");
        }

        RxView.clicks(closeButton).subscribe(new ClickObserver() {
            @Override
            public void onClicked() {
                // EmptyUnit is posted before dismiss, so subscribers hear about the close while
                // the dialog is still going away.
                EventBus.getDefault().post(new EmptyUnit());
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
                AppNavigator.openPayWeb(getActivity());
                // Commits false for "registerconpous" synchronously, right after the pay page is
                // opened and before the dialog closes.
                PreferenceUtils.setBooleanCommit(getActivity(), "registerconpous",false);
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
    /**
     * Sums the discounts of type 1 coupons only and skips every other type. A discount that does
     * not parse as an integer is logged and adds nothing, so type 1 "20", type 1 "abc" and type 2
     * "5" give 20. A null or empty list returns 0.
     */
    private Integer sumDiscount(ArrayList<RegisterConpousEntity> container){
        int sum = 0;
        if (container!=null&&container.size()>0){
            for (RegisterConpousEntity entity : container){
                if (entity.getType()==1){
                    try{
                        sum += Integer.parseInt(entity.getDiscount());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return sum;
    }
    /**
     * Finds the earliest start date and the latest end date by comparing parsed millisecond values
     * against the running choice. If an entry's date fails to parse, that entry is skipped for the
     * remaining comparisons in that loop pass.
     */
    private String dateRange(ArrayList<RegisterConpousEntity> container){
        String start="";
        String end = "";
        if (container!=null&&container.size()>0){
            // Seeding from the first entry means a one-element list returns that entry's own range
            // unchanged, apart from the dash replacement.
            start = container.get(0).getStart_date();
            end = container.get(0).getEnd_date();
            for (RegisterConpousEntity entity : container){
                try{
                    if (DateTimeUtils.parseDateMillis(start)>DateTimeUtils.parseDateMillis(entity.getStart_date()))
                        start = entity.getStart_date();

                    if (DateTimeUtils.parseDateMillis(end)<DateTimeUtils.parseDateMillis(entity.getEnd_date()))
                        end = entity.getEnd_date();

                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
        }
        // Dashes in both dates become dots, and the two dates are joined with " - ". Empty inputs
        // yield just " - ".
        return start.replaceAll("-",".") + " - " + end.replaceAll("-",".");
    }
}
