/*
 * Draws a 270-degree dial: a track arc, a bar arc over it for correct divided by score, and
 * correct formatted by PercentUtils in the middle. All sizes come from the view's width at draw
 * time, so setData only stores the values and invalidates.
 */
package com.evdanix.qbank.ui.report.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.evdanix.qbank.utils.PercentUtils

/** The mock contest's dial: an arc filled by correct out of score, with correct written in the middle. */
class QbankReportDashboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var correct = 0.0
        private set
    var score = 0.0
        private set

    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#E4E7ED")
    }
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#3D7BFF")
    }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#303133")
        textAlign = Paint.Align.CENTER
    }

    fun setData(correct: Double, score: Double) {
        this.correct = correct
        this.score = score
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A width of 240 gives a 20 px stroke, and the box is inset by the full stroke on each
        // side.
        val stroke = width / 12f
        track.strokeWidth = stroke
        bar.strokeWidth = stroke
        val box = RectF(stroke, stroke, width - stroke, height - stroke)
        // Starting at 135 degrees and sweeping 270 clockwise leaves a 90-degree gap centred at the
        // bottom.
        canvas.drawArc(box, 135f, 270f, false, track)
        // A score of 0 or less draws no bar instead of dividing by zero. For example, 30 of 120
        // gives 0.25, which is a 67.5-degree bar.
        val share = if (score <= 0) 0.0 else (correct / score).coerceIn(0.0, 1.0)
        canvas.drawArc(box, 135f, (270 * share).toFloat(), false, bar)
        text.textSize = width / 5f
        // Adding a third of the text size lowers the baseline, so the digits sit about at the
        // centre.
        canvas.drawText(PercentUtils.format(correct), width / 2f, height / 2f + text.textSize / 3, text)
    }
}
