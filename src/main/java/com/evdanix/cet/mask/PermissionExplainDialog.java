/*
 * Modal dialog that shows one explanation string in an inflated layout and closes when its root
 * view is tapped.
 */
package com.evdanix.cet.mask;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 申请权限说明dialog
 */
public class PermissionExplainDialog extends Dialog {

    private String explainText = null;
    private View rootView = null;

    public PermissionExplainDialog(Context context,String explainText) {
        super(context, R.style.cetLibAlertDialogStyle);
        this.explainText = explainText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's layout params are dropped. The root must
        // exist before the click binding and text setup below, which both read rootView.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.cet_dialog_apply_permission_explain,null);
        setContentView(rootView);
        // Neither the back key nor an outside tap can dismiss it, which leaves the root-view tap
        // as the only built-in way to close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindDismissClick();
        showExplainText();
    }

    private void bindDismissClick() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the dismiss for click tracking.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void showExplainText() {
        TextView explainTv = rootView.findViewById(R.id.explain_tv);
        explainTv.setText(explainText);
    }
}
