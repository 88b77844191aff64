package background;

import androidx.annotation.CallSuper;
import androidx.lifecycle.LifecycleService;

import com.lanretix.naviwalkplus.route.backgroundnavigation.BackgroundNavigationService;

/**
 * 依存注入対応ライフサイクルサービス
 */
public abstract class InjectingLifecycleService extends LifecycleService implements Yc.b_2 {

    @Override
    public final Object j() {
        // Double-checked locking. Because component is volatile, a second thread sees a fully
        // built instance, and only one is ever created.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = new Vc.h(this);
                }
            }
        }
        return component.j();
    }

    public volatile Vc.h component;
    public final Object lock;
    public boolean injected;

    public InjectingLifecycleService() {
        this.lock = new Object();
        this.injected = false;
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Injection runs once and before super.onCreate, so injected fields are set when the
        // lifecycle starts. A subclass other than BackgroundNavigationService fails the cast.
        if (!injected) {
            injected = true;
            ServiceInjector injector = (ServiceInjector) j();
            injector.injectService((BackgroundNavigationService) this);
        }
        super.onCreate();
    }
}
