/*
 * Shows a small fixed-size popup for the posting-in-progress layout, 180 by 120 dp converted to
 * pixels, with an enter and exit animation style. It is focusable and not outside-touchable, so
 * touches outside it don't dismiss it.
 */
package com.evdanix.community.ui.post.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.evdanix.community.R;
import com.evdanix.library.duia_utils.ScreenUtils2;

public class PostingToastPopup extends PopupWindow {

    private View contentView;

    public PostingToastPopup(Activity mContext) {
        super(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.community_toast_posting, null);
        // Despite the names, these values are the popup's own size, not the screen's; dip2px
        // scales by display density.
        int screenWidth = ScreenUtils2.dip2px(mContext, 180.0F);
        int screenHeight = ScreenUtils2.dip2px(mContext, 120.0F);
        setContentView(contentView);
        setWidth(screenWidth);
        setHeight(screenHeight);
        setFocusable(true);
        setOutsideTouchable(false);
        this.setAnimationStyle(R.style.community_pop_anim);
        new ColorDrawable(0x00000000);
        // A null background leaves only the inflated layout visible, with no window fill behind
        // it.
        setBackgroundDrawable(null);
    }
}
