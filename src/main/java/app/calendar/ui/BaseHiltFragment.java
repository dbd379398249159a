/*
 * Gives the calendar event detail fragment its dependency-injection wiring on top of
 * BaseScreenFragment. On attach it builds a wrapping context once, then injects the fragment a
 * single time through the component from a lazily created FragmentComponentManager. getContext and
 * the layout inflater both hand out wrapped contexts. The manager is created on first use under a
 * lock and then reused. The default ViewModel factory is routed through Hilt's fragment factory,
 * with the superclass factory as the fallback.
 */
package app.calendar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ui.presenter.BaseScreenFragment;

/// Base fragment that wraps its context, lazily creates its component manager
/// and injects the calendar event detail screen once it is attached.
abstract class BaseHiltFragment extends BaseScreenFragment
        implements GeneratedComponentManager<Object> {
    /**
     * Built once by prepareContextWrapper and returned by getContext; it stays null until the
     * first attach, or the first getContext call that reaches it.
     */
    private ContextWrapper contextWrapper;

    /**
     * Read from FragmentGetContextFix when the wrapper is first built. When true, getContext
     * builds and returns the wrapper even if the superclass has no context.
     */
    private boolean disableGetContext;

    /**
     * Volatile so that the unlocked first check in getComponentManager sees a fully published
     * instance created by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set on the first injection so that later onAttach calls, from either overload, skip
     * injecting again.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        prepareContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A second attach must come from the same activity as the existing wrapper; checkState checks
        // this with the given message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        prepareContextWrapper();
        injectIfNeeded();
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before inject runs, so a nested or repeated onAttach during
            // injection returns at once.
            injected = true;
            ((CalendarEventDetailComponent) generatedComponent()).inject((CalendarEventDetailFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    private void prepareContextWrapper() {
        if (contextWrapper == null) {
            // Wraps the superclass context, not this class's getContext. That override calls back
            // into this method and would recurse while the wrapper is still null.
            contextWrapper = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Returns null until the fragment has a context, otherwise the wrapped context.
    @Override
    public Context getContext() {
        // With the fix flag off, a fragment without a host context reports null. With the flag on,
        // this check is skipped and the wrapper is built or reused.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        prepareContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a context wrapper built from it, so views inflated for this
        // fragment get the wrapped context.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable factory for the manager; the final getComponentManager calls it at most once per
     * fragment instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
