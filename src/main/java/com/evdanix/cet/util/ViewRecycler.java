/*
 * Clears a view's background and, for image views, its image too; null is ignored.
 */
package com.evdanix.cet.util;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public class ViewRecycler {
    /**
     * @param v a view to recycle background from.
     */
    public static <T extends View> void recycleView(T v) {
        if (v == null) {
            return;
        }
        // ImageButton is a subclass of ImageView, so the cast is valid for both.
        if ((v instanceof ImageView) || (v instanceof ImageButton)) {
            ImageView imageView = (ImageView) v;
            imageView.setImageResource(0);
            imageView.setImageDrawable(null);
            v.setBackgroundDrawable(null);
        } else {
            v.setBackgroundDrawable(null);
        }
    }
}
