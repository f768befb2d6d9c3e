// Stand-in for the analytics SDK's agent: no registry serves the SDK, and the server it reports
// to cannot be had here, so it reports to the Android log under tag "TeaAgent".
// In a Unity build the real SDK supplies this class.
package com.ss.android.common.applog;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public final class TeaAgent {
    private static final String TAG = "TeaAgent";
    private static TeaConfig sConfig;
    private static long sSessionStart = -1;

    private TeaAgent() {}

    public static void init(TeaConfig config) {
        sConfig = config;
        Log.i(TAG, "init appName=" + config.mAppName + " channel=" + config.mChannel
                + " aid=" + config.mAid);
    }

    /** Starts a session for the activity; does nothing before init. */
    public static void onResume(Context context) {
        if (sConfig == null) {
            return;
        }
        sSessionStart = SystemClock.elapsedRealtime();
        Log.i(TAG, "session start " + context.getClass().getName());
    }

    /** Ends the session and reports its length; does nothing before init or without a session. */
    public static void onPause(Context context) {
        if (sConfig == null || sSessionStart < 0) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - sSessionStart;
        sSessionStart = -1;
        Log.i(TAG, "session end " + context.getClass().getName() + " length=" + length + "ms");
    }
}
