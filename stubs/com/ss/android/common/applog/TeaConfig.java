// Stand-in for the analytics SDK's config: no registry serves the SDK, and its server cannot be
// had here. In a Unity build the real SDK supplies this class.
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfig {
    final Context mContext;
    final String mAppName;
    final String mChannel;
    final int mAid;

    TeaConfig(Context context, String appName, String channel, int aid) {
        mContext = context;
        mAppName = appName;
        mChannel = channel;
        mAid = aid;
    }
}
