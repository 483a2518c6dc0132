/*
 * Builds the notice dialog's view in code each time createView runs, reading the fields set before
 * it. The setters must therefore be called before the dialog shows. The picture comes from the
 * bitmap if one is set, otherwise it is decoded from the file path. Tapping the picture passes the
 * notice to the listener, and both the picture and the close mark dismiss the dialog.
 */
package com.evdanix.notice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.notice.callback.NoticeClickListener;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * The important-notice dialog: the notice's picture, which opens the notice when clicked, and a
 * close button.
 */
public class JpushMessageDialog extends BaseDialogHelper {
    private JpushMessageEntity messageEntity;
    private Bitmap imageBitmap;
    private String imageUrl;
    private NoticeClickListener clickListener;

    public void setMessageEntity(JpushMessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    /** A local file path of the picture (the GIF case). */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setClickListener(NoticeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        FrameLayout root = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // A set bitmap wins over the path. BitmapFactory decodes only the first frame of a GIF
        // file. If both are null or decoding fails, the ImageView is left without an image.
        Bitmap bitmap = imageBitmap != null ? imageBitmap : (imageUrl != null ? BitmapFactory.decodeFile(imageUrl) : null);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        // The title becomes the picture's accessibility description, or null when no notice was
        // set.
        image.setContentDescription(messageEntity == null ? null : messageEntity.getTitle());
        image.setOnClickListener(v -> {
            // With no listener or no notice, nothing is reported, but the dialog still closes.
            if (clickListener != null && messageEntity != null) {
                clickListener.onClickImpl(v, messageEntity);
            }
            // The allowing-state-loss form does not throw if the host's state has already been
            // saved.
            dismissAllowingStateLoss();
        });
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("✕");
        close.setTextColor(0xFFFFFFFF);
        close.setTextSize(20);
        // setPadding takes raw pixels, while setTextSize(20) above is in sp.
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> dismissAllowingStateLoss());
        // The close mark sits in the top-end corner, over the picture.
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }
}
