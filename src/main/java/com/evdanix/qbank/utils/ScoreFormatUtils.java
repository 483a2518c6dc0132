package com.evdanix.qbank.utils;

import java.math.BigDecimal;

/** Scores on the share images: at most one decimal, no trailing zeros (85.0 → "85", 72.46 → "72.5"). */
public class ScoreFormatUtils {

    public static String formatScore(double score) {
        return BigDecimal.valueOf(score).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
