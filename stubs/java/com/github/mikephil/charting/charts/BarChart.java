// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers: a plain bar chart. At each x label the data sets' bars stand side by side from 0 to their
// value, each in its data set's colour for its position, with the value written above (or inside)
// the bar; the selected bar is covered in its data set's highlight colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawValueAboveBar = true;
    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** The rectangle the entry's bar is drawn in, in px (empty before the chart is drawn). */
    public RectF getBarBounds(BarEntry e) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            if (mData.getDataSetByIndex(i).getYVals().contains(e)) return barRect(i, e);
        }
        return new RectF();
    }

    /** The room one bar has: the slot is shared by the data sets and the gap between groups. */
    private float barRoom() {
        return slotWidth() / (mData.getDataSetCount() + mData.getGroupSpace() / 100f);
    }

    private float roomLeft(int dataSetIndex, int xIndex) {
        float room = barRoom();
        return plot.left + slotWidth() * xIndex + room * mData.getGroupSpace() / 200f + room * dataSetIndex;
    }

    private RectF barRect(int dataSetIndex, Entry e) {
        BarDataSet set = (BarDataSet) mData.getDataSetByIndex(dataSetIndex);
        float room = barRoom(), inset = room * set.getBarSpacePercent() / 200f;
        float left = roomLeft(dataSetIndex, e.getXIndex()) + inset;
        float y = yPixel(e.getVal()), base = baseline();
        return new RectF(left, Math.min(y, base), left + room - 2 * inset, Math.max(y, base));
    }

    @Override
    protected void drawEntries(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(i);
            List<BarEntry> entries = set.getYVals();
            for (int j = 0; j < entries.size(); j++) {
                BarEntry e = entries.get(j);
                RectF bar = barRect(i, e);
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(bar.left, plot.top, bar.right, plot.bottom, paint);
                }
                paint.setColor(set.getColor(j));
                canvas.drawRect(bar, paint);
                if (mHighlighted != null && mHighlighted.getDataSetIndex() == i && mHighlighted.getXIndex() == e.getXIndex()) {
                    paint.setColor(set.getHighLightColor());
                    paint.setAlpha(120);
                    canvas.drawRect(bar, paint);
                }
                if (mData.isDrawValuesEnabled()) {
                    valuePaint(set);
                    boolean up = e.getVal() >= 0;
                    float y = drawValueAboveBar == up ? bar.top - dp(3) : bar.top + paint.getTextSize() + dp(2);
                    if (!up) y = drawValueAboveBar ? bar.bottom + paint.getTextSize() + dp(2) : bar.bottom - dp(3);
                    canvas.drawText(formatValue(e.getVal(), e, i), bar.centerX(), y, paint);
                }
            }
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        int xIndex = slotAt(x);
        if (xIndex < 0) return null;
        int dataSetIndex = (int) ((x - roomLeft(0, xIndex)) / barRoom());
        if (dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) return null;
        return new Highlight(xIndex, dataSetIndex);
    }
}
