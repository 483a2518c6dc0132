/*
 * Maps a score to a band from 1 to 4; for example, 480 gives 3 and 600 gives 4.
 */
package com.evdanix.cet.level

/**
 * 分数区间
 */
class ScoreLevel {
    companion object {
        fun toLevel(score: Int): Int {
            return when {
                score < 425 -> 1
                score in 425..474 -> 2
                score in 475..524 -> 3
                else -> 4
            }
        }
    }
}
