package com.evdanix.cet.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic for the essay statistics.
 */
public final class MathUtil {

    private MathUtil() {
    }

    /** a / b to 4 decimal places; 0 when b is 0. */
    public static double divide(int a, int b) {
        if (b == 0) {
            return 0;
        }
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 4, RoundingMode.HALF_UP).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }
}
