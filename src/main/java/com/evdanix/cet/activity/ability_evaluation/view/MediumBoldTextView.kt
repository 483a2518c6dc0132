/*
 * TextView that gives its text a medium-bold look by drawing each glyph filled and also outlined
 * with a 1-pixel stroke.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

// 动态设置TextView文字的粗细
class MediumBoldTextView : TextView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // The paint is adjusted just before super.onDraw, so every draw uses the stroke, including
        // text set after construction.
        val paint = paint
        paint.strokeWidth = 1f // 描边宽度
        paint.style = Paint.Style.FILL_AND_STROKE // 文字填充并描边
        super.onDraw(canvas)
    }
}
