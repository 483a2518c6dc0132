/*
 * Number conversions that fall back to a default instead of throwing, plus dp-to-px helpers and
 * static wrappers callable from Java.
 */
package com.evdanix.arch.coroutine

import com.evdanix.arch.component.crash.ErrorReporter
import com.evdanix.arch.config.ArchConfig
import com.tencent.mars.xlog.Log

fun toInt(value: Any?, defValue: Int = 0): Int {
    return toNumber(value, defValue, { it.toInt() }, { it.toInt() })
}

fun toLong(value: Any?, defValue: Long = 0): Long {
    return toNumber(value, defValue, { it.toLong() }, { it.toLong() })
}

/**
 * A null input or an empty string returns defValue. A Number is narrowed by numberConverter, so
 * 3.9 gives 3. Any other value is parsed from toString(). Only NumberFormatException is caught:
 * "abc" or "3.9" is reported, logged and turned into defValue, while other exceptions propagate.
 */
fun <T : Number> toNumber(
        value: Any?,
        defValue: T,
        numberConverter: (Number) -> T,
        stringConverter: (String) -> T
): T {
    value ?: return defValue
    try {
        return when (value) {
            is Number -> numberConverter.invoke(value)
            else -> {
                // An empty string is skipped before parsing, so it returns the default without a
                // report or a log entry.
                if (value.toString().isEmpty()) {
                    return defValue
                }
                stringConverter.invoke(value.toString())
            }
        }
    } catch (e: NumberFormatException) {
        ErrorReporter.report(e)
        Log.w(ArchConfig.getArchTag(), "$value call safeToNumber() throw NumberFormatException\nMessage:${e.message}")
        return defValue
    }
}

/**
 * Delegates the conversion to the utility library's dp-to-px helper.
 */
fun dp2px(dp: Float): Int {
    return com.blankj.utilcode.util.ConvertUtils.dp2px(dp)
}

fun dp2px(dp: Int): Int {
    return dp2px(dp.toFloat())
}

fun Number.dp2px(): Int = dp2px(toFloat())

/**
 * Without its own JVM name this would get the same JVM signature as Number.dp2px(), static
 * dp2px(Number).
 */
@JvmName("dp2pxOf")
fun dp2px(dp: Number): Int = dp2px(dp.toFloat())

/**
 * Example: "42".toIntOrDefault() gives 42, and null.toIntOrDefault(5) gives 5.
 */
fun Any?.toIntOrDefault(defValue: Int = 0): Int = toInt(this, defValue)

fun Any?.toLongOrDefault(defValue: Long = 0): Long = toLong(this, defValue)

/** The conversions above as one class, as Java and the app's older files call them. */
object NumberUtils {
    @JvmStatic
    @JvmOverloads
    fun toInt(value: Any?, defValue: Int = 0): Int = com.evdanix.arch.coroutine.toInt(value, defValue)

    @JvmStatic
    @JvmOverloads
    fun toLong(value: Any?, defValue: Long = 0): Long = com.evdanix.arch.coroutine.toLong(value, defValue)
}
