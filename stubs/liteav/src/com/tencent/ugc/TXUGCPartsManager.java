// Stand-in for Tencent LiteAV's TXUGCPartsManager: the recorder's finished parts, of which there are
// none, as the recorder stand-in never records (see TXUGCRecord).
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {
    public List<String> getPartsPathList() { return new ArrayList<>(); }

    /** Total length of the parts in ms. */
    public int getDuration() { return 0; }

    public void deleteLastPart() { }

    public void deleteAllParts() { }
}
