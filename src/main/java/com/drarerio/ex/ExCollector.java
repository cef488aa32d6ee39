/*
 * Writes each reported error to the Android log at error level, tagged with its ExNode name and
 * with the stack trace.
 */
package com.drarerio.ex;

import android.util.Log;

/**
 * Collects errors the adapters catch, logged under the step they were caught in.
 */
public class ExCollector {
    private static final String TAG = "ExCollector";

    public static void reportError(Throwable e, ExNode node) {
        Log.e(TAG, "error in " + node, e);
    }
}
