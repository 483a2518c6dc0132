/*
 * Returns the first child of the activity's android.R.id.content container, the root of the layout
 * it set.
 */
package com.evdanix.cet.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ActivityViews {
    public static View getContentRootView(Activity act) {
        return ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
    }
}
