/*
 * Base class for VideoInfoFragment that wires it into a Hilt component. On attach it wraps the
 * host context once, lazily builds a single FragmentComponentManager, and injects the fragment
 * once through the generated component cast to ViewInjector. getContext and the layout inflater
 * both hand out the wrapped context, and the view-model factory is routed through
 * DefaultViewModelFactories.
 */
package app.videoinfo;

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
  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  private boolean disableGetContext;

  /**
   * Volatile so the unsynchronized null check in componentManager() sees a fully built manager,
   * not a partly published one.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Both onAttach overloads call injectIfNeeded. The flag is set before injecting, so only the
   * first call injects.
   */
  private boolean injected = false;

  private void initContext() {
    // Only the first call builds the wrapper and reads the getContext-fix flag. Later attaches
    // reuse both.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
    // Rejects reattaching to a different activity, because the wrapper built on the first attach
    // stays bound to the first activity's context.
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    initContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ViewInjector) generatedComponent()).injectVideoInfoFragment((VideoInfoFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach, super.getContext() is null and the flag is still false, so null is
    // returned. Once the flag has been set, the wrapper is returned even when the plain context is
    // null.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater defaultInflater = super.onGetLayoutInflater(bundle);
    // Clones the inflater into a wrapped context, so views inflated by this fragment get the
    // component-aware context rather than the plain one.
    return defaultInflater
        .cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
