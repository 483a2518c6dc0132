package com.evdanix.ai_class.ui.mycertificate.listener;

/** A row's action: its position, its data (or null) and the action's code. */
public interface OnActionListener {
    void onAction(int position, Object data, int action);
}
