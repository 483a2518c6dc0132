/*
 * Works out pixel sizes for the answer sheet panel and keeps no state. computeSheetHeight takes
 * the screen height and subtracts the reference view's top, its measured height and the bottom bar
 * height. measureTextHeight measures a TextView's wrapped text at screen width minus its margins.
 * The view must already be laid out, or its position and measured height read as 0.
 */
package com.evdanix.cet.listening.exercise.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.TextMeasureHelper;
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;
import com.evdanix.library.duia_utils.ScreenUtils2;

/**
 * 计算底部答卷自适应高度
 *
 */

public class AnswerSheetHeightHelper {

    /**
     * 计算底部面板自适应高度
     *
     * @param view     参照的view
     * @param behavior BottomSheetBehavior
     * @return 返回高度
     */
    public int computeSheetHeight(Context context, View view, CetListenAnswerBottomSheetBehavior behavior) {
        //屏幕高度
        int screenHeight = ScreenUtils2.getScreenHeight(context);
        // location[1] is the view's top y on screen. Example with no behavior: screen 1920, top
        // 300, measured height 200 and dip2px(86) returning 258 give 1920 - 300 - 200 - 258 =
        // 1162.
        int[] location = new int[2];
        //获取view在屏幕上的坐标
        view.getLocationOnScreen(location);
        //获取高度
        int measuredHeight = view.getMeasuredHeight();
        //底部栏目高度
        int peekHeight = behavior == null ? ScreenUtils2.dip2px(context, 86.0F) : getPeekHeight(context, behavior);
        //底部展开面板高度
        return screenHeight - location[1] - measuredHeight - peekHeight;
    }

    /**
     * 计算文字所需高度
     *
     * @param textView        需要测量的TextView
     * @param recyclerItemTop 额外增加的高度
     * @return 返回高度
     */
    public int measureTextHeight(Context context, TextView textView, int recyclerItemTop) {
        TextMeasureHelper measureHelper = new TextMeasureHelper();
        //屏幕宽度
        int screenWidth = ScreenUtils2.getScreenWidth(context);
        // The cast requires the TextView's layout params to be FrameLayout params; any other type
        // throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        //测量的宽度 = 屏幕宽度 - 左右两边的margin
        int width = screenWidth - layoutParams.leftMargin - layoutParams.rightMargin;
        //使用TextView工具测量文字高度
        int height = measureHelper.calculateTextHeight(textView, textView.getText().toString(), width);
        return height + recyclerItemTop;

    }

    /**
     * Picks the bar height from the sheet's state. Collapsed uses its peek height, expanded uses
     * half the DensityUtils screen height (1920 gives 960), and any other state gives -1.
     */
    private int getPeekHeight(Context context, CetListenAnswerBottomSheetBehavior behavior) {
        if (behavior != null) {
            // 4: 收起状态
            if (behavior.getState() == 4) {
                return behavior.getPeekHeight();
            // 3: 展开状态
            } else if (behavior.getState() == 3) {
                return (int) (DensityUtils.getScreenHeight(context) * 0.5f);
            }
        }
        return -1;
    }
}
