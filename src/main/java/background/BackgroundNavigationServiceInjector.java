/*
 * Injects dependencies into a BackgroundNavigationService; InjectingLifecycleService.onCreate
 * takes it from the generated component.
 */
package background;

import com.lanretix.naviwalkplus.route.backgroundnavigation.BackgroundNavigationService;

public interface BackgroundNavigationServiceInjector {
    void injectService(BackgroundNavigationService service);
}
