package com.evdanix.qbank.utils

import java.math.BigDecimal

/** Rates on the report screens, printed before a "%": format keeps one decimal at most, formatAccuracy none. */
object PercentUtils {

    /** 66.666 → "66.7", 80.0 → "80". */
    @JvmStatic
    fun format(rate: Double): String =
        BigDecimal.valueOf(rate).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()

    @JvmStatic
    fun formatPercent(rate: Double): String = format(rate)

    /** 66.6 → "67". */
    @JvmStatic
    fun formatAccuracy(rate: Double): String =
        BigDecimal.valueOf(rate).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString()
}
