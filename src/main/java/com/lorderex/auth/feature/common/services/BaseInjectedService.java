/*
 * Base for a service that uses Hilt injection. It lazily creates one component manager per service
 * instance, and on creation it injects fields into the concrete service before the platform's
 * onCreate runs.
 */
package com.lorderex.auth.feature.common.services;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import injectors.AuthenticatorServiceInjector;

public abstract class BaseInjectedService extends Service implements GeneratedComponentManager<Object> {

  private final Object lock = new Object();

  private volatile ServiceComponentManager component;
  /**
   * Prevents a second injection if injectMembers is called again.
   */
  private boolean injected = false;

  /**
   * Package-private, so only subclasses in this package can extend it.
   */
  BaseInjectedService() {
  }

  @Override
  public final Object generatedComponent() {
    return getComponent().generatedComponent();
  }

  public final ServiceComponentManager getComponent() {
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  protected ServiceComponentManager createComponent() {
    return new ServiceComponentManager(this);
  }

  protected void injectMembers() {
    if (!injected) {
      // The cast requires the running instance to be an AuthenticatorService; any other subclass
      // would fail with a ClassCastException.
      injected = true;
      ((AuthenticatorServiceInjector) generatedComponent()).injectAuthenticatorService((AuthenticatorService) UnsafeCasts.<Object>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so injected fields are already set when the base
    // class code runs.
    injectMembers();
    super.onCreate();
  }

}
