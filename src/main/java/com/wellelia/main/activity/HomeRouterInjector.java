package com.wellelia.main.activity;

import access.AccessGate;
import access.Lockable;
import access.RemoteConfig;
import access.SettingsStore;

import analytics.AnalyticsTracker;

import network.NetworkChecker;

/**
 * Each method writes one field of the activity directly with no checks, so a null argument is
 * stored as it is. Run these before the activity uses the fields.
 */
public abstract class HomeRouterInjector {
    public static void injectAnalyticsTracker(
        HomeRouterActivity instance,
        AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectAdPolicy(
        HomeRouterActivity instance,
        AccessGate adPolicy) {
        instance.adPolicy = adPolicy;
    }

    public static void injectNetworkChecker(
        HomeRouterActivity instance,
        NetworkChecker networkChecker) {
        instance.networkChecker = networkChecker;
    }

    public static void injectRemoteConfig(
        HomeRouterActivity instance,
        RemoteConfig remoteConfig) {
        instance.remoteConfig = remoteConfig;
    }

    public static void injectSettingsStore(
        HomeRouterActivity instance,
        SettingsStore settingsStore) {
        instance.settingsStore = settingsStore;
    }

    public static void injectAdDisplayer(
        HomeRouterActivity instance,
        Lockable adDisplayer) {
        instance.adDisplayer = adDisplayer;
    }
}
