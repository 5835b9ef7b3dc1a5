/*
 * Bar data set that colors each bar by its value: an entry below 60 takes the set's first color
 * and any other entry the second, so two colors must be set before drawing.
 */
package com.priledor.view.Manage.ServiceAnalysis.MYD;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class MyBarDataSet extends BarDataSet {

    public MyBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    // 此处可以修改指定位置 Bar 的颜色
    @Override
    public int getColor(int index) {
        if(getEntryForXIndex(index).getVal()<60f){
            return mColors.get(0);
        }else{
            return mColors.get(1);
        }
    }
}
