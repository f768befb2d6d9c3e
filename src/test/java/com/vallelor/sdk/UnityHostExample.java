/*
 * Drives both bridges in a game's order without asserting anything. The order is analytics init
 * and resume, ad init and permission request, two loads, a hasAd check, then two shows that empty
 * the queue, a final hasAd, and pause. Pointing ShadowLog.stream at System.out makes the TeaAgent
 * and Unity log lines print between the returned values.
 */
package com.vallelor.sdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part, and no more: calls the bridges in the order a game does and prints each
 * return value and, from the log, what reached Unity. Run with
 * mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private static void print(String call, String ret) {
        System.out.println(call + " -> " + ret);
    }

    @Test
    public void run() {
        // Set before the first bridge call, so that every stub log line prints as it is written.
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        String reward = TTAdTypes.REWARDVIDEOAD;

        AppLogBridge.initSdk("{\"appName\":\"demo\",\"channel\":\"store\",\"aid\":1234}");
        AppLogBridge.onResume();

        print("TTAdBridge.initSdk", TTAdBridge.initSdk("{\"appId\":\"5001\",\"appName\":\"demo\"}"));
        print("TTAdBridge.requestPermission", TTAdBridge.requestPermission());
        print("TTAdBridge.loadAd level1", TTAdBridge.loadAd(reward,
                "{\"codeId\":\"901\",\"rewardName\":\"gold\",\"rewardAmount\":5}", "level1"));
        print("TTAdBridge.loadAd level2", TTAdBridge.loadAd(reward, "{\"codeId\":\"902\"}", "level2"));
        print("TTAdBridge.hasAd", TTAdBridge.hasAd(reward));
        print("TTAdBridge.showAd", TTAdBridge.showAd(reward, "player7"));
        // The second show plays level2 and leaves the queue empty, so the last hasAd reports 404.
        print("TTAdBridge.showAd", TTAdBridge.showAd(reward, "player7"));
        print("TTAdBridge.hasAd", TTAdBridge.hasAd(reward));

        AppLogBridge.onPause();
    }
}
