// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers: the base of the bar and line charts. Each x label has an equal slot across the content;
// the y range runs from the smaller of 0 and the least value (or the axis minimum set) to the largest
// value plus the axis' top space (or the axis maximum set). The plain chart always shows every slot,
// so the zoom, drag and visible-range settings are kept but change nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private static final int Y_STEPS = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final DecimalFormat axisFormat = new DecimalFormat("###,###,##0.#");
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawBorders;
    private float extraBottomOffset;
    private float yMin, yMax;
    protected final RectF plot = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /**
     * This and the six setters below it drop their argument, unlike MPAndroidChart, where they
     * turn dragging, scaling, pinch zoom and double-tap zoom on or off and bound how many x values
     * show at once.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setVisibleXRangeMaximum(float range) {
    }

    public void setVisibleXRangeMinimum(float range) {
    }

    /** Extra room below the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /** Where an entry is drawn, in px. */
    public PointF getPosition(Entry e, YAxis.AxisDependency axis) {
        // The axis argument is ignored, since both axes share one range here; MPAndroidChart
        // places each entry against the range of the axis it is given.
        return new PointF(slotCentre(e.getXIndex()), yPixel(e.getVal()));
    }

    protected int slotCount() {
        int count = mData.getXVals().size();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            for (Entry e : mData.getDataSetByIndex(i).getYVals()) count = Math.max(count, e.getXIndex() + 1);
        }
        return Math.max(count, 1);
    }

    protected float slotWidth() {
        return plot.width() / slotCount();
    }

    protected float slotCentre(int xIndex) {
        return plot.left + slotWidth() * (xIndex + 0.5f);
    }

    /** The slot under this x, or -1. */
    protected int slotAt(float x) {
        if (x < plot.left || x > plot.right) return -1;
        return Math.min(slotCount() - 1, (int) ((x - plot.left) / slotWidth()));
    }

    protected float yPixel(float value) {
        return plot.bottom - (value - yMin) / (yMax - yMin) * plot.height();
    }

    /** Where bars start and fills end: 0, or the edge of the range nearest to it. */
    protected float baseline() {
        return yPixel(Math.max(yMin, Math.min(yMax, 0f)));
    }

    private String axisLabel(YAxis axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis)
                : axisFormat.format(value);
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        // One y range serves both axes, taken from the left axis unless only the right one is
        // enabled, whereas MPAndroidChart gives each axis its own range from the data sets that
        // depend on it.
        YAxis range = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        float[] data = mData.getYRange();
        yMin = range.getAxisMinValue() != null ? range.getAxisMinValue() : Math.min(0f, data[0]);
        float top = Math.max(data[1], yMin);
        yMax = range.getAxisMaxValue() != null ? range.getAxisMaxValue()
                : top + (top - yMin) * range.getSpaceTop() / 100f;
        if (yMax <= yMin) yMax = yMin + 1;

        plot.set(content);
        paint.setTextSize(dp(axisLeft.getTextSize()));
        if (axisLeft.isEnabled()) plot.left += paint.measureText(axisLabel(axisLeft, yMax)) + dp(6);
        paint.setTextSize(dp(axisRight.getTextSize()));
        if (axisRight.isEnabled()) plot.right -= paint.measureText(axisLabel(axisRight, yMax)) + dp(6);
        float xLabelRoom = xAxis.isEnabled() ? dp(xAxis.getTextSize()) * (xAxis.getLabelRotationAngle() != 0 ? 3 : 1) + dp(6) : 0;
        if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) plot.bottom -= xLabelRoom;
        else plot.top += xLabelRoom;
        plot.top += dp(12);
        plot.bottom -= dp(extraBottomOffset);

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(plot, paint);
        }
        paint.setStrokeWidth(dp(0.5f));
        // Labels and grid lines sit at six evenly spaced values from yMin to yMax, whereas
        // MPAndroidChart rounds its label step to a round interval.
        for (int i = 0; i <= Y_STEPS; i++) {
            float value = yMin + (yMax - yMin) * i / Y_STEPS, y = yPixel(value);
            if (axisLeft.isDrawGridLinesEnabled() && axisLeft.isEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            drawAxisLabel(canvas, axisLeft, value, plot.left - dp(3), y, Paint.Align.RIGHT);
            drawAxisLabel(canvas, axisRight, value, plot.right + dp(3), y, Paint.Align.LEFT);
        }
        List<String> labels = mData.getXVals();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < slotCount(); i++) {
            float x = slotCentre(i);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            }
            // Every label is drawn even where labels overlap, unlike MPAndroidChart, which skips
            // labels to keep them apart.
            if (xAxis.isEnabled() && i < labels.size()) {
                paint.setColor(xAxis.getTextColor());
                paint.setTextSize(dp(xAxis.getTextSize()));
                float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? plot.bottom + dp(3) + paint.getTextSize()
                        : plot.top - dp(3);
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
                canvas.drawText(String.valueOf(labels.get(i)), x, y, paint);
                canvas.restore();
            }
        }
        drawEntries(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(plot, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    private void drawAxisLabel(Canvas canvas, YAxis axis, float value, float x, float y, Paint.Align align) {
        if (!axis.isEnabled()) return;
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
        canvas.drawText(axisLabel(axis, value), x, y + paint.getTextSize() / 3, paint);
    }

    /** Draws the data sets' entries inside the plot. */
    protected abstract void drawEntries(Canvas canvas);
}
