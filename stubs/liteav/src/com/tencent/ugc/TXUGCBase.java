// Stand-in for Tencent LiteAV's TXUGCBase: takes the licence URL and key the app sets. The SDK checks
// them with Tencent's licence server, which can't be had here, so the check always refuses: the
// recorder stand-in answers -5 (licence check failed) as the SDK does without a valid licence.
package com.tencent.ugc;

import android.content.Context;

public class TXUGCBase {
    private static final TXUGCBase sInstance = new TXUGCBase();

    public static TXUGCBase getInstance() { return sInstance; }

    public void setLicence(Context context, String url, String key) { }
}
