/*
 * Static setters that assign an access gate, network checker and lockable directly to
 * ViewAnalyticsRouterActivity's pinChecker, sessionChecker and lockHandler fields, with no checks
 * on the values passed.
 */
package com.wellelia.main.activity;

import access.AccessGate;
import access.Lockable;

import network.NetworkChecker;

public abstract class ViewAnalyticsRouterInjector {
    public static void injectAdPolicy(
        ViewAnalyticsRouterActivity instance,
        AccessGate pinChecker) {
        instance.pinChecker = pinChecker;
    }

    public static void injectNetworkChecker(
        ViewAnalyticsRouterActivity instance,
        NetworkChecker sessionChecker) {
        instance.sessionChecker = sessionChecker;
    }

    public static void injectAdDisplayer(
        ViewAnalyticsRouterActivity instance,
        Lockable lockHandler) {
        instance.lockHandler = lockHandler;
    }
}
