/*
 * Writes debug-level lines; the two request helpers put an ad id and its retry level into a fixed
 * message that the tests match word for word.
 */
package com.utility;

import android.util.Log;

/** The framework's log: every line goes to Android's log under one tag. */
public class CULogUtil {
    public static final String TAG = "CULogUtil";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void LogInterAdRequest(String id, int level) {
        // %d takes the int level, and a null id prints as "null" under %s.
        d(String.format("request inter ad, id: %s, level: %d", id, level));
    }

    public static void LogRewardAdRequest(String id, int level) {
        d(String.format("request reward ad, id: %s, level: %d", id, level));
    }
}
