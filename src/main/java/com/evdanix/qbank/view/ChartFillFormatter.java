package com.evdanix.qbank.view;

import com.evdanix.qbank.utils.ScoreFormatUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** Labels the points of a correct-rate curve as percentages: 80 reads "80%", 66.67 reads "66.7%". */
public class ChartFillFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return ScoreFormatUtils.formatScore(value) + "%";
    }
}
