// Stand-in for Tencent LiteAV's TXUGCPartsManager: the recorder's finished parts, each a file.
package com.tencent.ugc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {
    private final List<String> mPaths = new ArrayList<>();
    private final List<Long> mDurations = new ArrayList<>();

    void addPart(String path, long durationMs) {
        mPaths.add(path);
        mDurations.add(durationMs);
    }

    public List<String> getPartsPathList() { return new ArrayList<>(mPaths); }

    /** Total length of the parts in ms. */
    public int getDuration() {
        long total = 0;
        for (long d : mDurations) {
            total += d;
        }
        return (int) total;
    }

    public void deleteLastPart() {
        if (!mPaths.isEmpty()) {
            new File(mPaths.remove(mPaths.size() - 1)).delete();
            mDurations.remove(mDurations.size() - 1);
        }
    }

    public void deleteAllParts() {
        while (!mPaths.isEmpty()) {
            deleteLastPart();
        }
    }
}
