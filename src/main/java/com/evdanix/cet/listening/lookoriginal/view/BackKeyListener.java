/*
 * Receives back-key presses; LookOriginalLayout extends it, so every layout must handle them.
 */
package com.evdanix.cet.listening.lookoriginal.view;

public interface BackKeyListener {
    void onBackKey();
}
