package com.evdanix.cet.activity.ability_evaluation.presenter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

/**
 * Draws a laid-out view, at its full measured size, into a new bitmap on a white background.
 */
object ViewCapture {
    fun capture(view: View?): Bitmap {
        val width = Math.max(view?.width ?: 0, 1)
        val height = Math.max(view?.height ?: 0, 1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view?.draw(canvas)
        return bitmap
    }
}
