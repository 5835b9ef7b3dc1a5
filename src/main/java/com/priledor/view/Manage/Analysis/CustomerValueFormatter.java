/*
 * Formats chart values as whole numbers with thousands grouping, so 1234.0 becomes 1,234.
 */
package com.priledor.view.Manage.Analysis;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * 柱状图数值：人数、次数按整数显示，如 12.0 显示为 "12"。
 */
public class CustomerValueFormatter implements ValueFormatter {
    protected DecimalFormat mFormat;

    public CustomerValueFormatter() {
        // There are no decimal places, so DecimalFormat's default half-even rounding applies: 2.5
        // shows as 2 and 3.5 as 4.
        mFormat = new DecimalFormat("###,###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
