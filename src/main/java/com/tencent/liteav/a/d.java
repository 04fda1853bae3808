/*
 * Runs an int source through field b and then field a, and returns the resulting int together with
 * the frame in an f. The constructor creates both fields with true and calls b.a(). The matrix
 * setter forwards the same array to both fields, and a() releases both and nulls them. The
 * rotation used is 360 minus the frame's h() value.
 */
package com.tencent.liteav.a;

import android.content.Context;

public class d {
    public com.tencent.liteav.beauty.d a;
    public com.tencent.liteav.e.l b;

    public d(Context context) {
        a = new com.tencent.liteav.beauty.d(context, true);
        b = new com.tencent.liteav.e.l(true);
        b.a();
    }

    public void a(float[] glMatrix) {
        b.a(glMatrix);
        a.a(glMatrix);
    }

    public f a(int src, com.tencent.liteav.c.e videoFrame) {
        // Must run before a(videoFrame), because b(...) reads the unswapped m() and n() values and
        // already reverses them itself for 90 or 270.
        int result = b(src, videoFrame);
        videoFrame = a(videoFrame);
        result = a.a(result, videoFrame.m(), videoFrame.n(), videoFrame.h(),
                0, 0);
        f finalVideoFrame = new f();
        finalVideoFrame.b = videoFrame;
        finalVideoFrame.a = result;
        return finalVideoFrame;
    }

    public void a() {
        a.a();
        a = null;
        b.b();
        b = null;
    }

    // Swaps width and height when the frame is rotated by 90 or 270 degrees.
    private com.tencent.liteav.c.e a(com.tencent.liteav.c.e videoFrame) {
        int angle = videoFrame.h();
        // For example, h() = 270 yields 90 and swaps, while h() = 180 yields 180 and leaves the
        // frame as it is.
        angle = 360 - angle;
        if (angle == 90 || angle == 270) {
            int tmp = videoFrame.n();
            videoFrame.k(videoFrame.m());
            videoFrame.j(tmp);
        }
        return videoFrame;
    }

    private int b(int src, com.tencent.liteav.c.e videoFrame) {
        // src is returned unchanged once b has been released or when either dimension is zero.
        if (b == null) {
            return src;
        }
        if (videoFrame.m() == 0 || videoFrame.n() == 0) {
            return src;
        }
        int angle = videoFrame.h();
        angle = 360 - angle;
        b.b(angle);
        b.b(videoFrame.m(), videoFrame.n());
        // For example, h() = 0 gives 360, which is neither 90 nor 270, so b.a receives m() then
        // n() in their original order.
        if (angle == 90 || angle == 270) {
            b.a(videoFrame.n(), videoFrame.m());
        } else {
            b.a(videoFrame.m(), videoFrame.n());
        }

        return b.d(src);
    }
}
