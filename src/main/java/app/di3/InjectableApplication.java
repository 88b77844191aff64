package app.di3;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.lanretix.naviwalkplus.ZensanorPlusApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableApplication extends Application implements GeneratedComponentManager<Object> {
  /**
   * The supplier builds the singleton component with this application as its context module; the
   * component's other modules are built into it.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      new ComponentSupplier() {
        @Override
        public ZensanorPlusAppComponent get() {
          return new ZensanorPlusAppComponent(new ApplicationContextModule(InjectableApplication.this));
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  /**
   * Guards against injecting more than once.
   */
  public boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate. By the time a subclass's code after its own
    // super.onCreate call runs, its fields are already set.
    if (!injected) {
      injected = true;
      ApplicationInjector applicationInjector =
          (ApplicationInjector) generatedComponent();
      // The cast requires this application to be ZensanorPlusApplication; any other subclass
      // throws ClassCastException here.
      applicationInjector.inject(((ZensanorPlusApplication) this));
    }

    super.onCreate();
  }
}
