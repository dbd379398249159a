package com.wellelia.main.activity;

import access.AccessGate;
import access.Lockable;

import network.NetworkChecker;

/** What the DI graph sets on a ViewInterestRouterActivity, one field each. */
public abstract class ViewInterestRouterActivityInjector {
    public static void injectPinChecker(ViewInterestRouterActivity instance, AccessGate pinChecker) {
        instance.pinChecker = pinChecker;
    }

    public static void injectSessionChecker(ViewInterestRouterActivity instance, NetworkChecker sessionChecker) {
        instance.sessionChecker = sessionChecker;
    }

    public static void injectLockHandler(ViewInterestRouterActivity instance, Lockable lockHandler) {
        instance.lockHandler = lockHandler;
    }
}
