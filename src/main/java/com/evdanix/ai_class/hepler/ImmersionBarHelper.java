/*
 * Applies fixed status-bar setups to an ImmersionBar passed in by a page. Each method ignores a
 * null bar and ends with init() so the chained settings take effect.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class ImmersionBarHelper {

    /**
     * 设置底部 Tab 页面的状态栏，背景为白色
     */
    public static void setTabFragmentStatusBar(ImmersionBar immersionBar){
        if (immersionBar!=null){
            // Dark status-bar text on a white bar, with the bars shown.
            immersionBar
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .init();
        }
    }


    /**
     * 设置“我的” Tab 页面的状态栏
     */
    public static void setMeTabFragmentStatusBar(ImmersionBar immersionBar){
        if (immersionBar!=null){
            // Light text over a transparent status bar. This setup sets no hide flag.
            immersionBar.statusBarDarkFont(false).transparentStatusBar().init();
        }
    }

    /**
     * 提示页面设置 状态栏
     */
    public static void setClassTabTipStatusBar(ImmersionBar immersionBar,int color){
        if (immersionBar!=null){
            // Tints the status bar and the navigation bar with the same color and keeps the bars
            // shown.
            immersionBar
                    .statusBarDarkFont(true)
                    .statusBarColor(color)
                    .navigationBarColor(color)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .init();
        }
    }

    /**
     * 隐藏 状态栏
     */
    public static void hidenStatusBar(ImmersionBar immersionBar){
        if (immersionBar!=null){
            // Hides only the status bar, with FLAG_HIDE_STATUS_BAR; showStatusBar brings it back
            // with FLAG_SHOW_BAR on a transparent bar.
            immersionBar
                    .statusBarDarkFont(false)
                    .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                    .init();
        }
    }

    /**
     * 显示 状态栏
     */
    public static void showStatusBar(ImmersionBar immersionBar){
        if (immersionBar!=null){
            immersionBar.statusBarDarkFont(false).transparentStatusBar()
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .init();
        }
    }
}
