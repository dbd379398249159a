/*
 * Static setters, each writing one dependency into the matching package-visible SettingsActivity
 * field without a null check. onResume reads networkChecker and adPolicy directly, so
 * injectNetworkChecker and injectAdPolicy must run before it.
 */
package com.wellelia.main.activity;

import access.AccessGate;
import access.Lockable;

import app.analytics.AnalyticsTracker;

import network.NetworkChecker;

public abstract class SettingsInjector {
    public static void injectAnalyticsTracker(
        SettingsActivity instance,
        AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectAdPolicy(
        SettingsActivity instance,
        AccessGate adPolicy) {
        instance.adPolicy = adPolicy;
    }

    public static void injectNetworkChecker(
        SettingsActivity instance,
        NetworkChecker networkChecker) {
        instance.networkChecker = networkChecker;
    }

    public static void injectAdDisplayer(
        SettingsActivity instance,
        Lockable adDisplayer) {
        instance.adDisplayer = adDisplayer;
    }
}
