package app.core2;

import android.app.Application;

import com.wellelia.main.MainApp;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectedApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The component is built on the first generatedComponent call, not when the application object is
   * constructed.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
                return DaggerAppComponent.builder()
                        .appModule(new ApplicationContextModule(InjectedApplication.this))
                        .build();
            }
          });

  private boolean injected = false;

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  // Injects the application's members only on the first call.
  protected void injectMembers() {
      if (!injected) {
          // The flag is set before injecting, so if injection throws, later calls do not retry.
          injected = true;
          AppComponent apc = ((AppComponent) generatedComponent());
          // unsafeCast(this) must yield a MainApp, or the cast throws ClassCastException.
          apc.injectApp((MainApp) UnsafeCasts.unsafeCast(this));
      }
  }

  @Override
  public void onCreate() {
    // Members are injected before Application.onCreate runs.
    injectMembers();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
