/*
 * A ClickableSpan that passes a tap to its OnUnderlineClickListener together with the
 * UnderlineInfo it was built with. It draws its text in cet_color2 with no underline and no
 * shadow. The listener call is wrapped in NBSActionInstrumentation enter and exit calls.
 */
package com.evdanix.cet.activity.hw_essay_correct.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.hw_essay_correct.correction.UnderlineInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

// 处理下划线点击。
public class UnderlineClickableSpan extends ClickableSpan {
    Context context;
    OnUnderlineClickListener listener = null;

    /**
     * Package-private, so only classes in this package can supply a listener.
     */
    interface OnUnderlineClickListener {
        void onUnderlineClick(UnderlineInfo underlineInfo);
    }

    UnderlineInfo underlineInfo; // 方便处理点击操作

    /**
     * Leaves context, underlineInfo and listener null. updateDrawState dereferences context, so a
     * span that is drawn needs the three-argument constructor.
     */
    public UnderlineClickableSpan() {

    }

    public UnderlineClickableSpan(Context context, UnderlineInfo underlineInfo, OnUnderlineClickListener listener) {
        this.underlineInfo = underlineInfo;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener, a click does nothing but the instrumentation calls.
        if (listener != null) {
            listener.onUnderlineClick(underlineInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.cet_color2));
        ds.setUnderlineText(false);// false只有颜色，true 文字加下划线加颜色
        ds.clearShadowLayer();
    }
}
