/*
 * Static setters that fill VideoPlayerActivity's pinChecker, sessionChecker and lockHandler fields
 * directly. Each method name refers to the role its argument plays elsewhere, not to the field it
 * writes.
 */
package com.wellelia.main.activity;

import access.AccessGate;
import access.Lockable;

import network.NetworkChecker;

public abstract class VideoPlayerInjector {
    public static void injectAdPolicy(
        VideoPlayerActivity instance,
        AccessGate pinChecker) {
        instance.pinChecker = pinChecker;
    }

    public static void injectNetworkChecker(
        VideoPlayerActivity instance,
        NetworkChecker sessionChecker) {
        instance.sessionChecker = sessionChecker;
    }

    public static void injectAdDisplayer(
        VideoPlayerActivity instance,
        Lockable lockHandler) {
        instance.lockHandler = lockHandler;
    }
}
