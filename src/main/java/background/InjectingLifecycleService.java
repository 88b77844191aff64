/*
 * Base lifecycle service that builds a Hilt ServiceComponentManager lazily and uses its component
 * to inject the service during onCreate, before the superclass runs. generatedComponent uses
 * double-checked locking on lock, with the volatile field, so concurrent first calls still create
 * a single manager. onCreate casts the component to BackgroundNavigationServiceInjector and itself
 * to BackgroundNavigationService, so a subclass that is not that service fails with
 * ClassCastException.
 */
package background;

import androidx.annotation.CallSuper;
import androidx.lifecycle.LifecycleService;

import com.lanretix.naviwalkplus.route.backgroundnavigation.BackgroundNavigationService;

/**
 * 依存注入対応ライフサイクルサービス
 */
public abstract class InjectingLifecycleService extends LifecycleService implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    public volatile dagger.hilt.android.internal.managers.ServiceComponentManager component;
    public final Object lock;
    public boolean injected;

    public InjectingLifecycleService() {
        this.lock = new Object();
        this.injected = false;
    }

    @CallSuper
    @Override
    public void onCreate() {
        // The injected flag stops a repeated onCreate from injecting a second time.
        if (!injected) {
            injected = true;
            BackgroundNavigationServiceInjector injector = (BackgroundNavigationServiceInjector) generatedComponent();
            injector.injectService((BackgroundNavigationService) this);
        }
        super.onCreate();
    }
}
