/*
 * Stand-in for the maker's utilities: the debug log.
 */
package com.work.util;

import android.util.Log;

public final class SLog {

    private SLog() {
    }

    public static void e(String message) {
        Log.e("SLog", message);
    }
}
