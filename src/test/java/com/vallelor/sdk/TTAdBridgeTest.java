/*
 * Exercises TTAdBridge's reward video path on top of the ad SDK stubs. loadAd hands a slot to the
 * stub loader, whose callbacks reach Unity as JSON messages that UnityMessages reads back. Loaded
 * ads wait in a queue that hasAd reports on, and showAd plays and removes the oldest one. Before
 * each test, setUp initializes the SDK, drains any ads left queued by earlier tests and clears the
 * log, so each test sees only its own state.
 */
package com.vallelor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTAdBridgeTest {
    private static final String REWARD = TTAdTypes.REWARDVIDEOAD;

    private Activity activity;

    @Before
    public void setUp() {
        // The activity is kept so that the permission test can inspect its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        TTAdBridge.initSdk("{\"appId\":\"5001\",\"appName\":\"demo\"}");
        // The wrapper is a process-wide singleton: empty its queue left by an earlier test.
        while (!TTAdBridge.hasAd(REWARD).contains("404")) {
            // Each pass plays and drops one ad; the loop stops once hasAd's reply contains 404.
            TTAdBridge.showAd(REWARD, null);
        }
        // Drops the log lines the drain produced, so sentTo sees only this test's messages.
        ShadowLog.reset();
    }

    @Test
    public void loadAdQueuesTheAdAndReportsLoadThenCached() throws Exception {
        // An accepted load returns an empty JSON object rather than null.
        assertEquals("{}", TTAdBridge.loadAd(REWARD, "{\"codeId\":\"901\"}", "level1"));

        List<JSONObject> events = UnityMessages.sentTo("OnAdLoadEvent");
        // The stub calls onRewardVideoAdLoad and then onRewardVideoCached on the calling thread,
        // so both events are already logged when loadAd returns.
        assertEquals(2, events.size());
        assertEquals("onRewardVideoAdLoad", events.get(0).getString("funcName"));
        assertEquals("onRewardVideoCached", events.get(1).getString("funcName"));
        for (JSONObject event : events) {
            // Every event carries the listener's name, the code id from the slot JSON and the tag
            // passed to loadAd.
            assertEquals("RewardVideoAdListener", event.getString("listener"));
            assertEquals("901", event.getString("adCodeId"));
            assertEquals("level1", event.getString("adTag"));
        }
        assertEquals(200, new JSONObject(TTAdBridge.hasAd(REWARD)).getInt("status"));
    }

    @Test
    public void loadAdFailures() throws Exception {
        // No codeId: the JSONException's stack trace comes back, nothing is loaded.
        JSONObject ret = new JSONObject(TTAdBridge.loadAd(REWARD, "{\"orientation\":\"vertical\"}", "t"));
        // The parse failure comes back as text under excMsg instead of being thrown to the caller.
        assertTrue(ret.getString("excMsg").contains("org.json.JSONException"));
        // Another ad type loads nothing.
        assertEquals("{}", TTAdBridge.loadAd(TTAdTypes.FEEDAD, "{\"codeId\":\"901\"}", "t"));
        // Neither the failed parse nor the feed request sent a load event.
        assertTrue(UnityMessages.sentTo("OnAdLoadEvent").isEmpty());

        // The SDK refuses an empty code id: onError reaches Unity with its code and message.
        TTAdBridge.loadAd(REWARD, "{\"codeId\":\"\"}", "t");
        List<JSONObject> events = UnityMessages.sentTo("OnAdLoadEvent");
        assertEquals(1, events.size());
        assertEquals("onError", events.get(0).getString("funcName"));
        // Only a non-zero code and a non-empty message are required; the stub sends ERR_NO_CODE_ID
        // with "empty code id".
        assertTrue(events.get(0).getInt("errCode") != 0);
        assertTrue(events.get(0).getString("errMsg").length() > 0);
        assertEquals("t", events.get(0).getString("adTag"));
        // A refused load leaves the queue empty.
        assertEquals(404, new JSONObject(TTAdBridge.hasAd(REWARD)).getInt("status"));
    }

    @Test
    public void hasAdAnswersOnlyForQueuedRewardAds() throws Exception {
        assertEquals(404, new JSONObject(TTAdBridge.hasAd(REWARD)).getInt("status"));
        // A null tag is accepted when loading.
        TTAdBridge.loadAd(REWARD, "{\"codeId\":\"901\"}", null);
        assertEquals(200, new JSONObject(TTAdBridge.hasAd(REWARD)).getInt("status"));
        // Only the reward type reports the queued ad; another type and a null type both answer
        // 404.
        assertEquals(404, new JSONObject(TTAdBridge.hasAd(TTAdTypes.BANNERAD)).getInt("status"));
        assertEquals(404, new JSONObject(TTAdBridge.hasAd(null)).getInt("status"));
    }

    @Test
    public void showAdPlaysTheOldestAdAndTakesItFromTheQueue() throws Exception {
        // The reward name and amount feed onRewardVerify; the second slot has none.
        TTAdBridge.loadAd(REWARD, "{\"codeId\":\"901\",\"rewardName\":\"gold\",\"rewardAmount\":5}", "first");
        TTAdBridge.loadAd(REWARD, "{\"codeId\":\"902\"}", "second");

        // The oldest ad, "first", is shown. The stub plays onAdShow, onVideoComplete,
        // onRewardVerify and onAdClose at once, and each one is forwarded as an OnAdPlayEvent.
        assertNull(TTAdBridge.showAd(REWARD, "player7"));
        List<JSONObject> events = UnityMessages.sentTo("OnAdPlayEvent");
        String[] expected = {"onAdShow", "onVideoComplete", "onRewardVerify", "onAdClose"};
        assertEquals(expected.length, events.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], events.get(i).getString("funcName"));
            assertEquals("RewardAdInteractionListener", events.get(i).getString("listener"));
            // usrData comes from the showAd argument, while adTag is the tag given when the ad was
            // loaded.
            assertEquals("player7", events.get(i).getString("usrData"));
            assertEquals("first", events.get(i).getString("adTag"));
        }

        // Clears the first ad's events so that index 0 below belongs to the second ad.
        ShadowLog.reset();
        assertNull(TTAdBridge.showAd(REWARD, "player7"));
        assertEquals("second", UnityMessages.sentTo("OnAdPlayEvent").get(0).getString("adTag"));
        // Two shows have used both loaded ads, so the queue is empty.
        assertEquals(404, new JSONObject(TTAdBridge.hasAd(REWARD)).getInt("status"));
    }

    @Test
    public void showAdWithNothingQueuedReturnsJson() throws Exception {
        String ret = TTAdBridge.showAd(REWARD, "player7");
        assertNotNull(ret);
        // Parsing throws if the reply is not a JSON object, which fails the test.
        new JSONObject(ret);
        // With no ad queued, nothing is played, so no play event reaches Unity.
        assertTrue(UnityMessages.sentTo("OnAdPlayEvent").isEmpty());
    }

    @Test
    public void requestPermissionAsksTheCurrentActivity() {
        assertNull(TTAdBridge.requestPermission());
        List<String> asked = Arrays.asList(
                Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.READ_PHONE_STATE));
        assertTrue(asked.contains(Manifest.permission.ACCESS_COARSE_LOCATION));
        // ACCESS_FINE_LOCATION is also in the stub's list, but it is not checked here.
        assertTrue(asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
