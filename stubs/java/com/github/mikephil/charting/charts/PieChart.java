// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers: a plain pie chart. The data set's entries are slices in proportion to their values, from
// the rotation angle clockwise, each in its colour with its value (as a percentage of the whole when
// setUsePercentValues is on) written in it; the hole and centre text are drawn when asked for, and
// the selected slice moves out by the data set's selection shift.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * This pie never turns by touch, because setRotationEnabled ignores its argument; in
 * MPAndroidChart a pie with rotation enabled turns as it is dragged. The library also writes each
 * slice's x label in the slice, which this stub never does.
 */
public class PieChart extends Chart<PieData> {

    private String centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean usePercentValues;
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(String text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** The hole's radius, in percent of the pie's. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** The radius of the pale ring round the hole, in percent of the pie's. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** The plain pie doesn't turn by touch. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    private float total() {
        float total = 0;
        for (Entry e : mData.getDataSet().getYVals()) total += Math.abs(e.getVal());
        return total == 0 ? 1 : total;
    }

    @Override
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        PieDataSet set = mData.getDataSet();
        List<String> labels = mData.getXVals();
        for (int j = 0; j < set.getEntryCount(); j++) {
            int x = set.getYVals().get(j).getXIndex();
            if (x < labels.size()) entries.add(new Object[] {set.getColor(j), labels.get(x)});
        }
        return entries;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        float shift = dp(set.getSelectionShift());
        float radius = Math.min(content.width(), content.height()) / 2 - shift;
        if (radius <= 0) return;
        circle.set(content.centerX() - radius, content.centerY() - radius, content.centerX() + radius, content.centerY() + radius);
        float total = total(), angle = rotationAngle;
        List<Entry> entries = set.getYVals();
        for (int j = 0; j < entries.size(); j++) {
            Entry e = entries.get(j);
            float sweep = Math.abs(e.getVal()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2);
            RectF oval = new RectF(circle);
            if (mHighlighted != null && mHighlighted.getXIndex() == e.getXIndex()) {
                oval.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(j));
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, paint);
            if (mData.isDrawValuesEnabled()) {
                valuePaint(set);
                float value = usePercentValues ? Math.abs(e.getVal()) / total * 100f : e.getVal();
                float r = drawHole ? radius * (1 + holeRadius / 100f) / 2 : radius * 0.6f;
                canvas.drawText(formatValue(value, e, 0), oval.centerX() + (float) Math.cos(mid) * r,
                        oval.centerY() + (float) Math.sin(mid) * r, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setAlpha(100);
            canvas.drawCircle(circle.centerX(), circle.centerY(), radius * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(circle.centerX(), circle.centerY(), radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && !centerText.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText, circle.centerX(), circle.centerY() + paint.getTextSize() / 3, paint);
        }
    }

    /** The slice under the touch (not in the hole). */
    @Override
    protected Highlight highlightAt(float x, float y) {
        float dx = x - circle.centerX(), dy = y - circle.centerY();
        double distance = Math.hypot(dx, dy), radius = circle.width() / 2;
        if (distance > radius || (drawHole && distance < radius * holeRadius / 100f)) return null;
        float touch = (float) Math.toDegrees(Math.atan2(dy, dx));
        float from = ((touch - rotationAngle) % 360 + 360) % 360, angle = 0, total = total();
        for (Entry e : mData.getDataSet().getYVals()) {
            angle += Math.abs(e.getVal()) / total * 360f;
            if (from <= angle) return new Highlight(e.getXIndex(), 0);
        }
        return null;
    }
}
