/*
 * Stand-in for the ad SDK, which is not served: the splash settings it is given.
 */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { DEEP_BLUE }

    public Theme theme;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }
}
