// Stand-in for AndroidAutoSize's AutoSizeCompat: AutoSize rescales the display density to a design
// size declared in the app's manifest. The app declares none, so the resources keep the system
// density and this call leaves them as they are.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
