/*
 * Static setters that copy each dependency into HomeRouterActivity's package-visible fields, one
 * method per dependency type.
 */
package com.wellelia.main.activity;

import access.AccessGate;
import access.Lockable;
import access.RemoteConfig;
import access.SettingsStore;

import app.analytics.AnalyticsTracker;

import network.NetworkChecker;

/**
 * Each method writes the activity's fields directly with no checks, so a null argument is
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
        // The RemoteConfig is stored in the needsAuthChecker field, so the activity reaches it
        // under that name.
        instance.needsAuthChecker = remoteConfig;
    }

    public static void injectSettingsStore(
        HomeRouterActivity instance,
        SettingsStore settingsStore) {
        // One SettingsStore fills four fields, so premium state, session refresh, email and token
        // all come from the same object, and replacing it means calling this once.
        instance.premiumChecker = settingsStore;
        instance.sessionRefresher = settingsStore;
        instance.emailProvider = settingsStore;
        instance.tokenProvider = settingsStore;
    }

    public static void injectAdDisplayer(
        HomeRouterActivity instance,
        Lockable adDisplayer) {
        instance.adDisplayer = adDisplayer;
    }
}
