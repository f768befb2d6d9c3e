/*
 * Configures the TeaAgent analytics SDK from a JSON string and forwards pause and resume events to
 * it, always using the activity UnityPlayer currently holds; initSdk reads appName, channel and
 * aid and builds the config through TeaConfigBuilder.
 */
package com.vallelor.sdk;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogBridge {
    public static void initSdk(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            final String appName = jo.getString("appName");
            final String channel = jo.getString("channel");
            final int aid = jo.getInt("aid");

            TeaAgent.init(TeaConfigBuilder.create(UnityPlayer.currentActivity)
                    .setAppName(appName)
                    .setChannel(channel)
                    .setAid(aid)
                    .createTeaConfig());
        } catch (JSONException e) {
            // A missing key or a non-integer aid lands here, so TeaAgent is left uninitialized.
            e.printStackTrace();
        }
    }

    public static void onResume() {
        TeaAgent.onResume(UnityPlayer.currentActivity);
    }

    public static void onPause() {
        TeaAgent.onPause(UnityPlayer.currentActivity);
    }
}
