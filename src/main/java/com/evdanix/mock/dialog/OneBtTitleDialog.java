/*
 * Builds a one-button prompt: newInstance fixes the back-key, outside-touch and gravity behaviour,
 * and the chained setters store the title, button text and listener. createView reads those fields
 * when the view is built, so set them first; later changes do not reach text that is already
 * shown.
 */
package com.evdanix.mock.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix_mock.R;

/** A dialog with a title and one button; the button runs the action and closes it. */
public class OneBtTitleDialog extends BaseDialogHelper {
    private String titleText;
    private String actionText;
    private DialogBase.DialogClickListener actionClick;

    /**
     * Each call returns a new dialog with its cancel rules and gravity already applied.
     */
    public static OneBtTitleDialog newInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        OneBtTitleDialog dialog = new OneBtTitleDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * Returns this so that setters can be chained after newInstance; a null title leaves the title
     * view with no text.
     */
    public OneBtTitleDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public OneBtTitleDialog setActionText(String actionText) {
        this.actionText = actionText;
        return this;
    }

    public OneBtTitleDialog setOnActionClick(DialogBase.DialogClickListener actionClick) {
        this.actionClick = actionClick;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.mock_dialog_one_bt_title, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(titleText);
        TextView action = view.findViewById(R.id.tv_action);
        action.setText(actionText);
        // Dismissing before the listener runs means the dialog is already closed when the action
        // starts; with no listener set, the button only closes it.
        action.setOnClickListener(v -> {
            dismiss();
            if (actionClick != null) {
                actionClick.onClick(v);
            }
        });
        return view;
    }
}
