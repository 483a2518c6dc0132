/*
 * Shows a community dialog with a title, content text and two buttons. A static factory fixes how
 * the dialog can be cancelled, and chained setters hold texts, content alignment and one listener
 * per button. onActivityCreated applies those values to the inflated layout, and
 * onSaveInstanceState stores them in the Bundle under string keys for recreation. Each button
 * calls its own listener and then dismisses the dialog. The right button's text color comes from a
 * color resource id, applied only when positive.
 */
package com.evdanix.community.ui.detail.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.community.R;
import com.evdanix.tool_core.base.DialogBase.DialogClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ViewClickBinder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 社区带标题和内容的两个按钮dialog
 */
public class CommunityTwoBtTitleContentDialog extends BaseDialogHelper implements DialogClickListener {

    /** 左侧按钮点击事件监听 */
    private DialogClickListener leftListener;
    /** 右侧按钮点击事件监听 */
    private DialogClickListener rightListener;
    /** 标题 */
    private String titleText;
    /** 内容 */
    private String contentText;
    /** 内容文本对齐方式 */
    private int gravity = -99;
    /** 左侧按钮文本 */
    private String leftText;
    /** 右侧按钮文本 */
    private String rightText;
    /** 右侧按钮文字颜色 */
    private int rightColor = -1;

    /** 标题 */
    private TextView titleView;
    /** 内容 */
    private TextView contentView;
    /** 左侧按钮 */
    private TextView leftActionView;
    /** 右侧按钮 */
    private TextView rightActionView;

    /**
     * The gravity argument goes to the base helper's setGravity. It is separate from the
     * content-text alignment held in the gravity field and set through setContentGravity.
     */
    public static CommunityTwoBtTitleContentDialog create(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        CommunityTwoBtTitleContentDialog dialog = new CommunityTwoBtTitleContentDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * Setters return this for chaining and only take effect once onActivityCreated runs, so call
     * them before showing.
     */
    public CommunityTwoBtTitleContentDialog setLeftListener(DialogClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public CommunityTwoBtTitleContentDialog setRightListener(DialogClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    public CommunityTwoBtTitleContentDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public CommunityTwoBtTitleContentDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    /**
     * Takes an android.view.Gravity value. -99 means unset, which no Gravity flag uses, so the
     * content keeps the layout's alignment.
     */
    public CommunityTwoBtTitleContentDialog setContentGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommunityTwoBtTitleContentDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public CommunityTwoBtTitleContentDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // The view is inflated unattached; the base helper places it and getView() later returns
        // it.
        return inflater.inflate(R.layout.community_dialog_two_bt_title_content, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored values overwrite the fields. Missing string keys give null. Missing gravity
        // gives -99, and a missing btRightColor gives 0. All of these count as unset below.
        if (savedInstanceState != null) {
            titleText = savedInstanceState.getString("title");
            contentText = savedInstanceState.getString("content");
            leftText = savedInstanceState.getString("actionLeft");
            rightText = savedInstanceState.getString("actionRight");
            gravity = savedInstanceState.getInt("gravity", -99);
            // Bundle.getInt without a default returns 0 for an absent key. 0 fails the > 0 check,
            // so the layout's color stays.
            rightColor = savedInstanceState.getInt("btRightColor");
        }

        // This must follow createView, since getView() returns its result. Texts are set only when
        // non-empty, so the layout defaults show otherwise.
        View rootView = getView();
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        leftActionView = rootView.findViewById(R.id.tv_action_left);
        rightActionView = rootView.findViewById(R.id.tv_action_right);

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftActionView.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightActionView.setText(rightText);
        }
        // rightColor holds a color resource id, resolved through ContextCompat. For example, a
        // positive id such as R.color.x is looked up and applied. The default -1 and a restored 0
        // both skip this, leaving the layout's color.
        if (rightColor > 0) {
            rightActionView.setTextColor(ContextCompat.getColor(getContext(), rightColor));
        }
        if (gravity != -99) {
            contentView.setGravity(gravity);
        }
        // Both buttons route to this object's onClick, which tells them apart by view id.
        ViewClickBinder.bindClick(rightActionView, this);
        ViewClickBinder.bindClick(leftActionView, this);
    }

    @Override
    public void onClick(View v) {
        // The monitoring agent's enter and exit calls wrap the whole handler, so new branches
        // belong between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // The left and right buttons each run their own listener, if set, before dismiss. The
        // dialog closes either way. Clicks from any other view id fall through untouched.
        if (viewId == R.id.tv_action_left) {
            if (leftListener != null) {
                leftListener.onClick(v);
            }
            dismiss();
        } else if (viewId == R.id.tv_action_right) {
            if (rightListener != null) {
                rightListener.onClick(v);
            }
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys are written only for set values, mirroring the checks in onActivityCreated. An
        // unset value leaves its key absent, and restore maps it back to null, -99 or 0.
        if (!TextUtils.isEmpty(titleText)) {
            outState.putString("title", titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            outState.putString("content", contentText);
        }
        if (!TextUtils.isEmpty(leftText)) {
            outState.putString("actionLeft", leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            outState.putString("actionRight", rightText);
        }
        if (gravity != -99) {
            outState.putInt("gravity", gravity);
        }
        // The same > 0 rule as on display, so -1 is never stored.
        if (rightColor > 0) {
            outState.putInt("btRightColor", rightColor);
        }
    }
}
