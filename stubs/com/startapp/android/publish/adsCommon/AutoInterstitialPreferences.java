/*
 * Stand-in for the ad SDK, which is not served: the interstitial settings it is given.
 */
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {
    public int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }
}
