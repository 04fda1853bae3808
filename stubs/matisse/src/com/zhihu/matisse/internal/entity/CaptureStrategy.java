// Stand-in for Matisse's CaptureStrategy: where camera captures would be stored (a FileProvider
// authority). The system picker the stand-in opens offers no camera, so it is only kept.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
