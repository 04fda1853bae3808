// Stand-in for AMap's MapView: a FrameLayout holding the map (see AMap) and drawing it; it keeps the
// camera across onSaveInstanceState and onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap mMap = new AMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() { return mMap; }
    public void onCreate(Bundle savedInstanceState) { mMap.restore(savedInstanceState); }
    public void onSaveInstanceState(Bundle outState) { mMap.save(outState); }
    public void onResume() { invalidate(); }
    public void onPause() { }
    public void onLowMemory() { }
    public void onDestroy() { mMap.clear(); }

    @Override
    protected void onDraw(Canvas canvas) {
        mMap.draw(canvas, getWidth(), getHeight());
    }
}
