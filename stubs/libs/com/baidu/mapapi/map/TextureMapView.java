// Plain stand-in for Baidu's map view (no map tiles here): a grey field with the overlays drawn
// around the camera centre at the zoom's scale (circles filled, markers as their icon or a dot).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class TextureMapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here, as are onPause and onDestroy; the Baidu SDK's TextureMapView uses these
     * lifecycle calls to resume, pause and release its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(230, 230, 230));
        MapStatus status = map.status;
        if (status == null || status.target == null) {
            return;
        }
        // web-mercator scale: pixels per degree of longitude at this zoom
        double pxPerDeg = 256 * Math.pow(2, status.zoom) / 360;
        double cos = Math.cos(Math.toRadians(status.target.latitude));
        float dot = 6 * getResources().getDisplayMetrics().density;
        for (OverlayOptions o : map.overlays) {
            if (o instanceof CircleOptions) {
                CircleOptions c = (CircleOptions) o;
                paint.setColor(c.fillColor);
                float r = (float) (c.radius / 111320.0 / cos * pxPerDeg);
                canvas.drawCircle(x(c.center, status, pxPerDeg), y(c.center, status, pxPerDeg, cos), r, paint);
            } else {
                MarkerOptions m = (MarkerOptions) o;
                float x = x(m.position, status, pxPerDeg);
                float y = y(m.position, status, pxPerDeg, cos);
                Bitmap icon = m.icon == null ? null : BitmapFactory.decodeResource(getResources(), m.icon.resId);
                if (icon != null) {
                    canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
                } else {
                    paint.setColor(Color.rgb(51, 133, 255));
                    canvas.drawCircle(x, y, dot, paint);
                }
            }
        }
    }

    private float x(LatLng p, MapStatus s, double pxPerDeg) {
        return (float) (getWidth() / 2.0 + (p.longitude - s.target.longitude) * pxPerDeg);
    }

    private float y(LatLng p, MapStatus s, double pxPerDeg, double cos) {
        return (float) (getHeight() / 2.0 - (p.latitude - s.target.latitude) * pxPerDeg / cos);
    }
}
