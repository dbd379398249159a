package app.core2;

import components.ActivityScopeManager;
import components.LifecycleScopeManager;
import entrypoints.BroadcastReceiverInjector;
import injection.ComponentManagerProvider;

// Component providing the builder entry points for the activity-scoped components.
public abstract class BaseScreen implements BroadcastReceiverInjector, ActivityScopeManager.BuilderEntryPoint,
        LifecycleScopeManager.BuilderEntryPoint, ComponentManagerProvider {}
