package app.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.W_2;

import ui.presenter.BaseScreenFragment;

import o9.f_2;
import q9.b_2;

/**
 * Base for the image viewer fragment. It builds its component manager lazily, wraps the fragment
 * context, and injects the viewer's fields once per instance.
 */
abstract class BaseInjectableFragment extends BaseScreenFragment implements b_2 {
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper hiltContext;
    private boolean contextReady;
    private boolean injected = false;

    private void ensureContext() {
        if (hiltContext == null) {
            hiltContext = f_2.b(super.e1(), this);
            contextReady = k9.a_2.a(super.e1());
        }
    }

    @Override
    public W_2.c_2 I() {
        return n9.a_2.b(this, super.I());
    }

    @Override
    public final Object x() {
        return componentManager().x();
    }

    /**
     * Double-checked locking. The field is volatile, so no thread sees a half-built manager, and
     * createComponentManager runs at most once.
     */
    public final f_2 componentManager() {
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
    public void Z1(Activity activity) {
        super.Z1(activity);
        ContextWrapper wrapper = hiltContext;
        // A repeat attach passes only if it comes from the activity the existing wrapper was built
        // on.
        q9.c_2.c(
                wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public void a2(Context context) {
        super.a2(context);
        ensureContext();
        injectIfNeeded();
    }

    protected void injectIfNeeded() {
        // The flag is set before injecting, so attaching through both Z1 and a2 injects only once.
        if (!injected) {
            injected = true;
            ((ImageViewerInjector) x()).inject((ImageViewerFragment) q9.d_2.a(this));
        }
    }

    @Override
    public Context e1() {
        // Gives null until a base context exists, unless contextReady was already set.
        if (super.e1() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return hiltContext;
    }

    @Override
    public LayoutInflater m2(Bundle savedInstanceState) {
        LayoutInflater inflater = super.m2(savedInstanceState);
        return inflater.cloneInContext(f_2.c(inflater, this));
    }
}
