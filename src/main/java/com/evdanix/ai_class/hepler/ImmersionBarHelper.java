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
            immersionBar
                    .e(true)
                    .a(R.color.white)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .a();
        }
    }


    /**
     * 设置“我的” Tab 页面的状态栏
     */
    public static void setMeTabFragmentStatusBar(ImmersionBar immersionBar){
        if (immersionBar!=null){
            immersionBar.e(false) .t().a();
        }
    }

    /**
     * 提示页面设置 状态栏
     */
    public static void setClassTabTipStatusBar(ImmersionBar immersionBar,int color){
        if (immersionBar!=null){
            immersionBar
                    .e(true)
                    .a(color)
                    .c(color)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .a();
        }
    }

    /**
     * 隐藏 状态栏
     */
    public static void hidenStatusBar(ImmersionBar immersionBar){
        if (immersionBar!=null){
            immersionBar
                    .e(false)
                    .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                    .a();
        }
    }

    /**
     * 显示 状态栏
     */
    public static void showStatusBar(ImmersionBar immersionBar){
        if (immersionBar!=null){
            immersionBar.e(false) .t()
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .a();
        }
    }
}
