// Stand-in for Tencent LiteAV's TXVodPlayConfig: the player's cache settings, kept as set.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    String cacheFolderPath;
    int maxCacheItems;

    public void setCacheFolderPath(String path) { cacheFolderPath = path; }
    public void setMaxCacheItems(int count) { maxCacheItems = count; }
}
