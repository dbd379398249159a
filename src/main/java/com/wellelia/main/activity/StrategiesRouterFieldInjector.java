package com.wellelia.main.activity;

import access.AccessGate;
import access.Lockable;

import network.NetworkChecker;

/**
 * Sets ViewStrategiesRouterActivity's injected fields. The method names differ from the fields
 * they set: premiumState goes to pinChecker, adManager to lockHandler and adsAllowed to
 * sessionChecker. No checks are made.
 */
public abstract class StrategiesRouterFieldInjector {
    public static void injectPremiumState(ViewStrategiesRouterActivity instance, AccessGate pinChecker) {
        instance.pinChecker = pinChecker;
    }

    public static void injectAdManager(ViewStrategiesRouterActivity instance, Lockable lockHandler) {
        instance.lockHandler = lockHandler;
    }

    public static void injectAdsAllowed(ViewStrategiesRouterActivity instance, NetworkChecker sessionChecker) {
        instance.sessionChecker = sessionChecker;
    }
}
