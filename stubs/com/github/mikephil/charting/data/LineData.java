// Stand-in for MPAndroidChart's LineData (not served): the data sets of a line chart; value text
// settings given here go to every set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(ILineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public void notifyDataChanged() {
        // values are read at draw time, so there is nothing cached to recompute
    }

    public void setValueTextColor(int color) {
        for (ILineDataSet set : dataSets) if (set instanceof LineDataSet) ((LineDataSet) set).setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        for (ILineDataSet set : dataSets) if (set instanceof LineDataSet) ((LineDataSet) set).setValueTextSize(size);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (ILineDataSet set : dataSets) if (set instanceof LineDataSet) ((LineDataSet) set).setValueFormatter(formatter);
    }

    public void setDrawValues(boolean enabled) {
        for (ILineDataSet set : dataSets) if (set instanceof LineDataSet) ((LineDataSet) set).setDrawValues(enabled);
    }
}
