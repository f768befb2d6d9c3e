// Stand-in for Unity's player: Unity is not rebuilt here. In a Unity build the real player
// supplies this class; this one only holds the members the plug-in calls.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    /** The host sets it to its activity. */
    public static Activity currentActivity;

    /** Writes what would reach Unity to the Android log under tag "Unity". */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + " " + message);
    }
}
