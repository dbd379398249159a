/*
 * Static setters that store an AccessGate, NetworkChecker and Lockable in
 * ViewCalendarRouterActivity's pinChecker, sessionChecker and lockHandler fields, with no null
 * checks, one field per method.
 */
package com.wellelia.main.activity;

import access.AccessGate;
import access.Lockable;

import network.NetworkChecker;

public abstract class ViewCalendarRouterInjector {
    public static void injectAdPolicy(
        ViewCalendarRouterActivity instance,
        AccessGate pinChecker) {
        instance.pinChecker = pinChecker;
    }

    public static void injectNetworkChecker(
        ViewCalendarRouterActivity instance,
        NetworkChecker sessionChecker) {
        instance.sessionChecker = sessionChecker;
    }

    public static void injectAdDisplayer(
        ViewCalendarRouterActivity instance,
        Lockable lockHandler) {
        instance.lockHandler = lockHandler;
    }
}
