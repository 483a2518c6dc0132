/*
 * Builds a confirmation dialog with a title, an optional body text and one or two buttons, and
 * reports clicks through ConfirmClickListener. Both constructors store their arguments and then
 * call initView. The shorter constructor leaves contentText null, so the body is hidden. An empty
 * cancel label switches the dialog to a single-button form that back presses and outside touches
 * cannot cancel. The cancel callback is delivered only when the listener also implements
 * CancelClickListener.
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

public class ListenDialog extends Dialog {


    private String title;
    private String contentText;
    private String confirmText;
    private String cancelText;
    private Context context;
    /**
     * initView sets this when cancelText is null or empty, and the dialog then shows only the
     * confirm button.
     */
    private boolean noCancel = false;
    private ConfirmClickListener listener;


    /**
     * 初始化带内容的弹窗
     */
    public ListenDialog(Context context, String title, String contentText, String confirmText, String cancelText, ConfirmClickListener listener) {
        super(context, R.style.cetLibAlertDialogStyle);
        this.title = title;
        this.contentText = contentText;
        this.context = context;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
        initView();
    }

    /**
     * 初始化弹窗
     */
    public ListenDialog(Context context, String title, String confirmText, String cancelText, ConfirmClickListener listener) {
        super(context, R.style.cetLibAlertDialogStyle);
        this.title = title;
        this.context = context;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
        initView();
    }

    /**
     * Replaces the listener for later clicks. The click handlers read the field at click time, so
     * a listener set after construction takes effect.
     */
    public void setListener(ConfirmClickListener listener) {
        this.listener = listener;
    }

    private void initView() {
        // Must run before the views are configured, because noCancel decides the button layout
        // further down.
        if (TextUtils.isEmpty(cancelText)) {
            noCancel = true;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.cet_listen_dialog, null);
        TextView titleTv = (TextView) contentView.findViewById(R.id.pop_title_tv);
        TextView contentTv = (TextView) contentView.findViewById(R.id.pop_content_tv);
        TextView confirmTv = (TextView) contentView.findViewById(R.id.pop_confirm_tv);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.pop_concel_tv);
        View concel_line = contentView.findViewById(R.id.pop_concel_line);
        setContentView(contentView);

        titleTv.setText(title);
        // Null or empty content hides the body TextView entirely, so no blank gap is left.
        if(TextUtils.isEmpty(contentText)){
            contentTv.setVisibility(View.GONE);
        }else{
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(contentText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmTv.setText(confirmText);
        }

        // Without a cancel button the dialog also ignores back presses and outside touches, so the
        // user closes it through the confirm button.
        if (noCancel) {
            cancelTv.setVisibility(View.GONE);
            concel_line.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelTv.setText(cancelText);
            }
        }

        // throttleFirst passes the first click and ignores further clicks for 1000 ms, so rapid
        // taps call the listener once.
        RxView.clicks(confirmTv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClicked() {
                        dismiss();
                        if (listener != null) {
                            listener.alertPopComfirmClick();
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
                        // A plain ConfirmClickListener gets no cancel callback, and the dialog
                        // just closes.
                        if (listener != null&&listener instanceof CancelClickListener) {
                            ((CancelClickListener) listener).alertPopConcelClick();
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
     * Reports only the confirm button. Implement CancelClickListener instead to also hear about
     * the cancel button.
     */
    public interface ConfirmClickListener {

        void alertPopComfirmClick();

    }

    public interface CancelClickListener extends ConfirmClickListener{

        void alertPopConcelClick();

    }


}
