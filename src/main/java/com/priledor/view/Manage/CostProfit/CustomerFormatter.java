/*
 * Formats chart numbers. Value labels show the float's own text, while Y-axis labels go through a
 * grouped two-decimal DecimalFormat.
 */
package com.priledor.view.Manage.CostProfit;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class CustomerFormatter implements ValueFormatter, YAxisValueFormatter {
    protected DecimalFormat mFormat;
    protected List<String> mXVals;
    /**
     * This constructor leaves mXVals null. Only the ChartData constructor fills it.
     */
    public CustomerFormatter(DecimalFormat format) {
        mFormat = format;
    }
    public CustomerFormatter(ChartData data) {
        // With this pattern, 1234567.5 becomes "1,234,567.50" and 0 becomes "0.00".
        mFormat = new DecimalFormat("###,###,###,###,###,###,##0.00");
        mXVals = data.getXVals();
    }
    @Override
    public String getFormattedValue(float value, Entry entry, int datasetIndex, ViewPortHandler viewPortHandler) {
        String result;
        // Zero prints as "0". Other values use Float.toString, so 12.5f gives "12.5", 0.1f gives
        // "0.1", and 1.0E7f or larger switches to scientific text such as "1.0E7".
        if (value == 0) result = "0";
        else result = value + "";    //不使用mFormat，保留原始小数位
        result = result.replace("\n", "\n");
        return result;
    }
    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value);
    }
}
