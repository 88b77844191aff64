/*
 * Declares the member-injection entry point for one CompassView.
 */
package app.mapui.compass;

import com.lanretix.naviwalkplus.mapui.widget.compass.CompassView;

public interface CompassViewInjector {

	void injectCompassView(CompassView compassView);
}
