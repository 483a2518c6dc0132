// Stand-in for MPAndroidChart's LineChart (not served): draws its data simply in onDraw: grid
// background, horizontal grid lines with the left axis labels, the x labels, and each data set as a
// polyline with circles and value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The legend is only held for callers to configure; this stub never draws it, unlike
     * MPAndroidChart, which draws the legend beside the chart.
     */
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean touchEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private String noDataText = "No chart data available.";
    private float extraTopOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description desc) {
        description = desc;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /**
     * This stub only redraws and recomputes axis ranges on the next onDraw, whereas
     * MPAndroidChart's notifyDataSetChanged recalculates ranges and offsets but does not redraw,
     * so callers there also call invalidate().
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * Setting the colour here also turns the grid background on, unlike MPAndroidChart, where only
     * setDrawGridBackground(true) enables it.
     */
    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
        drawGridBackground = true;
    }

    /**
     * The touch, scale and pinch-zoom flags are only stored; this stub handles no touch input,
     * whereas MPAndroidChart uses them to drag, scale and pinch-zoom the chart.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** Extra space above the chart, in dp. */
    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    private boolean hasEntries() {
        if (data == null) return false;
        for (ILineDataSet set : data.getDataSets()) if (set.getEntryCount() > 0) return true;
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);

        float pad = 8 * density;
        float left = pad + (axisLeft.isEnabled() ? 32 * density : 0);
        float right = getWidth() - pad - (axisRight.isEnabled() ? 32 * density : 0);
        float top = pad + extraTopOffset * density;
        float bottom = getHeight() - pad - (xAxis.isEnabled() ? 16 * density : 0);
        if (right <= left || bottom <= top) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawYAxis(canvas, axisLeft, left, right, top, bottom, true);
        drawYAxis(canvas, axisRight, left, right, top, bottom, false);
        drawXAxis(canvas, left, right, top, bottom);
        for (ILineDataSet set : data.getDataSets()) {
            YAxis axis = getAxis(set.getAxisDependency());
            drawSet(canvas, set, axis, left, right, top, bottom);
        }
        if (description != null && description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(description.getTextSize() * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, bottom - pad, paint);
        }
    }

    private float xPos(float x, float left, float right) {
        return left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * (right - left);
    }

    private static float yPos(YAxis axis, float y, float top, float bottom) {
        float share = (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum());
        return bottom - (axis.isInverted() ? 1 - share : share) * (bottom - top);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float left, float right, float top, float bottom, boolean isLeft) {
        if (!axis.isEnabled()) return;
        int count = 6;
        for (int i = 0; i < count; i++) {
            float value = axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / (count - 1);
            float y = yPos(axis, value, top, bottom);
            if (isLeft) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.LTGRAY);
                paint.setStrokeWidth(density);
                paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
                canvas.drawLine(left, y, right, y, paint);
                paint.setPathEffect(null);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            paint.setTextSize(axis.getTextSize() * density);
            paint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(axis.label(value), isLeft ? left - 4 * density : right + 4 * density, y, paint);
        }
    }

    private void drawXAxis(Canvas canvas, float left, float right, float top, float bottom) {
        if (!xAxis.isEnabled()) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float labelY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top - 4 * density : bottom + 14 * density;
        for (float x = xAxis.getAxisMinimum(); x <= xAxis.getAxisMaximum() + 1e-3f; x += 1f) {
            canvas.drawText(xAxis.label(x), xPos(x, left, right), labelY, paint);
        }
    }

    private void drawSet(Canvas canvas, ILineDataSet set, YAxis axis, float left, float right, float top, float bottom) {
        if (set.getEntryCount() == 0) return;
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPos(e.getX(), left, right);
            float y = yPos(axis, e.getY(), top, bottom);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, paint);
        ValueFormatter formatter = set.getValueFormatter();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPos(e.getX(), left, right);
            float y = yPos(axis, e.getY(), top, bottom);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize() * density);
                paint.setTextAlign(Paint.Align.CENTER);
                String label = formatter != null ? formatter.getFormattedValue(e.getY()) : axis.label(e.getY());
                canvas.drawText(label, x, y - (set.getCircleRadius() + 4) * density, paint);
            }
        }
    }
}
