/*
 * Injects view models into three map widgets. The current-location view and the compass view each
 * get a view model built on a navigation context from the app component. The embeddable compass
 * gets one that wraps a MapViewController over the app's map core and repository output. Each
 * inject call constructs a new view model, so views injected separately never share one.
 */
package app.di3;

import app.currentlocation.CurrentLocationViewInjector;
import app.currentlocation.CurrentLocationViewModelData;
import app.flow5.MapViewController;
import app.mapui.compass.CompassViewInjector;
import app.mapui.compass.CompassViewModelImpl;
import app.mapui.compass.CompassViewModelImpl2;
import app.mapui.compass.EmbeddableCompassViewInjector;
import com.lanretix.naviwalkplus.mapui.widget.CurrentLocationView;
import com.lanretix.naviwalkplus.mapui.widget.compass.CompassView;
import com.lanretix.naviwalkplus.mapui.widget.compass.EmbeddableCompassView;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ViewComponent;

public final class MapViewInjector implements CurrentLocationViewInjector, CompassViewInjector, EmbeddableCompassViewInjector, ViewComponent, GeneratedComponent {
    public final ZensanorPlusAppComponent app;

    public MapViewInjector(ZensanorPlusAppComponent zensanorPlusAppComponent) {
        this.app = zensanorPlusAppComponent;
    }

    @Override
    public final void injectView(CurrentLocationView currentLocationView) {
        currentLocationView.viewModel = new CurrentLocationViewModelData(ZensanorPlusAppComponent.createNavigationContext(this.app));
    }

    @Override
    public final void injectCompassView(CompassView compassView) {
        compassView.viewModel = new CompassViewModelImpl(ZensanorPlusAppComponent.createNavigationContext(this.app));
    }

    @Override
    public final void injectEmbeddableCompassView(EmbeddableCompassView embeddableCompassView) {
        // Both get calls run on every injection; the controller and view model around them are
        // always new.
        embeddableCompassView.viewModel = new CompassViewModelImpl2(new MapViewController(this.app.mapViewCore.get(), this.app.mapRepositoryOutput.get()));
    }
}
