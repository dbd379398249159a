package com.wellelia.main.activity;

import access.AccessGate;
import access.Lockable;

import network.NetworkChecker;

/** Sets ViewSignalsRouterActivity's injected fields, one setter each. No checks are made. */
public abstract class ViewSignalsRouterActivityInjector {
    public static void injectPinChecker(ViewSignalsRouterActivity instance, AccessGate pinChecker) {
        instance.pinChecker = pinChecker;
    }

    public static void injectLockHandler(ViewSignalsRouterActivity instance, Lockable lockHandler) {
        instance.lockHandler = lockHandler;
    }

    public static void injectSessionChecker(ViewSignalsRouterActivity instance, NetworkChecker sessionChecker) {
        instance.sessionChecker = sessionChecker;
    }
}
