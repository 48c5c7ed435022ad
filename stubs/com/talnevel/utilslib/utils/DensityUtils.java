// Stand-in for the maker's utilslib (not public): density-independent pixel conversion.
package com.talnevel.utilslib.utils;

import android.content.Context;

public class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
