package app.di3;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.lanretix.naviwalkplus.ZensanorPlusApplication;

import di.ComponentBuilder;

import app.core.util.LazyFactory;
import app.core.util.ResultHelper;
import app.util.ApiKeys;
import app.util.CommonUtils;
import app.util.json.JsonHelper;
import app.geo.EasingUtil;
import app.geo2.TaskAwaiter;
import app.geo2.PlaceholderHolder;
import app.geo2.CoordinateKt;
import app.geo2.ConstantsHolder;
import app.geo2.GeoUtils;
import app.map.gl.DateTimeUtils;
import arrays.ArrayUtils;
import components.ComponentOwner;
import congestion.SharingStartedPolicy;
import core.marker.Placeholder;
import coroutines.BitUtils;
import coroutines.ByteEncoder;
import coroutines.DurationUtil;
import coroutines.Hasher;
import crypto.CryptoHelper;
import store.CacheStore;
import store.PreferenceStore;
import support.IntrinsicsHelper;
import time.TimeUtils;
import viewmodel2.ApplicationComponentLoader;
import viewmodel2.ComponentFactory;

public abstract class InjectableApplication extends Application implements ComponentOwner {
  /**
   * The factory builds the singleton component with this application as the builder's module.
   */
  public final ApplicationComponentLoader componentManager = new ApplicationComponentLoader(
      new ComponentFactory() {
        @Override
        public ZensanorPlusAppComponent createComponent() {
          ComponentBuilder builder = new ComponentBuilder();
          builder.module = InjectableApplication.this;

          return
              new ZensanorPlusAppComponent(
                  builder, new LazyFactory(), new ApiKeys(), new TaskAwaiter(), new SharingStartedPolicy(2), new CommonUtils(), new DateTimeUtils(), new PlaceholderHolder(), new CoordinateKt(), new IntrinsicsHelper(), new ResultHelper(), new TimeUtils(), new CryptoHelper(), new ByteEncoder(), new Hasher(), new ConstantsHolder(), new BitUtils(), new GeoUtils(), new DurationUtil(), new EasingUtil(), new Placeholder(), new ArrayUtils(), new JsonHelper(), new CacheStore(), new PreferenceStore());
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
