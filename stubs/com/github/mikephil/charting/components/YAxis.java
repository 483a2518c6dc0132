// Stand-in for MPAndroidChart's YAxis (not served).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;
    private float spaceTop = 10f;
    private boolean drawZeroLine;
    private boolean inverted;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    /** Space above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    /** Whether the highest value is drawn at the bottom. */
    public void setInverted(boolean enabled) {
        inverted = enabled;
    }

    public boolean isInverted() {
        return inverted;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        super.calculate(dataMin, dataMax + (customMax ? 0 : range * spaceTop / 100f));
    }
}
