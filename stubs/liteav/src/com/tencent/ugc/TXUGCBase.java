// Stand-in for Tencent LiteAV's TXUGCBase: keeps the licence URL and key the app sets. Nothing
// validates them; the recorder stand-in only refuses to record (-5) while none is set, as the
// SDK does.
package com.tencent.ugc;

import android.content.Context;

public class TXUGCBase {
    private static final TXUGCBase sInstance = new TXUGCBase();
    private String mUrl;
    private String mKey;

    public static TXUGCBase getInstance() { return sInstance; }

    public void setLicence(Context context, String url, String key) {
        mUrl = url;
        mKey = key;
    }

    boolean hasLicence() { return mUrl != null && !mUrl.isEmpty() && mKey != null && !mKey.isEmpty(); }
}
