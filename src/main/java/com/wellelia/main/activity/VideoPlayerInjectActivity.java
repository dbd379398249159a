/*
 * Performs Dagger Hilt field injection for a VideoPlayerActivity subclass, driven by the activity
 * lifecycle. The constructor adds a context-available listener that runs inject() once, fetching
 * the component through generatedComponent(). In onCreate the SavedStateHandleHolder is taken from
 * the same ActivityComponentManager and given default view-model creation extras when it is
 * invalid, and onDestroy clears it. componentManager() builds that manager on first use and shares
 * it across all three steps.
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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class VideoPlayerInjectActivity extends BaseSettingsActivity implements GeneratedComponentManagerHolder {
    /**
     * The field is volatile so that unlocked reads in componentManager() never see a partly built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder componentHolder;

    VideoPlayerInjectActivity() {
        // This runs in the constructor so that the listener exists before the activity's context
        // is attached and available.
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                VideoPlayerInjectActivity.this.inject();
            }
        });
    }

    private void injectOnCreate() {
        // Without a Hilt application nothing is set up here and componentHolder stays null,
        // which is why onDestroy checks it.
        if(this.getApplication() instanceof GeneratedComponentManagerHolder){
            componentHolder = this.componentManager().getSavedStateHandleHolder();
            // A holder that is still valid keeps its existing extras; only an invalid one receives
            // the activity's defaults.
            if(this.componentHolder.isInvalid()) {
                this.componentHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory becomes the delegate of the returned factory instead of being
        // discarded.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager componentManager() {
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
     * This protected hook can be overridden, and componentManager() invokes it under the lock at
     * most once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is set before the call, so this runs at most once per instance, even if the
        // call throws. The casts require generatedComponent() to return a VideoPlayerInjectable and this to be a
        // VideoPlayerActivity.
        if(!this.injected) {
            this.injected = true;
            ((VideoPlayerInjectable)this.generatedComponent()).inject(UnsafeCasts.<VideoPlayerActivity>unsafeCast(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called only after super.onCreate, so the listener-driven inject() has already run when
        // the holder is set up.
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
