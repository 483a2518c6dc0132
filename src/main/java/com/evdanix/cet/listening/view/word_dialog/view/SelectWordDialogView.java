/*
 * Implemented by the dialog's host; SelectWordBottomDialog calls close() when its close button is
 * tapped.
 */
package com.evdanix.cet.listening.view.word_dialog.view;

public interface SelectWordDialogView {

    void show(String word, SelectWordListener.DismissListener dismissListener);

    void close();
    
    int getDialogHeight();

}
