// Stand-in for AMap's BitmapDescriptor: a marker image, as a bitmap or as a drawable resource id
// the map decodes when it draws (getResId is the stand-in's own accessor for that).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap mBitmap;
    private final int mResId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        mBitmap = bitmap;
        mResId = resId;
    }

    public Bitmap getBitmap() { return mBitmap; }
    public int getResId() { return mResId; }
}
