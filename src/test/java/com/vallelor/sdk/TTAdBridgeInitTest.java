/*
 * Follows TTAdBridge through the ad SDK's uninitialized state. A load before any init, and a load
 * after an init whose JSON lacks appId, must both end in onError. The stub loader sends onError
 * when TTAdSdk holds no config, so that second init must leave the SDK uninitialized. A full init
 * then lets the next load reach onRewardVideoCached and hasAd answer status 200.
 */
package com.vallelor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Needs the SDK uninitialized at its start: surefire gives this class a JVM of its own, and it
 * holds a single test.
 */
@RunWith(RobolectricTestRunner.class)
public class TTAdBridgeInitTest {
    /**
     * Reads the newest OnAdLoadEvent, because the log still holds the events of earlier loads; it
     * throws IndexOutOfBoundsException when none was sent.
     */
    private static String lastLoadEvent() throws Exception {
        List<JSONObject> events = UnityMessages.sentTo("OnAdLoadEvent");
        return events.get(events.size() - 1).getString("funcName");
    }

    @Test
    public void initSdkRetriesUntilAGoodCallInitializes() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        String slot = "{\"codeId\":\"901\"}";

        TTAdBridge.loadAd(TTAdTypes.REWARDVIDEOAD, slot, "t");
        assertEquals("onError", lastLoadEvent());

        // initSdk returns null even though it leaves the SDK uninitialized, so only the following
        // load shows the failure.
        assertNull(TTAdBridge.initSdk("{\"appName\":\"demo\"}"));
        TTAdBridge.loadAd(TTAdTypes.REWARDVIDEOAD, slot, "t");
        assertEquals("onError", lastLoadEvent());

        assertNull(TTAdBridge.initSdk("{\"appId\":\"5001\",\"appName\":\"demo\",\"debug\":true}"));
        // Clears the two onError events so that the next lines come from this load alone.
        ShadowLog.reset();
        TTAdBridge.loadAd(TTAdTypes.REWARDVIDEOAD, slot, "t");
        assertEquals("onRewardVideoCached", lastLoadEvent());
        assertEquals(200, new JSONObject(TTAdBridge.hasAd(TTAdTypes.REWARDVIDEOAD)).getInt("status"));
    }
}
