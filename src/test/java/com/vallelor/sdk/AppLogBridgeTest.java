/*
 * Checks AppLogBridge against the TeaAgent stub by reading back the lines that stub writes to the
 * Robolectric log under tag "TeaAgent". Each test starts with a fresh activity as
 * UnityPlayer.currentActivity and an empty log, so it sees only lines written by its own calls.
 */
package com.vallelor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLogBridgeTest {
    private static final String GOOD = "{\"appName\":\"demo\",\"channel\":\"store\",\"aid\":1234}";

    /**
     * Keeps only the message text, in the order the lines were logged; levels and throwables are
     * dropped.
     */
    private static List<String> agentLog() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TeaAgent")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Before
    public void setUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.reset();
    }

    @Test
    public void initSdkStartsTheAgentWithTheJsonValues() {
        AppLogBridge.initSdk(GOOD);
        assertEquals("init appName=demo channel=store aid=1234", agentLog().get(0));
    }

    @Test
    public void initSdkSkipsInitOnBadJson() {
        // Each of these must be refused before TeaAgent.init: a missing channel, an aid that is
        // not a number, and text that is not JSON. Any init line in the log would fail the test.
        AppLogBridge.initSdk("{\"appName\":\"demo\",\"aid\":1234}");
        AppLogBridge.initSdk("{\"appName\":\"demo\",\"channel\":\"store\",\"aid\":\"x\"}");
        AppLogBridge.initSdk("not json");
        assertTrue(agentLog().isEmpty());
    }

    @Test
    public void resumeAndPauseReportTheSession() {
        AppLogBridge.initSdk(GOOD);
        // Drops the init line so that the session lines start at index 0.
        ShadowLog.reset();
        AppLogBridge.onResume();
        AppLogBridge.onPause();
        List<String> log = agentLog();
        assertEquals("session start android.app.Activity", log.get(0));
        // The length is measured on the elapsed clock and varies from run to run, so only the
        // prefix is compared.
        assertTrue(log.get(1).startsWith("session end android.app.Activity length="));
    }
}
