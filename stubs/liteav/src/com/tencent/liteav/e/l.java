// Stand-in for LiteAV's internal texture rotator com.tencent.liteav.e.l (deps.md §6). With no GL
// renderer here it keeps its settings and passes the texture through unchanged.
package com.tencent.liteav.e;

public class l {
    private final boolean mOes;
    private boolean mReady;
    private float[] mMatrix;
    private int mRotation;
    private int mInWidth;
    private int mInHeight;
    private int mOutWidth;
    private int mOutHeight;

    public l(boolean oes) { mOes = oes; }

    /** Initialises. */
    public void a() { mReady = true; }
    public void a(float[] matrix) { mMatrix = matrix; }

    /** Releases. */
    public void b() { mReady = false; }
    public void b(int rotation) { mRotation = rotation; }

    public void b(int width, int height) {
        mInWidth = width;
        mInHeight = height;
    }

    public void a(int width, int height) {
        mOutWidth = width;
        mOutHeight = height;
    }

    /** The texture after rotation: the same texture, as nothing is drawn here; -1 when released. */
    public int d(int texture) { return mReady ? texture : -1; }
}
