package com.evdanix.english.words.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Decimal arithmetic for the study-record percentages, without binary floating-point drift. */
object ArithUtils {
    private const val DIV_SCALE = 10

    /** v1 / v2 rounded half-up to 10 decimal places. */
    fun div(v1: Int, v2: Int): Double =
        BigDecimal(v1).divide(BigDecimal(v2), DIV_SCALE, RoundingMode.HALF_UP).toDouble()

    fun mul(v1: Double, v2: Double): Double =
        BigDecimal(v1.toString()).multiply(BigDecimal(v2.toString())).toDouble()
}
