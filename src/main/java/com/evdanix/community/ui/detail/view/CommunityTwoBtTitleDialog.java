/*
 * Shows a two-button prompt with a title. A static factory sets cancel behaviour, and chained
 * setters hold the title, button texts and per-button listeners. onActivityCreated applies the
 * values to the inflated layout, and onSaveInstanceState stores them for recreation. Clicking
 * either button runs its listener, if any, then dismisses. The title's line limit is applied only
 * when it differs from 1.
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
 * 带标题的两个按钮提示框
 */
public class CommunityTwoBtTitleDialog extends BaseDialogHelper implements DialogClickListener {

    /** 左侧按钮点击事件监听 */
    private DialogClickListener leftListener;
    /** 右侧按钮点击事件监听 */
    private DialogClickListener rightListener;
    /** 标题 */
    private String titleText;
    /** 标题显示行数 */
    private int lineCount = 1;
    /** 左侧按钮文本 */
    private String leftText;
    /** 右侧按钮文本 */
    private String rightText;

    /** 标题 */
    private TextView titleView;
    /** 左侧按钮 */
    private TextView leftView;
    /** 右侧按钮 */
    private TextView rightView;

    /**
     * The gravity argument goes to the base helper's setGravity. canceledBack and
     * canceledOnTouchOutside go to its cancel settings.
     */
    public static CommunityTwoBtTitleDialog create(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        CommunityTwoBtTitleDialog dialog = new CommunityTwoBtTitleDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * Setters return this for chaining. Their values are pushed to the views in onActivityCreated,
     * so set them before showing.
     */
    public CommunityTwoBtTitleDialog setLeftListener(DialogClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public CommunityTwoBtTitleDialog setRightListener(DialogClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    public CommunityTwoBtTitleDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public CommunityTwoBtTitleDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public CommunityTwoBtTitleDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // The view is inflated without attaching; the base helper places it and getView() returns
        // it later.
        return inflater.inflate(R.layout.community_dialog_two_bt_title, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated dialog takes its values from the Bundle. Absent strings become null and
        // absent line counts become 1, so both read as unset below.
        if (savedInstanceState != null) {
            titleText = savedInstanceState.getString("title");
            lineCount = savedInstanceState.getInt("line", 1);
            leftText = savedInstanceState.getString("actionLeft");
            rightText = savedInstanceState.getString("actionRight");
        }

        // This has to run after createView. Each text is applied only when non-empty, so otherwise
        // the layout's default shows.
        View rootView = getView();
        titleView = rootView.findViewById(R.id.tv_title);
        leftView = rootView.findViewById(R.id.tv_action_left);
        rightView = rootView.findViewById(R.id.tv_action_right);

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftView.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightView.setText(rightText);
        }
        // lineCount 1 is the default, so the layout's own line limit stands. Any other value, for
        // example 3, calls setMaxLines(3) on the title.
        if (lineCount != 1) {
            titleView.setMaxLines(lineCount);
        }
        // Both buttons share this object's onClick, which separates them by view id.
        ViewClickBinder.bindClick(rightView, this);
        ViewClickBinder.bindClick(leftView, this);
    }

    @Override
    public void onClick(View v) {
        // The monitoring agent's enter and exit calls wrap the handler; keep new branches between
        // them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // Each button runs its own listener, if set, before dismiss. The dialog closes even
        // without a listener. Other view ids are ignored.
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
        // Only set values are saved, matching the restore defaults. An empty title and button
        // texts are skipped, and the line count is stored only when it is not 1.
        if (!TextUtils.isEmpty(titleText)) {
            outState.putString("title", titleText);
        }
        if (lineCount != 1) {
            outState.putInt("line", lineCount);
        }
        if (!TextUtils.isEmpty(leftText)) {
            outState.putString("actionLeft", leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            outState.putString("actionRight", rightText);
        }
    }
}
