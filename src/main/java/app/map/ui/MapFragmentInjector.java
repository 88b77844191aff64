package app.map.ui;

import com.lanretix.naviwalkplus.map.AroundSpotMapFragment;

/**
 * Injects the around-spot map fragment's fields (its view model factory).
 */
public interface MapFragmentInjector {
    void injectAroundSpotMapFragment(AroundSpotMapFragment fragment);
}
