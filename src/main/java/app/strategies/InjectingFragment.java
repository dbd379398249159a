package app.strategies;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import o9.f_2;

import ui.presenter.BaseScreenFragment;

abstract class InjectingFragment extends BaseScreenFragment implements q9.b_2 {
    private ContextWrapper contextWrapper;
    private boolean contextChecked;
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            contextChecked = k9.a_2.a(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return n9.a_2.b(
            this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object x() {
        return getComponentManager().x();
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }


    /**
     * Double-checked locking. The field is volatile so other threads never see a half-built
     * manager; the lock keeps creation to a single time.
     */
    public final f_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is read before ensureContext sets it. A later attach to a different activity
        // then fails this check.
        ContextWrapper wrapper = contextWrapper;
        q9.c_2.c(
            wrapper == null || f_2.d(wrapper) == activity,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureContext();
        // In androidx both onAttach overloads can run for one attach. The injected flag keeps
        // injection to the first call.
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    protected void inject() {
        // Runs at most once per fragment instance, whichever onAttach arrives first.
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) x();
            StrategyArticleFragment fragment = (StrategyArticleFragment) q9.d_2.a(this);
            injector.inject(fragment);
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach this returns null instead of building a wrapper from a null
        // context.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Layouts are inflated through a clone, not through the original inflater.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }
}
