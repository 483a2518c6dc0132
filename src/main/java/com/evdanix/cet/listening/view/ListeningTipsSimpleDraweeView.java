/*
 * Lets a Fresco image view become visible at most once per view id. The static list records each
 * id the first time it is made visible, and any later request to show a recorded id is turned into
 * GONE.
 */
package com.evdanix.cet.listening.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * tips 图片控件
 */
public class ListeningTipsSimpleDraweeView extends SimpleDraweeView {
    /**
     * Shared by all instances and never cleared here, so views with the same id, including views
     * without an id, share one entry.
     */
    public static List<Integer> hiddenViewIds = new ArrayList<>();

    public ListeningTipsSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public ListeningTipsSimpleDraweeView(Context context) {
        super(context);
    }

    public ListeningTipsSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListeningTipsSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        // First VISIBLE for an id: it is recorded and shown. A later VISIBLE is changed to GONE
        // here, so the recording step below is skipped.
        if (visibility == VISIBLE && hiddenViewIds.contains(getId())) {
            visibility = GONE;
        }
        //如果一个view 展示过就记录下来 下次禁止展示
        if (visibility == VISIBLE && !hiddenViewIds.contains(getId())) {
            hiddenViewIds.add(getId());
        }
        super.setVisibility(visibility);
    }
}
