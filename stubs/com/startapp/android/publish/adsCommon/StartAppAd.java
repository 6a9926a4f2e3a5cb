/*
 * Stand-in for the ad SDK, which is not served: it shows no ads and keeps what the app tells it,
 * so that a run can see it.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {
    public static boolean splashDisabled;
    /** The splash last asked for, null before any. */
    public static SplashConfig splash;
    public static AutoInterstitialPreferences autoInterstitialPreferences;
    public static boolean autoInterstitialEnabled = true;
    public static int backPresses;

    public static void disableSplash() {
        splashDisabled = true;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        splash = config;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        autoInterstitialPreferences = preferences;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialEnabled = false;
    }

    public static void enableAutoInterstitial() {
        autoInterstitialEnabled = true;
    }

    public static void onBackPressed(Context context) {
        backPresses++;
    }
}
