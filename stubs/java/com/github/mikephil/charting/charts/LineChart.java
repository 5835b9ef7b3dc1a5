// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers: a plain line chart. Each data set's points (at their x labels' slots) are joined by a
// line in its colour, optionally filled down to 0, with a circle and the value written at each
// point; the selected point gets a ring in the highlight colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawEntries(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(i);
            List<Entry> entries = set.getYVals();
            if (entries.isEmpty()) continue;
            Path line = new Path();
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                if (j == 0) line.moveTo(slotCentre(e.getXIndex()), yPixel(e.getVal()));
                else line.lineTo(slotCentre(e.getXIndex()), yPixel(e.getVal()));
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(slotCentre(entries.get(entries.size() - 1).getXIndex()), baseline());
                fill.lineTo(slotCentre(entries.get(0).getXIndex()), baseline());
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) plot.left, (int) plot.top, (int) plot.right, (int) plot.bottom);
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getFillColor());
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            // The whole line takes the set's first colour, whereas MPAndroidChart colours each
            // segment with the colour for its entry when a set has several.
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                float x = slotCentre(e.getXIndex()), y = yPixel(e.getVal()), r = dp(set.getCircleRadius());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor(j));
                canvas.drawCircle(x, y, r, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, r / 2, paint);
                }
                // The selected point gets a ring, whereas MPAndroidChart marks it with highlight
                // lines across the chart.
                if (mHighlighted != null && mHighlighted.getDataSetIndex() == i && mHighlighted.getXIndex() == e.getXIndex()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(set.getHighLightColor());
                    canvas.drawCircle(x, y, r * 2, paint);
                }
                if (mData.isDrawValuesEnabled()) {
                    valuePaint(set);
                    canvas.drawText(formatValue(e.getVal(), e, i), x, y - r - dp(3), paint);
                }
            }
        }
    }

    /** The point in the touched slot nearest the touch, of any data set. */
    @Override
    protected Highlight highlightAt(float x, float y) {
        int xIndex = slotAt(x);
        if (xIndex < 0) return null;
        Highlight nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            Entry e = mData.getDataSetByIndex(i).getEntryForXIndex(xIndex);
            if (e != null && Math.abs(yPixel(e.getVal()) - y) < best) {
                best = Math.abs(yPixel(e.getVal()) - y);
                nearest = new Highlight(xIndex, i);
            }
        }
        return nearest;
    }
}
