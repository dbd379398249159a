package com.wellelia.main.activity;

import android.content.Context;
import android.os.Bundle;

import app.settings.base.BaseSettingsActivity;
import q9.d_2;

abstract class SingleTabInjectActivity extends BaseSettingsActivity implements q9.b_2 {
    private volatile o9.a_2 componentManager;
    private final Object lock = new Object();
    private boolean injected = false;
    private o9.g_2 componentHolder;

    SingleTabInjectActivity() {
        // Registered from the constructor so the listener exists before onCreate runs; it only
        // forwards to inject().
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.N(new e.b_2() {
            @Override
            public void a(Context context) {
                SingleTabInjectActivity.this.inject();
            }
        });
    }

    private void injectOnCreate() {
        // Without a q9.b_2 application nothing is set up here and componentHolder stays null,
        // which is why onDestroy checks it.
        if(this.getApplication() instanceof q9.b_2){
            componentHolder = this.getComponentManager().b();
            if(this.componentHolder.b()) {
                this.componentHolder.c(this.J());
            }
        }
    }

    @Override
    public androidx.lifecycle.W_2.c_2 I() {
        return n9.a_2.a(this, super.I());
    }

    // Lazily creates the component manager with double-checked locking.
    public final o9.a_2 getComponentManager() {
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

    protected o9.a_2 createComponentManager() {
        return new o9.a_2(this);
    }

    protected void inject() {
        // The flag is set before the call, so this runs at most once per instance, even if the
        // call throws. The casts require x() to return a SingleTabInjectable and this to be a
        // SingleTabActivity.
        if(!this.injected) {
            this.injected = true;
            ((SingleTabInjectable)this.x()).inject((SingleTabActivity) d_2.a(this));
        }

    }

    @Override
    public final Object x() {
        return this.getComponentManager().x();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.injectOnCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.componentHolder != null) {
            this.componentHolder.a();
        }
    }
}
