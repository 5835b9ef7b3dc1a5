// Stand-in for the Baidu map SDK (a native, server-backed map engine that can't run here), written
// from the app's callers: a plain map view with no tiles. It shows a grid, its centre's coordinates
// and each marker (its icon, or a red dot) placed by its offset from the centre at the zoom level
// (at zoom z, 256 * 2^z px span 360 degrees).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class MapView extends View {

    static final float DEFAULT_ZOOM = 12f;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    // The real view pauses, resumes and frees its native engine here; this one has none.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        float density = getResources().getDisplayMetrics().density;
        canvas.drawColor(Color.rgb(0xf2, 0xef, 0xe9));
        paint.setColor(Color.rgb(0xdd, 0xd8, 0xcc));
        paint.setStrokeWidth(1);
        float step = 40 * density;
        for (float x = 0; x < width; x += step) canvas.drawLine(x, 0, x, height, paint);
        for (float y = 0; y < height; y += step) canvas.drawLine(0, y, width, y, paint);
        if (map.centre == null) return;
        double pxPerDegree = 256 * Math.pow(2, map.zoom) / 360 * density;
        for (MarkerOptions marker : map.markers) {
            if (marker.position == null) continue;
            // Latitude uses the same linear scale as longitude, so marker heights differ from the
            // real map's Mercator projection, whose vertical scale grows away from the equator.
            float x = (float) (width / 2f + (marker.position.longitude - map.centre.longitude) * pxPerDegree);
            float y = (float) (height / 2f - (marker.position.latitude - map.centre.latitude) * pxPerDegree);
            Bitmap icon = marker.icon == null ? null : BitmapFactory.decodeResource(getResources(), marker.icon.resourceId);
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, 8 * density, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * density);
        canvas.drawText(String.format(Locale.US, "%.6f, %.6f", map.centre.latitude, map.centre.longitude),
                8 * density, height - 8 * density, paint);
    }
}
