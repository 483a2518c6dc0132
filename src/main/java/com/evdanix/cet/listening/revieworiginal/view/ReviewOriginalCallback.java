/*
 * A callback type for the review screen that only inherits the back-key listener.
 */
package com.evdanix.cet.listening.revieworiginal.view;

import com.evdanix.cet.listening.lookoriginal.view.BackKeyListener;

public interface ReviewOriginalCallback extends BackKeyListener {

}
