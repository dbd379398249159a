package com.wellelia.main.activity;

public interface ViewSignalsRouterMembersInjector {
    /**
     * Fills the dependency fields of a ViewSignalsRouterActivity instance.
     */
    void injectMembers(ViewSignalsRouterActivity instance);
}
