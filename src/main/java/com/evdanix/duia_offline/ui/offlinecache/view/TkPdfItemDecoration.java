/*
 * Adds a bottom gap of 10dp under every row of the list, the last row included, converted to
 * pixels with the parent's context.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.library.duia_utils.ScreenUtils2;

public class TkPdfItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = ScreenUtils2.dip2px(parent.getContext(), 10.0f);
    }
}
