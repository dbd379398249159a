package com.wellelia.main.activity;

import access.AccessGate;
import access.Lockable;

import network.NetworkChecker;

/**
 * The method names differ from the fields they set: adPolicy goes to pinChecker, networkChecker to
 * sessionChecker, and adDisplayer to lockHandler.
 */
public abstract class VideoAnalyticsRouterFieldInjector {
    public static void injectAdPolicy(ViewVideoAnalyticsRouterActivity instance, AccessGate pinChecker) {
        instance.pinChecker = pinChecker;
    }

    public static void injectNetworkChecker(ViewVideoAnalyticsRouterActivity instance, NetworkChecker sessionChecker) {
        instance.sessionChecker = sessionChecker;
    }

    public static void injectAdDisplayer(ViewVideoAnalyticsRouterActivity instance, Lockable lockHandler) {
        instance.lockHandler = lockHandler;
    }
}
