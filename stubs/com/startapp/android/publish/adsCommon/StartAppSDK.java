/*
 * Stand-in for the ad SDK, which is not served: it shows no ads and keeps what the app tells it,
 * so that a run can see it.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static String appId;
    /** The last consent given, null before any. */
    public static Boolean consent;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static void setUserConsent(Context context, String type, long timestamp, boolean enabled) {
        consent = enabled;
    }
}
