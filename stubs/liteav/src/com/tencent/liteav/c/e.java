// Stand-in for LiteAV's internal video frame com.tencent.liteav.c.e: rotation,
// width and height.
package com.tencent.liteav.c;

public class e {
    private int mRotation;
    private int mWidth;
    private int mHeight;

    public e(int width, int height, int rotation) {
        mWidth = width;
        mHeight = height;
        mRotation = rotation;
    }

    /** Rotation in degrees. */
    public int h() { return mRotation; }
    public int m() { return mWidth; }
    public int n() { return mHeight; }
    public void j(int height) { mHeight = height; }
    public void k(int width) { mWidth = width; }
}
