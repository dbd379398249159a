package app.core2;

import android.app.Application;

import com.wellelia.main.MainApp;
import components.ComponentSupplier;
import components.LazyComponentManager;
import injection.ActivityUnwrapper;
import injection.ComponentManagerHolder;
import modules.AppModule;

public abstract class InjectedApplication extends Application implements ComponentManagerHolder {
  /**
   * The component is built on the first getComponent call, not when the application object is
   * constructed.
   */
  private final LazyComponentManager componentManager =
      new LazyComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
                return DaggerAppComponent.builder()
                        .appModule(new AppModule(InjectedApplication.this))
                        .build();
            }
          });

  private boolean injected = false;

  public final LazyComponentManager getComponentManager() {
    return componentManager;
  }

  // Injects the application's members only on the first call.
  protected void injectMembers() {
      if (!injected) {
          // The flag is set before injecting, so if injection throws, later calls do not retry.
          injected = true;
          AppComponent apc = ((AppComponent) getComponent());
          // unwrap(this) must yield a MainApp, or the cast throws ClassCastException.
          apc.injectApp((MainApp) ActivityUnwrapper.unwrap(this));
      }
  }

  @Override
  public void onCreate() {
    // Members are injected before Application.onCreate runs.
    injectMembers();
    super.onCreate();
  }

  @Override
  public final Object getComponent() {
    return getComponentManager().getComponent();
  }
}
