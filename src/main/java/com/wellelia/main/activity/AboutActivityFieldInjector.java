package com.wellelia.main.activity;

import access.AccessGate;
import access.Lockable;
import app.analytics.AnalyticsTracker;
import network.NetworkChecker;

/**
 * Sets AboutActivity's fields, one each, as the DI graph calls them: the ad policy, the ad
 * displayer, the network checker and the analytics tracker. onResume reads all four.
 */
public abstract class AboutActivityFieldInjector {
    public static void injectAboutData(AboutActivity instance, AccessGate adPolicy) {
        instance.adPolicy = adPolicy;
    }

    public static void injectAdManager(AboutActivity instance, Lockable adDisplayer) {
        instance.adDisplayer = adDisplayer;
    }

    public static void injectPremiumState(AboutActivity instance, NetworkChecker networkChecker) {
        instance.networkChecker = networkChecker;
    }

    public static void injectAdsAllowed(AboutActivity instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
}
