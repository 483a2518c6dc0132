/*
 * Shows a line chart of five speaking-assessment scores read from the fragment arguments and wires
 * a share button. loadResults is the entry point: it hides the share view when the app type is 7
 * and reads the serialized result list under the key pingCeKouYuResultList. Only when that list
 * holds exactly five records does it copy their scores into slots 1 to 5 of scores, then run chart
 * styling, axis setup, data loading and click binding in that order. The views lineChart and
 * shareView must already be bound before loadResults runs.
 */
package com.evdanix.cet.fragment.speaking;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cet.ClickObserver;
import com.evdanix.cet.entity.kouyu.KouYuPingCeJiLu;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class OralCurFragment extends BaseFragment {

    LineChart lineChart;

    TextView shareView;

    /**
     * Seven labels with blank ends let the x axis run from 0 to 6 while the five points sit at
     * positions 1 to 5, so no point touches the chart edge.
     */
    private String[] optionLabels = {"", "第一次", "第二次", "第三次", "第四次", "第五次", ""};
    /**
     * Slots 0 and 6 stay 0 and are never plotted; loadChartData uses only indices 1 to 5.
     */
    private int[] scores = new int[7];
    ArrayList<KouYuPingCeJiLu> pingCeResults;

    @Override
    public void initData() {

    }

    public void loadResults() {
        if(AppTypeHelper.INSTANCE.getAPP_TYPE()==7){
            shareView.setVisibility(View.GONE);
        }
        // A missing key yields null, and any size other than five leaves the chart empty and the
        // share view without a click handler.
        pingCeResults = (ArrayList<KouYuPingCeJiLu>) getArguments().getSerializable("pingCeKouYuResultList");
        if (pingCeResults != null && pingCeResults.size() == 5) {
            scores[0] = 0;
            scores[1] = pingCeResults.get(0).getScore();
            scores[2] = pingCeResults.get(1).getScore();
            scores[3] = pingCeResults.get(2).getScore();
            scores[4] = pingCeResults.get(3).getScore();
            scores[5] = pingCeResults.get(4).getScore();


            configureChart();
            configureXAxis();
            loadChartData();
            bindShareClick();
        }
    }

    private void bindShareClick() {
        // throttleFirst passes the first click and drops any further clicks within the next 500
        // ms, so a quick double tap opens the share screen once.
        RxView.clicks(shareView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onClicked() {
                        // Passes the same five-record list that drove the chart.
                        AppNavigator.openOralShare(activity, pingCeResults);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void configureXAxis() {
        XAxis xAxis;

        xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(Color.parseColor("#666666"));
        xAxis.setTextSize(10f);
        xAxis.setGridColor(Color.parseColor("#e2e2e2"));
        xAxis.setGridLineWidth(1f);
        xAxis.setAxisLineColor(Color.parseColor("#666666"));
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setLabelCount(optionLabels.length - 1);
        // The axis range is fixed at 0 to 6 (optionLabels.length - 1), so the blank labels at both
        // ends frame the five data points.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum((float) (optionLabels.length - 1));

        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // Float positions are truncated to an index, e.g. 3.0 gives optionLabels[3]; an
                // index past the end of the array returns an empty label.
                int index = (int) value;
                if (index >= optionLabels.length) {
                    return "";
                }
                return optionLabels[index];
            }
        });

        lineChart.setDescription(null);

        YAxis leftAxis = lineChart.getAxis(YAxis.AxisDependency.LEFT);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        // Forcing six evenly spaced labels over 0 to 100 places them at 0, 20, 40, 60, 80 and 100.
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextColor(Color.parseColor("#666666"));
        leftAxis.setGranularity(1f);
        leftAxis.setGridLineWidth(1f);
        leftAxis.setGridColor(Color.parseColor("#e2e2e2"));
        leftAxis.setGranularity(50f);
        leftAxis.setDrawLabels(true);

        leftAxis = lineChart.getAxis(YAxis.AxisDependency.RIGHT);
        // Only the left axis shows scores; the right axis is hidden entirely.
        leftAxis.setEnabled(false);
    }

    private void configureChart() {
        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(Color.WHITE);
        lineChart.setScaleEnabled(false);
        // With touch and scaling off the chart is static. The extra top offset adds 40 units of
        // space above the plot area.
        lineChart.setTouchEnabled(false);
        lineChart.setExtraTopOffset(40f);
        lineChart.getLegend().setEnabled(false);
    }

    private void loadChartData() {
        ArrayList<Entry> xEntryList = new ArrayList<Entry>();
        // Each entry pairs an x position from 1 to 5 with the score in the same slot, e.g. the
        // third record's score is plotted at x = 3.
        xEntryList.add(new Entry(1f, scores[1]));
        xEntryList.add(new Entry(2f, scores[2]));
        xEntryList.add(new Entry(3f, scores[3]));
        xEntryList.add(new Entry(4f, scores[4]));
        xEntryList.add(new Entry(5f, scores[5]));

        LineDataSet xLineDataSet = new LineDataSet(xEntryList, "");
        xLineDataSet.setCircleColor(Color.rgb(242, 204, 13));
        xLineDataSet.setValueTextColor(Color.parseColor("#f2cc0d"));
        xLineDataSet.setValueTextSize(15f);
        xLineDataSet.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // Point labels are shown as whole numbers by truncation, e.g. a value of 87.6
                // displays as 87.
                return String.valueOf((int) Float.parseFloat(value + ""));
            }
        });
        xLineDataSet.setColor(Color.parseColor("#f2cc0d"));

        xLineDataSet.setLineWidth(2f);
        xLineDataSet.setCircleRadius(6f);
        xLineDataSet.setCircleHoleColor(Color.parseColor("#f2cc0d"));
        xLineDataSet.setHighLightColor(Color.parseColor("#e2e2e2"));

        LineData lineData = new LineData(xLineDataSet);
        lineChart.setData(lineData);

    }

}
