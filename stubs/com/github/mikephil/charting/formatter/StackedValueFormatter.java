// Stand-in for MPAndroidChart's StackedValueFormatter (not served): a value with the given number of
// decimals and a suffix; the stand-in has no stacked bars, so each value is labelled alone.
package com.github.mikephil.charting.formatter;

import java.math.BigDecimal;

public class StackedValueFormatter extends ValueFormatter {
    private final String suffix;
    private final int decimals;

    public StackedValueFormatter(boolean drawWholeStack, String suffix, int decimals) {
        this.suffix = suffix;
        this.decimals = decimals;
    }

    @Override
    public String getFormattedValue(float value) {
        return new BigDecimal(value).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString() + suffix;
    }
}
