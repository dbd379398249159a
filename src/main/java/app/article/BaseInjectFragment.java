/*
 * Connects the fragment to a Hilt fragment component. On attach, it wraps the context, creates the
 * component manager lazily and injects ArticleFragment once through ArticleFragmentEntryPoint.
 * getContext and the layout inflater hand out the wrapped context, so lookups and inflated views
 * see the component's context rather than the plain one.
 */
package app.article;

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

abstract class BaseInjectFragment extends BaseScreenFragment implements GeneratedComponentManager<Object> {

    private ContextWrapper componentContext;
    /**
     * Set from the Hilt flag; when true, getContext builds and returns the wrapper even before
     * super has a context.
     */
    private boolean hasInjectContext;
    /**
     * The volatile field and dedicated lock form double-checked locking, so concurrent first calls
     * create only one manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    // Boolean to check if injection has already been called
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasInjectContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.componentContext;
        // A retained fragment reattached to a different activity would keep a wrapper bound to the
        // old one, so this check fails immediately.
        Preconditions.checkState(
                contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    /**
     * The flag is set before injecting, so when both onAttach overloads run for one attach,
     * injection still happens once.
     */
    protected void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((ArticleFragmentEntryPoint) generatedComponent()).inject(
                    (ArticleFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public Context getContext() {
        // Before attachment, with the flag false, this returns null like a plain fragment;
        // otherwise it returns the wrapper.
        if (super.getContext() == null && !this.hasInjectContext) {
            return null;
        }

        ensureContextWrapper();

        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a context wrapped around this fragment, so inflated views
        // get it instead of the host's plain context.
        return (layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this)));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
