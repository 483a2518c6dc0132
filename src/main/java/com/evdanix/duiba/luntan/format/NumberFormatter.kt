/*
 * Formats a nullable count as text: up to 9999 it prints as is, larger values become tens of
 * thousands with one decimal and "w"; null gives "".
 */
package com.evdanix.duiba.luntan.format

import java.text.DecimalFormat

class NumberFormatter{
    fun formatCount(count: Int?):String {
        val countBuffer = StringBuffer()
        count?.let { it->
            when {
                it <= 9999 -> countBuffer.append(it)
                else -> {
                    // 12345 becomes 1.2345, which "#.0" renders as "1.2", giving "1.2w".
                    val number = it / 10000.0
                    countBuffer.append(DecimalFormat("#.0").format(number))
                    countBuffer.append("w")
                }
            }
        }
        return countBuffer.toString()
    }
}
