// Stand-in for LiteAV's internal texture rotator com.tencent.liteav.e.l. With no GL renderer here
// it ignores its settings and passes the texture through unchanged.
package com.tencent.liteav.e;

public class l {
    private boolean mReady;

    public l(boolean oes) { }

    /** Initialises. */
    public void a() { mReady = true; }
    public void a(float[] matrix) { }

    /** Releases. */
    public void b() { mReady = false; }
    public void b(int rotation) { }

    public void b(int width, int height) { }

    public void a(int width, int height) { }

    /** The texture after rotation: the same texture, as nothing is drawn here; -1 when released. */
    public int d(int texture) { return mReady ? texture : -1; }
}
