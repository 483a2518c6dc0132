/*
 * Shows a community dialog with one button. Chained setters hold the title, content, button text,
 * content alignment and click listener until the dialog is shown. onActivityCreated then pushes
 * these values onto the inflated layout. onSaveInstanceState writes them to the Bundle so a
 * recreated dialog can read them back. Clicking the button runs the listener and then dismisses
 * the dialog.
 */
package com.evdanix.community.ui.detail.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.tool_core.base.DialogBase.DialogClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 社区一个按钮的dialog
 */
public class CommunityOneBtDialog extends BaseDialogHelper implements DialogClickListener {

    /** 按钮点击事件监听 */
    private DialogClickListener clickListener;
    /** 标题 */
    private String titleText;
    /** 内容 */
    private String contentText;
    /** 按钮文本 */
    private String actionText;
    /** 内容文本对齐方式 */
    private int gravity = -99;

    /** 标题 */
    private TextView titleView;
    /** 内容 */
    private TextView contentView;
    /** 按钮 */
    private TextView actionView;

    /**
     * Each setter returns this so calls can be chained. Values reach the views only in
     * onActivityCreated, so set them before the dialog is shown.
     */
    public CommunityOneBtDialog setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public CommunityOneBtDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public CommunityOneBtDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public CommunityOneBtDialog setActionText(String actionText) {
        this.actionText = actionText;
        return this;
    }

    /**
     * Takes an android.view.Gravity value for the content text. -99 marks it as unset; Gravity
     * flags are all non-negative, so the marker cannot clash with a real value.
     */
    public CommunityOneBtDialog setContentGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view is returned unattached and the base helper places it.
        return inflater.inflate(R.layout.community_dialog_one_bt, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation the Bundle replaces what the fields hold. A key that was never saved comes
        // back as null, or -99 for gravity, and the checks below treat both as unset.
        if (savedInstanceState != null) {
            titleText = savedInstanceState.getString("title");
            contentText = savedInstanceState.getString("content");
            actionText = savedInstanceState.getString("action");
            gravity = savedInstanceState.getInt("gravity", -99);
        }

        // getView() returns the view from createView, so this has to run after it. Each value is
        // applied only when set, so the layout's own text and alignment stay otherwise.
        View rootView = getView();
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        actionView = rootView.findViewById(R.id.tv_action);

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }
        if (!TextUtils.isEmpty(actionText)) {
            actionView.setText(actionText);
        }
        if (gravity != -99) {
            contentView.setGravity(gravity);
        }
        ViewClickBinder.bindClick(actionView, this);
    }

    @Override
    public void onClick(View v) {
        // The monitoring agent's enter and exit calls bracket the whole handler, so any new branch
        // must stay between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the action button is handled. The listener runs before dismiss, and the dialog
        // closes even when no listener was set.
        if (v.getId() == R.id.tv_action) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only set values are written, matching the unset markers used on restore. Empty strings
        // and a gravity of -99 leave their keys out, so a restore falls back to null or -99.
        if (!TextUtils.isEmpty(titleText)) {
            outState.putString("title", titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            outState.putString("content", contentText);
        }
        if (!TextUtils.isEmpty(actionText)) {
            outState.putString("action", actionText);
        }
        if (gravity != -99) {
            outState.putInt("gravity", gravity);
        }
    }
}
