package app.calendar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import o9.f_2;

import q9.b_2;
import q9.c_2;

import ui.presenter.BaseScreenFragment;

/// Base fragment that wraps its context, lazily creates its component manager
/// and injects the calendar event detail screen once it is attached.
abstract class BaseHiltFragment extends BaseScreenFragment
        implements b_2 {
    private ContextWrapper contextWrapper;

    private boolean disableGetContext;

    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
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

        // A second attach must come from the same activity as the existing wrapper; c_2.c checks
        // this with the given message.
        c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity,"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        prepareContextWrapper();
        injectIfNeeded();
    }

    /**
     * Both onAttach overloads call this method. The flag makes injection happen once per instance,
     * and the flag is not synchronized.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((CalendarEventDetailComponent) x()).inject((CalendarEventDetailFragment) q9.d_2.a(this));
        }
    }

    /**
     * The wrapper and the disableGetContext flag are set together, once, the first time a base
     * context is present.
     */
    private void prepareContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(
                    super.getContext(), this);
            disableGetContext = k9.a_2.a(super.getContext());
        }
    }

    // Returns null until the fragment has a context, otherwise the wrapped context.
    @Override
    public Context getContext() {
        // Returns null while there is no base context, unless disableGetContext was set. After
        // that it always returns the wrapper.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        prepareContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with the wrapped context so that inflated views receive it.
        return layoutInflater.cloneInContext(
                f_2.c(layoutInflater, this));
    }

    public final f_2 getComponentManager() {
        // Double-checked locking. The field must stay volatile so other threads never see a partly
        // built manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override
    public final Object x() {
        return getComponentManager().x();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return n9.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }
}
