/*
 * Holds the DismissListener callback type, which SelectWordDialogView.show accepts and
 * SelectWordBottomDialog stores.
 */
package com.evdanix.cet.listening.view.word_dialog.view;

public interface SelectWordListener {
    interface DismissListener {
        void onDismiss();
    }
}
