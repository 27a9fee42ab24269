/*
 * Stand-in for the maker's utilities: density-independent pixels to pixels.
 */
package com.work.util;

import android.content.Context;

public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
