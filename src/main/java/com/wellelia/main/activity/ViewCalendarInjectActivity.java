/*
 * Attaches a Dagger Hilt activity component to a ViewCalendarRouterActivity subclass and injects
 * its members. The constructor registers a context-available listener that calls inject(), which
 * obtains the component from generatedComponent() and injects this activity exactly once. After
 * super.onCreate, the SavedStateHandleHolder from the same ActivityComponentManager receives
 * default view-model creation extras if it is invalid, and onDestroy clears it.
 * getComponentManager() creates the manager lazily and every other step reuses it.
 */
package com.wellelia.main.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.settings.base.BaseSettingsActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class ViewCalendarInjectActivity extends BaseSettingsActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile is required for the double-checked locking in getComponentManager() to publish a
     * fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder componentHolder;

    ViewCalendarInjectActivity() {
        // The listener is added during construction so that it is already registered when the
        // context becomes available.
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ViewCalendarInjectActivity.this.inject();
            }
        });
    }

    private void injectOnCreate() {
        // Without a GeneratedComponentManager application nothing is set up here and componentHolder stays null,
        // which is why onDestroy checks it.
        if(this.getApplication() instanceof GeneratedComponentManager){
            componentHolder = this.getComponentManager().getSavedStateHandleHolder();
            // Only an invalid holder is given the default creation extras; a valid one is left
            // untouched.
            if(this.componentHolder.isInvalid()) {
                this.componentHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory as a delegate rather than replacing it outright.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            Object lockObject = this.lock;
            synchronized(lockObject){
                if(this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * This protected factory method is reached at most once per instance, from inside the lock in
     * getComponentManager().
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is set before the call, so this runs at most once per instance, even if the
        // call throws. The casts require generatedComponent() to return a ViewCalendarRouterInjectable and this to
        // be a ViewCalendarRouterActivity.
        if(!this.injected) {
            this.injected = true;
            ((ViewCalendarRouterInjectable)this.generatedComponent()).inject((ViewCalendarRouterActivity) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Ordered after super.onCreate, when the context listener has already injected the
        // activity.
        this.injectOnCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.componentHolder != null) {
            this.componentHolder.clear();
        }
    }
}
