/*
 * Formats chart values with thousands grouping, exactly two decimals and a trailing percent sign.
 * The pattern is fixed when the formatter is built and does not depend on the chart data passed
 * in.
 */
package com.priledor.view.Manage.Analysis;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * 折线图数值（离职率、利润率）：按百分比显示，保留两位小数，如 12.5 显示为 "12.50%"。
 * data 为折线图的数据，与 CustomerFormatter 的构造方式一致。
 */
public class CustomerPercentFormatter implements ValueFormatter {
    protected DecimalFormat mFormat;

    public CustomerPercentFormatter(ChartData data) {
        // A value of 1234.5 gives 1,234.50%. The value is not multiplied by 100, so callers pass
        // percentages, not fractions.
        mFormat = new DecimalFormat("###,###,###,##0.00");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + "%";
    }
}
