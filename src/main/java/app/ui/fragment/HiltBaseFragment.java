/*
 * Base fragment that wires Hilt injection: it lazily creates one FragmentComponentManager, wraps
 * the fragment's context and layout inflater with it, and on attach hands itself, cast to
 * InterestFragment, to the component used as a FragmentReadyListener. The injected flag makes that
 * hand-off happen at most once per instance, and getContext returns the wrapped context, building
 * it on first need.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ui.presenter.BaseScreenFragment;

abstract class HiltBaseFragment extends BaseScreenFragment implements GeneratedComponentManagerHolder {

    private ContextWrapper baseContext;
    private boolean contextCreated;
    /**
     * Volatile together with componentLock so componentManager creates the manager once even when
     * called from several threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before the injector is called, so a repeated onAttach does not inject again.
     */
    private boolean injected = false;

    private void ensureContext() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Stores the result of the FragmentGetContextFix check; getContext reads it when the
            // underlying context is null.
            contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so view models can receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = baseContext;
        // Attaching again to a different activity than the one the existing wrapper holds fails
        // this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            FragmentReadyListener injector = ((FragmentReadyListener) generatedComponent());
            // Requires the runtime object to be an InterestFragment.
            InterestFragment fragment = UnsafeCasts.unsafeCast(this);
            injector.onFragmentReady(fragment);
        }
    }

    @Override
    public Context getContext() {
        // Returns null when there is no underlying context and the stored flag is false, instead
        // of creating a wrapper.
        if (super.getContext() == null && !contextCreated) {
            return null;
        }
        ensureContext();
        return baseContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with this inflater see a context wrapped by the component manager.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

}
