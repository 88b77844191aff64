/*
 * Injects the two service types. The background navigation service gets a
 * BackgroundNavigationServiceModel built over the app's navigation use case. The messaging service
 * gets the app's notification use case.
 */
package app.di3;

import background.BackgroundNavigationServiceModel;
import com.lanretix.naviwalkplus.route.backgroundnavigation.BackgroundNavigationService;
import com.lanretix.naviwalkplus.service.ZensanorFirebaseMessagingService;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

public final class ServiceInjector extends WorkerComponentBase {
    public final ZensanorPlusAppComponent app;
    public final Provider<BackgroundNavigationServiceModel> notificationHelper;

    public static final class NotificationHelperProvider<T> implements Provider<T> {
        public final ZensanorPlusAppComponent app;

        public NotificationHelperProvider(ZensanorPlusAppComponent zensanorPlusAppComponent) {
            this.app = zensanorPlusAppComponent;
        }

        @Override
        public final T get() {
            return (T) new BackgroundNavigationServiceModel(this.app.navigationUseCase.get());
        }
    }

    public ServiceInjector(ZensanorPlusAppComponent zensanorPlusAppComponent) {
        this.app = zensanorPlusAppComponent;
        // SingleCheck caches the first model, so repeated injections through this ServiceInjector
        // reuse one BackgroundNavigationServiceModel; another ServiceInjector builds its own.
        this.notificationHelper = SingleCheck.provider(new NotificationHelperProvider(zensanorPlusAppComponent));
    }

    @Override
    public final void injectService(BackgroundNavigationService backgroundNavigationService) {
        backgroundNavigationService.serviceModel = this.notificationHelper.get();
    }

    @Override
    public final void inject(ZensanorFirebaseMessagingService zensanorFirebaseMessagingService) {
        // The use case is fetched from the app provider at each injection and is not cached in
        // this class.
        zensanorFirebaseMessagingService.notificationUseCase = this.app.notificationUseCase.get();
    }
}
