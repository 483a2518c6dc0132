/*
 * Builds a two-button confirmation dialog from a title, optional button labels and a
 * ConfirmListener. The constructor stores its arguments and then calls initView, which inflates
 * the layout, fills in the labels and attaches throttled click streams to both buttons. Each
 * button asks the dialog to dismiss before it notifies the listener, so the callbacks run after
 * dismissal has started.
 */
package com.evdanix.cet.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 自定义弹窗
 */

public class ConfirmDialog extends Dialog {


    /**
     * Null or empty label text leaves the layout's default button text in place, because initView
     * only overwrites non-empty values.
     */
    private String confirmText;
    private String cancelText;
    private Context context;
    private String title;
    /**
     * When true, initView hides the cancel button and its divider, and the dialog then ignores
     * back presses and outside touches. It is read only once, during construction.
     */
    private boolean noCancel = false;
    private ConfirmListener listener;


    /**
     * 初始化确认弹窗
     */
    public ConfirmDialog(Context context, String title, String confirmText, String cancelText, ConfirmListener listener) {
        // The fields must be assigned before initView runs, because initView reads them to fill
        // the views.
        super(context, R.style.cetLibAlertDialogStyle);
        this.title = title;
        this.context = context;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.cet_dialog, null);
        TextView titleTv = (TextView) contentView.findViewById(R.id.pop_title_tv);
        TextView confirmTv = (TextView) contentView.findViewById(R.id.pop_confirm_tv);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.pop_concel_tv);
        View line = contentView.findViewById(R.id.pop_concel_line);

        setContentView(contentView);

        titleTv.setText(title);

        if (!TextUtils.isEmpty(confirmText)) {
            confirmTv.setText(confirmText);
        }

        if (noCancel) {
            cancelTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelTv.setText(cancelText);
            }
        }


        // throttleFirst passes the first click and drops any further clicks for 1000 ms. A double
        // tap at 0 ms and 400 ms therefore calls onConfirm once.
        RxView.clicks(confirmTv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        dismiss();
                        // A null listener is allowed, and the buttons then only close the dialog.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable value) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        RxView.clicks(cancelTv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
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
     * Holds the callbacks for the two buttons; each is called after dismiss() has been requested.
     */
    public interface ConfirmListener {
        void onConfirm();
        void onCancel();

    }


}
