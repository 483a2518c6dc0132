// Stand-in for the in-house common.widget.popup.TipPopupWindow (not available): a small bubble
// PopupWindow shown below an anchor until dismissed.
package common.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Wrap-content bubble: white text on a translucent black rounded background, with padding and
 * corner radius both 8dp scaled by density.
 */
public class TipPopupWindow extends PopupWindow {
    public TipPopupWindow(Context context) {
        super(context);
        TextView bubble = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        bubble.setPadding(pad, pad, pad, pad);
        bubble.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad);
        bubble.setBackground(bg);
        setContentView(bubble);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
    }
}
