/*
 * Converts between dp, sp and pixels using the display metrics of a context's resources, and reads
 * the screen size and the system status bar height.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Screen sizes and dp conversions. */
public class ScreenUtils2 {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int px2dip(Context context, float px) {
        // Same rounding the other way: 31 px at density 2.0 is 15.5, plus 0.5 gives 16.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** sp to px. */
    public static int sizeToPx(Context context, float sp) {
        // Truncates instead of rounding, and includes the user's font size setting through
        // scaledDensity.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's dimension by name, giving 0 when that resource is absent.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
