// Stand-in for AMap's AMap, the map controller, without AMap's renderer or tiles: it keeps the
// markers, lines and camera, and draws them on a plain background in Web Mercator projection
// (markers as their images, or a red dot).
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final View mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition mCamera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10f);

    AMap(View view) {
        mView = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mView);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, mView);
        mPolylines.add(polyline);
        mView.invalidate();
        return polyline;
    }

    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
        mView.invalidate();
    }

    public UiSettings getUiSettings() { return mUiSettings; }
    /**
     * Empty in this stub, so the style data is dropped and the map keeps its plain background,
     * unlike AMap, which applies the custom style to the map.
     */
    public void setCustomMapStyle(CustomMapStyleOptions options) { }
    /**
     * Empty in this stub, so no my-location layer or dot is drawn, unlike AMap, which shows the
     * device's position when it is enabled.
     */
    public void setMyLocationStyle(MyLocationStyle style) { }
    public void setMyLocationEnabled(boolean enabled) { }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            mCamera = update.position;
        } else {
            int width = mView.getWidth() > 0 ? mView.getWidth() : mView.getResources().getDisplayMetrics().widthPixels;
            int height = mView.getHeight() > 0 ? mView.getHeight() : mView.getResources().getDisplayMetrics().heightPixels;
            PointF sw = world(update.bounds.southwest, 0);
            PointF ne = world(update.bounds.northeast, 0);
            double zx = log2(Math.max(1, width - 2 * update.padding) / Math.max(1e-9, ne.x - sw.x));
            double zy = log2(Math.max(1, height - 2 * update.padding) / Math.max(1e-9, sw.y - ne.y));
            float zoom = (float) Math.max(3, Math.min(19, Math.min(zx, zy)));
            LatLng center = new LatLng((update.bounds.southwest.latitude + update.bounds.northeast.latitude) / 2,
                    (update.bounds.southwest.longitude + update.bounds.northeast.longitude) / 2);
            mCamera = CameraPosition.fromLatLngZoom(center, zoom);
        }
        mView.invalidate();
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    /** Web Mercator pixel of a point in a world 256 * 2^zoom pixels wide. */
    private static PointF world(LatLng p, float zoom) {
        double size = 256 * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(p.latitude));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return new PointF((float) ((p.longitude + 180) / 360 * size), (float) (y * size));
    }

    private PointF screen(LatLng p, int width, int height) {
        PointF point = world(p, mCamera.zoom);
        PointF center = world(mCamera.target, mCamera.zoom);
        return new PointF(width / 2f + point.x - center.x, height / 2f + point.y - center.y);
    }

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.rgb(0xEE, 0xEC, 0xE6));
        mPaint.setStyle(Paint.Style.STROKE);
        for (Polyline line : mPolylines) {
            List<LatLng> points = line.getOptions().getPoints();
            List<Integer> colors = line.getOptions().getColorValues();
            mPaint.setStrokeWidth(line.getOptions().getWidth());
            for (int i = 1; line.isVisible() && i < points.size(); i++) {
                // Each segment is drawn in one solid colour and isUseGradient is never read,
                // unlike AMap, which blends the colours along a line set to use a gradient.
                mPaint.setColor(colors.isEmpty() ? Color.BLUE : colors.get(Math.min(i, colors.size() - 1)));
                PointF a = screen(points.get(i - 1), width, height);
                PointF b = screen(points.get(i), width, height);
                canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (Marker marker : mMarkers) {
            MarkerOptions options = marker.getOptions();
            if (options.getPosition() == null) {
                continue;
            }
            PointF p = screen(options.getPosition(), width, height);
            BitmapDescriptor icon = options.getIcon();
            Bitmap bitmap = icon == null ? null : icon.getBitmap() != null ? icon.getBitmap()
                    : BitmapFactory.decodeResource(mView.getResources(), icon.getResId());
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() * options.getAnchorU(),
                        p.y - bitmap.getHeight() * options.getAnchorV(), mPaint);
            } else {
                mPaint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 12, mPaint);
            }
        }
    }

    void save(Bundle out) {
        out.putDoubleArray("amap.camera", new double[]{mCamera.target.latitude, mCamera.target.longitude, mCamera.zoom});
    }

    void restore(Bundle in) {
        double[] c = in == null ? null : in.getDoubleArray("amap.camera");
        if (c != null) {
            mCamera = CameraPosition.fromLatLngZoom(new LatLng(c[0], c[1]), (float) c[2]);
        }
    }
}
