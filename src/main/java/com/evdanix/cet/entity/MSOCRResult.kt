/*
 * Models an OCR response and adds geometry helpers for Line boxes, whose four corners sit in one
 * flat boundingBox list. fixBoundingBox rotates every corner about the page centre to undo the
 * reported orientation and squares each box to axis-aligned edges. It then folds each line into an
 * earlier kept line whose vertical span it overlaps enough, joining boxes, text and words through
 * mergeLines.
 */
package com.evdanix.cet.entity

import android.graphics.Point
import com.google.gson.annotations.SerializedName
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

data class MSOCRResult(
    @SerializedName("recognitionResults") val recognitionResults: List<RecognitionResult>,
    @SerializedName("status") val status: String
)

/**
 * Rotates this Point in place about (cx, cy) by angle radians, truncating to Int, and reads x and
 * y first so the second formula uses the old x; with y growing downward, (10, 0) rotated about (0,
 * 0) by π/2 becomes (0, 10), a clockwise turn on screen.
 */
fun Point.rotation(cx: Double, cy: Double, angle: Double): Point {
    val x = this.x
    val y = this.y
    this.x = (cos(angle) * (x - cx) - sin(angle) * (y - cy) + cx).toInt()
    this.y = (sin(angle) * (x - cx) + cos(angle) * (y - cy) + cy).toInt()
    return this
}

fun Point.clockwiseRotation(cx: Double, cy: Double, angle: Double): Point {
    return rotation(cx, cy, angle)
}

fun Point.counterclockwiseRotation(cx: Double, cy: Double, angle: Double): Point {
    return rotation(cx, cy, -angle)
}

/**
 * 修正boundingBox
 */
fun RecognitionResult.fixBoundingBox() {
    // clockwiseOrientation == 0.0  正向
    val clockwiseOrientationRadians = 360 - clockwiseOrientation
    // clockwiseOrientation is in degrees; an orientation of 90 gives a 270-degree turn about the
    // centre.
    val angle = Math.toRadians(clockwiseOrientationRadians) // 弧度
    val cx = width / 2.0
    val cy = height / 2.0

    val lastLines = mutableMapOf<Int, Line>()
    val mergeLinesKey = HashMap<Int, Int>()
    val mergeLines = HashMap<Int, Line>()
    for (i in 0 until lines.size) {
        val line = lines[i]

        // 修正四个点
        val lt = line.getBoundingBoxLT().clockwiseRotation(cx, cy, angle)
        val rt = line.getBoundingBoxRT().clockwiseRotation(cx, cy, angle)
        val lb = line.getBoundingBoxLB().clockwiseRotation(cx, cy, angle)
        val rb = line.getBoundingBoxRB().clockwiseRotation(cx, cy, angle)

        line.setBoundingBoxLT(lt)
        line.setBoundingBoxRT(rt)
        line.setBoundingBoxLB(lb)
        line.setBoundingBoxRB(rb)

        // 修正boxbound, 构造正向box
        val left = (lt.x + lb.x) / 2
        val top = (lt.y + rt.y) / 2

        val right = (rt.x + rb.x) / 2
        val bottom = (lb.y + rb.y) / 2

        val ltN = Point(left, top)
        val rtN = Point(right, top)
        val rbN = Point(right, bottom)
        val lbN = Point(left, bottom)

        line.setBoundingBoxLT(ltN)
        line.setBoundingBoxRT(rtN)
        line.setBoundingBoxLB(lbN)
        line.setBoundingBoxRB(rbN)

        // merge Lines
        var isMergeLine = false
        var mergeKey = -1
        for (keyIndex in lastLines.keys.iterator()) {
            val lastLine = lastLines[keyIndex]!!
            val y = line.getBoundingBoxLT().y - lastLine.getBoundingBoxLB().y
            // Merge when this line's top lies above the candidate's bottom by more than 0.66 of
            // this line's own height: a candidate ending at 130 and a 30-high line starting at 105
            // give -25, and 25 > 19.8.
            if (y < 0 && abs(y) > line.getLineHeight() * 0.66F) {
                isMergeLine = true
                mergeKey = keyIndex
                break
            }
        }

        if (isMergeLine && mergeKey != -1) {
            mergeLinesKey[i] = mergeKey
            mergeLines[i] = line
        } else {
            lastLines[i] = line
        }
    }
    clockwiseOrientation = 0.0
    // Absorbed lines fold into their target one at a time in HashMap order, so several lines can
    // pile into one kept line.
    for (key in mergeLinesKey.keys) {
        val line = mergeLines[key]!!
        lastLines[mergeLinesKey[key]!!] = mergeLines(line, lastLines[mergeLinesKey[key]!!]!!)
    }
    // The list is refilled in place with the kept lines, in the order they were first kept.
    lines.clear()
    for (key in lastLines.keys) {
        lines.add(lastLines[key]!!)
    }
}

/**
 * 合并当前行, 扩展之后的行
 */
fun mergeLines(line1: Line, line2: Line): Line {
    // line1 is the absorbed line and line2 the kept one; line1Start is true when line1 begins at
    // or to the left of line2.
    var line1Start = false
    if (line1.getBoundingBoxLT().x > line2.getBoundingBoxLT().x) {
        line1Start = false
    } else {
        line1Start = true
    }

    // The right edge takes the larger right x and is written into line1.boundingBox, which the
    // returned Line reuses as its list.
    val endX = if (line2.getBoundingBoxRB().x > line1.getBoundingBoxRB().x) {
        line2.getBoundingBoxRB().x
    } else {
        line1.getBoundingBoxRB().x
    }
    line1.setBoundingBoxRT(Point(endX, line1.getBoundingBoxRT().y))
    line1.setBoundingBoxRB(Point(endX, line1.getBoundingBoxRB().y))
    // When line2 starts first, its left corners are used: line1 spanning 200 to 300 and line2
    // spanning 50 to 180 give 50 to 300, with line2's text and words first.
    if (!line1Start) {
        line1.setBoundingBoxLT(line2.getBoundingBoxLT())
        line1.setBoundingBoxLB(line2.getBoundingBoxLB())
    }
    val text = if (line1Start) {
        "${line1.text} ${line2.text}"
    } else {
        "${line2.text} ${line1.text}"
    }
    val words = mutableListOf<Word>()
    if (line1Start) {
        words.addAll(line1.words)
        words.addAll(line2.words)
    } else {
        words.addAll(line2.words)
        words.addAll(line1.words)
    }

    return Line(
        boundingBox = line1.boundingBox,
        text = text,
        words = words
    )
}


/**
 * Corners sit as x,y pairs: LT at 0-1, RT at 2-3, RB at 4-5 and LB at 6-7, so the list needs eight
 * entries; getters return new Points, which leave the box unchanged until a setter writes back.
 */
fun Line.getBoundingBoxLT(): Point {
    val x = boundingBox[0]
    val y = boundingBox[1]
    return Point(x, y)
}

fun Line.getBoundingBoxRT(): Point {
    val x = boundingBox[2]
    val y = boundingBox[3]
    return Point(x, y)
}

fun Line.getBoundingBoxLB(): Point {
    val x = boundingBox[6]
    val y = boundingBox[7]
    return Point(x, y)
}

fun Line.getBoundingBoxRB(): Point {
    val x = boundingBox[4]
    val y = boundingBox[5]
    return Point(x, y)
}

/**
 * 行高
 */
fun Line.getLineHeight(): Int {
    return getBoundingBoxLB().y - getBoundingBoxLT().y
}

/**
 * 行尾高度
 */
fun Line.getLineEndHeight(): Int {
    return getBoundingBoxRB().y - getBoundingBoxRT().y
}

fun Line.setBoundingBoxLT(point: Point) {
    boundingBox[0] = point.x
    boundingBox[1] = point.y
}

fun Line.setBoundingBoxRT(point: Point) {
    boundingBox[2] = point.x
    boundingBox[3] = point.y
}

fun Line.setBoundingBoxRB(point: Point) {
    boundingBox[4] = point.x
    boundingBox[5] = point.y
}

fun Line.setBoundingBoxLB(point: Point) {
    boundingBox[6] = point.x
    boundingBox[7] = point.y
}
