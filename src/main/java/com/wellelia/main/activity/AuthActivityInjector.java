package com.wellelia.main.activity;

public interface AuthActivityInjector {
    /**
     * Fills the dependency fields of an AuthActivity instance (it has none of its own; its view
     * models come from the component's view-model factories).
     */
    void injectAuthActivity(AuthActivity instance);
}
