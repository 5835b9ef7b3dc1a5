// Stand-in for the MPAndroidChart library (v2 API, not on Maven Central), written from the app's
// callers: the base of the plain chart views. A chart keeps the data it is given and draws it at once
// (no animation, zoom or drag), with its legend and description; a tap on an entry selects it and
// tells the OnChartValueSelectedListener, a tap beside every entry clears the selection.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected Highlight mHighlighted;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Legend legend = new Legend();
    private final DecimalFormat plainFormat = new DecimalFormat("###,###,##0.##");
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;
    private boolean touchEnabled = true;
    private OnChartValueSelectedListener listener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the first of these (null or empty: none). */
    public void highlightValues(Highlight[] highlights) {
        // Only the first highlight is kept, whereas MPAndroidChart highlights every one it is
        // given.
        mHighlighted = highlights == null || highlights.length == 0 ? null : highlights[0];
        invalidate();
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Draws the data inside the content area. */
    protected abstract void drawData(Canvas canvas, RectF content);

    /** The entry at this point, or null. */
    protected abstract Highlight highlightAt(float x, float y);

    /** The legend's colours and labels. */
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.getDataSetByIndex(i);
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                // Each labelled set shows only its first colour, whereas MPAndroidChart's legend
                // gives a form for each of a set's colours and names only the last.
                entries.add(new Object[] {set.getColor(0), set.getLabel()});
            }
        }
        return entries;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The text drawn for an entry's value. */
    protected String formatValue(float value, Entry entry, int dataSetIndex) {
        ValueFormatter formatter = mData.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value, entry, dataSetIndex, viewPortHandler)
                : plainFormat.format(value);
    }

    /** Sets the paint up for drawing a data set's values. */
    protected void valuePaint(DataSet<?> set) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mData.getValueTextColor());
        Float size = mData.getValueTextSize();
        paint.setTextSize(dp(size != null ? size : set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private boolean hasEntries() {
        if (mData == null) return false;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            if (mData.getDataSetByIndex(i).getEntryCount() > 0) return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (!hasEntries()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            canvas.drawText(noDataText, width / 2, height / 2, paint);
            if (noDataTextDescription != null && !noDataTextDescription.isEmpty()) {
                canvas.drawText(noDataTextDescription, width / 2, height / 2 + dp(18), paint);
            }
            return;
        }
        RectF content = new RectF(dp(5), dp(5), width - dp(5), height - dp(5));
        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(9));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, width - dp(5), height - dp(5), paint);
            content.bottom -= dp(12);
        }
        if (legend.isEnabled()) drawLegend(canvas, content);
        viewPortHandler.getContentRect().set(content);
        drawData(canvas, content);
    }

    /** Draws the legend beside or below the content, taking its room from the content. */
    private void drawLegend(Canvas canvas, RectF content) {
        List<Object[]> entries = legendEntries();
        if (entries.isEmpty()) return;
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float form = dp(legend.getFormSize()), space = dp(legend.getXEntrySpace());
        float line = Math.max(form, paint.getTextSize()) + dp(legend.getYEntrySpace()) + dp(3);
        boolean right = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART
                || legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART_INSIDE;
        float widest = 0;
        for (Object[] e : entries) widest = Math.max(widest, form + dp(4) + paint.measureText((String) e[1]));
        float x, y;
        List<float[]> places = new ArrayList<>();
        if (right) {
            x = content.right - widest;
            y = content.top;
            for (int i = 0; i < entries.size(); i++) places.add(new float[] {x, y + i * line});
            if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) content.right -= widest + space;
        } else {
            List<List<Integer>> rows = new ArrayList<>();
            List<Float> rowWidths = new ArrayList<>();
            float rowWidth = 0;
            for (int i = 0; i < entries.size(); i++) {
                float w = form + dp(4) + paint.measureText((String) entries.get(i)[1]);
                if (rows.isEmpty() || rowWidth + w > content.width()) {
                    rows.add(new ArrayList<Integer>());
                    rowWidths.add(0f);
                    rowWidth = 0;
                }
                rows.get(rows.size() - 1).add(i);
                rowWidth += w + space;
                rowWidths.set(rows.size() - 1, rowWidth - space);
            }
            y = content.bottom - rows.size() * line;
            for (int r = 0; r < rows.size(); r++) {
                x = legend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER
                        ? content.centerX() - rowWidths.get(r) / 2 : content.left;
                for (int i : rows.get(r)) {
                    places.add(new float[] {x, y + r * line});
                    x += form + dp(4) + paint.measureText((String) entries.get(i)[1]) + space;
                }
            }
            content.bottom -= rows.size() * line + dp(4);
        }
        for (int i = 0; i < entries.size(); i++) {
            float px = places.get(i)[0], py = places.get(i)[1] + line / 2;
            paint.setColor((Integer) entries.get(i)[0]);
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(px + form / 2, py, form / 2, paint);
            } else {
                canvas.drawRect(px, py - form / 2, px + form, py + form / 2, paint);
            }
            paint.setColor(legend.getTextColor());
            canvas.drawText((String) entries.get(i)[1], px + form + dp(4), py + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) return super.onTouchEvent(event);
        // Any gesture that ends here selects, drags included; MPAndroidChart selects on a single
        // tap only, and a tap on the entry already selected clears the selection rather than
        // keeping it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = highlightAt(event.getX(), event.getY());
            Entry entry = null;
            if (h != null && mData.getDataSetByIndex(h.getDataSetIndex()).isHighlightEnabled()) {
                entry = mData.getDataSetByIndex(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
            }
            mHighlighted = entry == null ? null : h;
            invalidate();
            if (listener != null) {
                if (entry == null) listener.onNothingSelected();
                else listener.onValueSelected(entry, h.getDataSetIndex(), h);
            }
            performClick();
        }
        return true;
    }
}
