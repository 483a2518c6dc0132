/*
 * Full-screen popup offering two options, shooting a photo or picking a picture, over a tinted
 * backdrop. One listener handles taps on both options and on the backdrop, so it has to tell them
 * apart by view. The option labels can be changed after construction through the two setters.
 */
package com.evdanix.community.ui.post.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.library.duia_utils.ScreenUtils2;
import com.evdanix.tool_core.base.DialogBase;
import com.evdanix.tool_core.helper.ViewClickBinder;

public class ChoosePicPopup extends PopupWindow {


    private TextView shootText, picText;
    private RelativeLayout background;
    private View contentView;

    public ChoosePicPopup(Activity mContext, DialogBase.DialogClickListener listener) {
        super(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the PopupWindow provides its own container; the size
        // comes from setWidth and setHeight instead.
        contentView = inflater.inflate(R.layout.community_popup_choose, null);
        background = (RelativeLayout) contentView.findViewById(R.id.rl_bg);
        this.shootText = (TextView) contentView.findViewById(R.id.tv_shoot);
        this.picText = (TextView) contentView.findViewById(R.id.tv_pic);
        // The backdrop reports to the same listener, so taps on empty space reach the handler that
        // also serves the two options.
        ViewClickBinder.setOnClick(background, listener);
        ViewClickBinder.setOnClick(this.shootText, listener);
        ViewClickBinder.setOnClick(this.picText, listener);

        ScreenUtils2.getScreenWidth(mContext);
        ScreenUtils2.getScreenHeight(mContext);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable and outside-touchable, with a background drawable set, lets the popup
        // take key input and react to touches outside it. Turning clipping off lets the window
        // extend past the screen edges.
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        ColorDrawable dw = new ColorDrawable(0xa6000000);
        // The drawable fills the full-screen window with the partly transparent ARGB colour given.
        setBackgroundDrawable(dw);
    }

    /**
     * Null-checked, so it does nothing if the layout lacks the view; the same holds for
     * setPicText.
     */
    public void setShootText(String shootText) {
        if (this.shootText != null) {
            this.shootText.setText(shootText);
        }
    }

    public void setPicText(String picText) {
        if (this.picText != null) {
            this.picText.setText(picText);
        }
    }


}
