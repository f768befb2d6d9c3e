/*
 * Turns the UnityPlayer stub's log lines back into message bodies, keeping only those sent to
 * TTAdController's given method, in log order.
 */
package com.vallelor.sdk;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The JSON of each message sent to one Unity method, read back from the "Unity" log. */
final class UnityMessages {
    private UnityMessages() {}

    static List<JSONObject> sentTo(String method) throws JSONException {
        String prefix = "TTAdController." + method + " ";
        List<JSONObject> messages = new ArrayList<JSONObject>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // The prefix ends with a space: for "TTAdController.OnAdLoadEvent {...}" the substring
            // is the JSON body, and "OnAdLoadEventX" would not match. A body that is not JSON
            // throws JSONException.
            if (item.msg.startsWith(prefix)) {
                messages.add(new JSONObject(item.msg.substring(prefix.length())));
            }
        }
        return messages;
    }
}
