/*
 * Scales a size down to fit the screen while keeping its aspect ratio. A size already within the
 * screen is returned unchanged, and a size is never scaled up.
 */
package com.evdanix.cet.util

import com.blankj.utilcode.util.ScreenUtils

/**
 * 屏幕适配
 */
object ScreenFitter {
    /**
     * 等比例缩放
     *
     * @param width Int 传入的宽
     * @param height Int 传入的高
     * @return IntArray
     */
    fun fitSize(width: Int, height: Int): IntArray {
        val screenW = ScreenUtils.getScreenWidth()
        val screenH = ScreenUtils.getScreenHeight()
        var w = width
        var h = height
        // 传入宽高>屏幕宽高
        if (width > screenW || height > screenH) {
            val isPortrait = width <= height
            // A portrait size is measured against screen width and height, and a landscape size
            // against them swapped. For example, 3000x2000 on a 1080x1920 screen gives s≈1.852 and
            // 1620x1080.
            val s: Float = maxOf(
                    (if (isPortrait) width else height) / screenW.toFloat(), (if (isPortrait) height else width) / screenH.toFloat())
            w = (width / s).toInt()
            h = (height / s).toInt()
        }
        return intArrayOf(w, h)
    }
}
