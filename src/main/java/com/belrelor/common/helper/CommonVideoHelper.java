/*
 * Adds expiry and signature parameters to a playback URL by hashing KEY, the URL's directory and
 * the expiry time. A URL that is empty, has no path or is already signed comes back unchanged.
 */
package com.belrelor.common.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.belrelor.common.util.MD5Util;

/**
 * 点播地址防盗链: 播放前给地址加上过期时间 t (十六进制秒) 和签名 sign = md5(KEY + 目录 + t)
 */
public class CommonVideoHelper {

    private static final String KEY = "YOUR_VOD_ANTI_LEECH_KEY";
    /**
     * 签名有效期 (秒)
     */
    private static final long VALID_SECONDS = 2 * 60 * 60;

    public static String encryptUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (path == null || uri.getQueryParameter("sign") != null) {
            return url;
        }
        // Keeps the path up to and including its last slash: "/v/a/b.mp4" gives "/v/a/". A path
        // with no slash gives an empty string.
        String dir = path.substring(0, path.lastIndexOf('/') + 1);
        // The expiry is the current second plus 7200, written in lowercase hex. For example, 16 +
        // 7200 = 7216 gives "1c30".
        String t = Long.toHexString(System.currentTimeMillis() / 1000 + VALID_SECONDS);
        // MD5Util returns uppercase hex, so the signature is lowered here.
        String sign = MD5Util.md5(KEY + dir + t).toLowerCase();
        return url + (url.contains("?") ? "&" : "?") + "t=" + t + "&sign=" + sign;
    }
}
