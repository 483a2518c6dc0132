/*
 * Draws a radar chart made of concentric rings, spokes with axis labels, a filled polygon of the
 * axis values and highlight dots on selected axes. setAxis stores the values and rebuilds the
 * rings, label points and data points. onSizeChanged recomputes the center and rebuilds the same
 * geometry, so points built before the first layout (center still 0,0) are replaced once the view
 * has a size. The lists rings[i].points, labelPoints, dataPoints and axisNames are all indexed in
 * the iteration order of axisValues' keys, so index i refers to the same axis in every list.
 * onDraw only reads this precomputed state.
 */
package com.evdanix.cet.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.cet.R

class CetAEReportRadarChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var axisColor = Color.parseColor("#eeeef2")
    private var axisCount = 5
    private var innerRadius: Float = ConvertUtils.dp2px(10f).toFloat()
    private var ringSpacing: Float = ConvertUtils.dp2px(20f).toFloat()
    private var ringWidth: Float = ConvertUtils.dp2px(1f).toFloat()
    private var lastRingWidth: Float = ConvertUtils.dp2px(3f).toFloat()
    private var pointSize: Float = ConvertUtils.dp2px(5f).toFloat()
    private var maxValue = 100f
    private var labelOffset: Float = ConvertUtils.dp2px(8f).toFloat()
    private var selectedTextColor = Color.parseColor("#FF6558")
    private var textColor = Color.parseColor("#B6B6B6")
    private var strokeColor = Color.parseColor("#FFD656")
    private var strokeWidth: Float = ConvertUtils.dp2px(3f).toFloat()
    private var fillColor = Color.parseColor("#66FFD656")
    private val rings = mutableListOf<Ring>()
    private val dataPoints = mutableListOf<Point>()
    private val labelPoints = mutableListOf<Point>()
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val polygonPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val polygonPath = Path()
    private val blurFilter = BlurMaskFilter(50f, BlurMaskFilter.Blur.OUTER)
    private val axisValues = mutableMapOf<String, Float>()
    private val axisNames = mutableListOf<String>()
    private val selectedAxes = mutableListOf<String>()

    /**
     * Stateless geometry helpers. Angles are in radians, and because screen y grows downward, an
     * angle of -PI/2 points straight up.
     */
    object RadarGeometry {
        fun setupPaint(
            paint: Paint, color: Int, width: Float, style: Paint.Style
        ) {
            paint.color = color
            paint.strokeWidth = width
            paint.style = style
            paint.isAntiAlias = true
        }

        // Coordinates are truncated to whole pixels. Example: radius 10, angle -PI/2, origin
        // (50,50) gives (50,40).
        fun polarPoint(radius: Float, angle: Double, originX: Float, originY: Float): Point {
            return Point(
                (StrictMath.cos(angle) * radius + originX).toInt(),
                (StrictMath.sin(angle) * radius + originY).toInt()
            )
        }

        // radiuses needs at least sides entries. Point i sits at i*2PI/sides - PI/2, so the first
        // point is at the top and the rest follow clockwise on screen; with 5 sides they are 72
        // degrees apart.
        fun polygonPoints(
            sides: Int, radiuses: List<Float>, originX: Float, originY: Float
        ): List<Point> {
            val result = mutableListOf<Point>()
            //每个点与x轴夹角的2PI弧度值
            val baseAngle = 2 * StrictMath.PI / sides
            for (i in 0 until sides) {
                result.add(
                    polarPoint(
                        radiuses[i],
                        i * baseAngle - StrictMath.PI / 2,//该点·与x轴夹角值
                        originX,
                        originY
                    )
                )
            }
            return result
        }

        // Builds a regular polygon by giving every vertex the same radius.
        fun uniformPolygonPoints(
            sides: Int, radius: Float, originX: Float, originY: Float
        ): List<Point> {
            val radiuses = mutableListOf<Float>()
            for (i in 0 until sides) {
                radiuses.add(radius)
            }
            return RadarGeometry.polygonPoints(sides, radiuses, originX, originY)
        }
    }

    /**
     * radius is where the stroke's outer edge should lie. fixedRadius pulls the stroke center
     * inward by half the width, so radius 50 with width 3 is drawn at 48.5. points is filled by
     * updateRingPoints.
     */
    private class Ring(val radius: Float, val width: Float) {
        //调整半径自适应绘制ring边缘而非中心
        val fixedRadius: Float = radius - width / 2
        var points: List<Point> = mutableListOf()
        override fun toString(): String {
            return "Ring{" +
                    "radius=" + radius +
                    ", width=" + width +
                    ", fixedRadius=" + fixedRadius +
                    '}'
        }
    }

    /**
     * Attributes are read by their position in the CetAEReportRadarChartView styleable array, so
     * these indexes must follow that array's order.
     */
    init {
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.CetAEReportRadarChartView, defStyleAttr, 0
        )
        axisColor = ta.getColor(5, axisColor)
        axisCount = ta.getColor(6, axisCount)
        innerRadius = ta.getDimensionPixelSize(
            2, innerRadius.toInt()
        ).toFloat()
        ringSpacing = ta.getDimensionPixelSize(
            7, ringSpacing.toInt()
        ).toFloat()
        ringWidth = ta.getDimensionPixelSize(
            8, ringWidth.toInt()
        ).toFloat()
        lastRingWidth = ta.getDimensionPixelSize(
            4, lastRingWidth.toInt()
        ).toFloat()
        pointSize = ta.getDimensionPixelSize(
            3, pointSize.toInt()
        ).toFloat()
        selectedTextColor = ta.getColor(
            0, selectedTextColor
        )
        textColor = ta.getColor(
            1, textColor
        )
        strokeColor = ta.getColor(10, strokeColor)
        fillColor = ta.getColor(9, fillColor)
        ta.recycle()
        // Runs after the attributes are read because it copies textColor and selectedTextColor
        // into the paints.
        initPaints()
    }

    private fun initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        textPaint.textSize = ConvertUtils.sp2px(16f).toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.color = textColor
        textPaint.isAntiAlias = true
        textPaint.isFakeBoldText = true

        selectedTextPaint.textSize = ConvertUtils.sp2px(16f).toFloat()
        selectedTextPaint.textAlign = Paint.Align.CENTER
        selectedTextPaint.color = selectedTextColor
        selectedTextPaint.isAntiAlias = true
        selectedTextPaint.isFakeBoldText = true

        val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        linePaint.xfermode = xfermode
    }

    /**
     * Axis order is the iteration order of the given map, kept by the copy into axisValues. Every
     * derived list is rebuilt here, so callers only need this one call before the redraw.
     */
    fun setAxis(axis: Map<String, Float>) {
        axisValues.clear()
        axisValues.putAll(axis)
        axisNames.clear()
        axisNames.addAll(axisValues.keys)
        buildRings()
        updateRingPoints()
        computeLabelPoints()
        computeDataPoints()
        invalidate()
    }

    /**
     * Names that match no axis are stored but have no visible effect. Label color and highlight
     * dots both look names up in this list.
     */
    fun setSelectedAxis(list: List<String>) {
        selectedAxes.clear()
        selectedAxes.addAll(list)
        invalidate()
    }

    /**
     * The drawing order layers rings under the spokes and labels, the value polygon above them,
     * and the highlight dots on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRings(canvas)
        drawAxes(canvas)
        drawPolygon(canvas)
        drawHighlights(canvas)
    }

    private fun drawRings(canvas: Canvas?) {
        if (rings.isEmpty()) {
            return
        }
        for (ring in rings) {
            RadarGeometry.setupPaint(linePaint, axisColor, ring.width, Paint.Style.STROKE)
            canvas?.drawCircle(centerX, centerY, ring.fixedRadius, linePaint)
        }
    }

    /**
     * Spokes run from the center to each vertex of the outermost ring, and a dot is drawn at the
     * end of each spoke. Labels are drawn at labelPoints in axisNames order.
     */
    private fun drawAxes(canvas: Canvas?) {
        if (rings.isEmpty() || axisValues.isEmpty()) {
            return
        }
        for (point in rings[rings.size - 1].points) {
            RadarGeometry.setupPaint(linePaint, axisColor, ringWidth, Paint.Style.STROKE)
            canvas?.drawLine(centerX, centerY, point.x.toFloat(), point.y.toFloat(), linePaint)

            // A circle of radius pointSize/2 stroked with width pointSize covers everything out to
            // radius pointSize, so the result is a solid dot.
            RadarGeometry.setupPaint(linePaint, axisColor, pointSize, Paint.Style.STROKE)
            canvas?.drawCircle(
                point.x.toFloat(), point.y.toFloat(),
                (pointSize / 2), linePaint
            )
        }
        var idx = 0
        for (axisName in axisNames) {
            // ascent is negative and descent positive, so subtracting their half-sum moves the
            // baseline down and centers the glyphs vertically on the point. Example: ascent -30,
            // descent 8 gives y + 11.
            val y = labelPoints[idx].y - (textPaint.descent() + textPaint.ascent()) / 2
            canvas?.drawText(
                axisName, labelPoints[idx].x.toFloat(), y,
                if (selectedAxes.contains(axisName)) selectedTextPaint else textPaint
            )
            idx++
        }
    }

    private fun drawPolygon(canvas: Canvas?) {
        if (dataPoints.isEmpty()) {
            return
        }
        polygonPath.reset()
        val size = dataPoints.size
        for (i in 0 until size) {
            if (i == 0) {
                polygonPath.moveTo(dataPoints[i].x.toFloat(), dataPoints[i].y.toFloat())
            } else {
                polygonPath.lineTo(dataPoints[i].x.toFloat(), dataPoints[i].y.toFloat())
            }
        }
        polygonPath.close()

        // The same path is filled first and then stroked, so the outline stays visible on top of
        // the translucent fill.
        RadarGeometry.setupPaint(polygonPaint, fillColor, strokeWidth, Paint.Style.FILL)
        polygonPaint.maskFilter = null
        canvas?.drawPath(polygonPath, polygonPaint)

        RadarGeometry.setupPaint(polygonPaint, strokeColor, strokeWidth, Paint.Style.STROKE)
        polygonPaint.maskFilter = null
        canvas?.drawPath(polygonPath, polygonPaint)
    }

    private fun drawHighlights(canvas: Canvas?) {
        if (selectedAxes.isEmpty()) {
            return
        }
        // If every value is zero, no highlights are drawn at all; in that case every data point
        // sits on the innermost ring.
        var hasNonZero = false
        for ((_, value) in axisValues) {
            if (value != 0f) {
                hasNonZero = true
                break
            }
        }
        if (!hasNonZero) {
            return
        }

        for (axisName in selectedAxes) {
            val index = axisNames.indexOf(axisName)
            if (index < 0) {
                continue
            }
            val point = dataPoints[index]

            // Two stroked circles, each with radius half its stroke width, form solid disks. This
            // gives a translucent halo of 6.5dp radius under a solid dot of 4dp radius.
            RadarGeometry.setupPaint(
                highlightPaint,
                Color.parseColor("#33FF5432"),
                ConvertUtils.dp2px(6.5f).toFloat(),
                Paint.Style.STROKE
            )
            canvas?.drawCircle(point.x.toFloat(), point.y.toFloat(), ConvertUtils.dp2px(6.5f).toFloat() / 2, highlightPaint)

            RadarGeometry.setupPaint(
                highlightPaint,
                Color.parseColor("#FF5432"),
                ConvertUtils.dp2px(4f).toFloat(),
                Paint.Style.STROKE
            )
            canvas?.drawCircle(point.x.toFloat(), point.y.toFloat(), ConvertUtils.dp2px(4f).toFloat() / 2, highlightPaint)
        }
    }

    /**
     * Forces a square using the smaller side as an exact size, so 300x200 becomes 200x200. Equal
     * sides pass through with their original modes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        if (widthSize != heightSize) {
            val size = StrictMath.min(widthSize, heightSize)
            val newMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
            super.onMeasure(newMeasureSpec, newMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateCenter()
        // Half of the smaller padded content side, floored at zero.
        radius =
            (0.5 * StrictMath.max(
                0,
                StrictMath.min(
                    measuredWidth - paddingRight - paddingLeft, measuredHeight - paddingBottom - paddingTop
                )
            )).toFloat()
        buildRings()
        updateRingPoints()
        computeDataPoints()
        computeLabelPoints()
    }

    /**
     * The first ring is at innerRadius and each later ring is ringSpacing further out; only the
     * last ring uses lastRingWidth. With the defaults and axisCount 5, the radii are 10, 30, 50,
     * 70 and 90 dp. The last ring reads the ring before it, so it relies on at least one earlier
     * ring.
     */
    private fun buildRings() {
        rings.clear()
        if (axisCount == 0) {
            return
        }
        for (i in 0 until axisCount) {
            if (i == axisCount - 1) {
                rings.add(Ring(rings[i - 1].radius + ringSpacing, lastRingWidth))
            } else if (i == 0) {
                rings.add(Ring(innerRadius, ringWidth))
            } else {
                rings.add(Ring(rings[i - 1].radius + ringSpacing, ringWidth))
            }
        }
    }

    /**
     * Each ring gets one vertex per axis at its stroke-center radius; the outermost ring's
     * vertices become the spoke ends.
     */
    private fun updateRingPoints() {
        val sides = axisValues.size
        for (ring in rings) {
            ring.points = RadarGeometry.uniformPolygonPoints(
                sides, ring.fixedRadius, centerX,
                centerY
            )
        }
    }

    /**
     * Each value maps linearly from the innermost ring's fixedRadius (value 0) to the outermost
     * ring's (value maxValue). Values above maxValue are clamped. Example: fixedRadii 8.5 and 88.5
     * give a span of 80, so value 50 lands at 48.5.
     */
    private fun computeDataPoints() {
        dataPoints.clear()

        val minLength = rings[0].fixedRadius
        val maxLength = rings[axisCount - 1].fixedRadius - minLength
        val radiuses = mutableListOf<Float>()
        for (key in axisValues.keys) {
            var axisValue: Float = axisValues[key] ?: 0f
            if (axisValue > maxValue) {
                axisValue = maxValue
            }
            radiuses.add(minLength + axisValue / maxValue * maxLength)
        }
        dataPoints.addAll(
            RadarGeometry.polygonPoints(
                axisValues.size, radiuses, centerX, centerY
            )
        )
    }

    /**
     * Labels sit beyond the outer ring by half the largest width or height of any label plus
     * labelOffset. Using the larger dimension keeps the biggest label clear of the ring at any
     * angle.
     */
    private fun computeLabelPoints() {
        var maxTextSize = 0f
        val bounds = Rect()
        for (key in axisValues.keys) {
            textPaint.getTextBounds(key, 0, key.length, bounds)
            if (Math.max(bounds.width(), bounds.height()) > maxTextSize) {
                maxTextSize = Math.max(bounds.width(), bounds.height()).toFloat()
            }
        }
        labelPoints.clear()
        labelPoints.addAll(
            RadarGeometry.uniformPolygonPoints(
                axisValues.size, rings[axisCount - 1].fixedRadius + maxTextSize / 2 + labelOffset, centerX, centerY
            )
        )
    }

    /**
     * Center of the padded content area. shr 1 halves the value and drops any odd remainder.
     */
    private fun updateCenter() {
        centerX = ((measuredWidth + paddingLeft - paddingRight) shr 1).toFloat()
        centerY = ((measuredHeight + paddingTop - paddingBottom) shr 1).toFloat()
    }
}
