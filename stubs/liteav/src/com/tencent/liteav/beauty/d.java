// Stand-in for LiteAV's internal beauty filter com.tencent.liteav.beauty.d. With no GL renderer
// here it ignores its settings and passes the texture through unchanged.
package com.tencent.liteav.beauty;

import android.content.Context;

public class d {
    private boolean mReleased;

    public d(Context context, boolean oes) { }
    public void a(float[] matrix) { }

    /** The filtered texture: the same texture, as nothing is drawn here; -1 once released. */
    public int a(int texture, int width, int height, int rotation, int outFormat, int outType) {
        return mReleased ? -1 : texture;
    }

    /** Releases. */
    public void a() { mReleased = true; }
}
