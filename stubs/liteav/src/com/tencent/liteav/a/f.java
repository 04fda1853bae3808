// Stand-in for LiteAV's internal com.tencent.liteav.a.f: a processed frame, the
// texture id and the frame it belongs to.
package com.tencent.liteav.a;

public class f {
    public int a;
    public com.tencent.liteav.c.e b;
}
